package com.dallelix.testkz.model;

import com.dallelix.testkz.MainActivity;

import java.io.Serializable;

/**
 * The best result of one ticket, as a percent from 0 to 100.
 */
public class TicketStatistic implements Serializable {

    private int number;
    private int bestResult;

    public TicketStatistic(int number, int bestResult) {
        this.number = number;
        this.bestResult = bestResult;
    }

    public int getNumber() {
        return number;
    }

    public int getBestResult() {
        return bestResult;
    }

    public void setBestResult(int bestResult) {
        this.bestResult = bestResult;
    }

    /**
     * The best result as right answers out of MainActivity.EXAM_SIZE.
     */
    public int getBestResultAnswers() {
        return bestResult * MainActivity.EXAM_SIZE / 100;
    }
}
