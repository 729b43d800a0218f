/*
 * Keeps the highest percent of any exam run added so far; it starts at 0 and never goes down.
 */
package com.dallelix.testkz.model;

import java.io.Serializable;

/**
 * The best exam result, as a percent.
 */
public class ExamingStatistic implements Serializable {

    private int bestResult;

    public void addData(ExamingViewStateData data) {
        bestResult = Math.max(bestResult, data.getPercent());
    }

    public int getExamProgress() {
        return bestResult;
    }
}
