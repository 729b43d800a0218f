package com.dallelix.testkz.model;

import java.io.Serializable;

/**
 * One question of a ticket with its answers and the index of the right one. Two questions are
 * equal when they belong to the same ticket and have the same text.
 */
public class QuestionData implements Serializable {

    private String text;
    private String[] answers;
    private int rightAnswer;
    private int ticket;

    public QuestionData(String text, String[] answers, int rightAnswer, int ticket) {
        this.text = text;
        this.answers = answers;
        this.rightAnswer = rightAnswer;
        this.ticket = ticket;
    }

    public String getText() {
        return text;
    }

    public String[] getAnswers() {
        return answers;
    }

    public int getRightAnswer() {
        return rightAnswer;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QuestionData && ((QuestionData) o).ticket == ticket && ((QuestionData) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return ticket * 31 + text.hashCode();
    }
}
