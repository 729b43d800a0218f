package com.dallelix.testkz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answers given in one run over a ticket, the exam or the mistakes, and its result.
 */
public class ExamingViewStateData implements Serializable {

    private int ticketNumber;
    private int questionsCount;
    private int passedValue;
    private int amountAnswers;
    private List<QuestionData> rightAnswers = new ArrayList<QuestionData>();

    public ExamingViewStateData(int ticketNumber, int questionsCount, int passedValue) {
        this.ticketNumber = ticketNumber;
        this.questionsCount = questionsCount;
        this.passedValue = passedValue;
    }

    public void addAnswer(QuestionData question, boolean right) {
        amountAnswers++;
        if (right) {
            rightAnswers.add(question);
        }
    }

    public int getTicketNumber() {
        return ticketNumber;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public int getAmountAnswers() {
        return amountAnswers;
    }

    public List<QuestionData> getRightAnswersQuestiondata() {
        return rightAnswers;
    }

    /**
     * Right answers out of all questions, 0 for a run with no questions.
     */
    public int getPercent() {
        return questionsCount == 0 ? 0 : rightAnswers.size() * 100 / questionsCount;
    }

    public boolean isPassed() {
        return getPercent() >= passedValue;
    }
}
