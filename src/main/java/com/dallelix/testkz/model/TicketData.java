package com.dallelix.testkz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A ticket: its id and its questions in order. It holds each question at most once.
 */
public class TicketData implements Serializable {

    private int id;
    private List<QuestionData> questions = new ArrayList<QuestionData>();

    public TicketData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public List<QuestionData> getQuestions() {
        return questions;
    }

    public QuestionData getQuestion(int index) {
        return questions.get(index);
    }

    /**
     * Returns false, and adds nothing, when an equal question is already held.
     */
    public boolean addQuestion(QuestionData question, int position) {
        if (questions.contains(question)) {
            return false;
        }
        questions.add(position, question);
        return true;
    }

    public void removeQuestion(QuestionData question) {
        questions.remove(question);
    }

    public boolean isEmpty() {
        return questions.isEmpty();
    }

    public int getSize() {
        return questions.size();
    }
}
