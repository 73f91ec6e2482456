/*
 * Holds one question: its text, its id, its status and a questionFor code as ints, a mandatory
 * flag, a type kept as a string, and its list of QuestionOption answers.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;

public class Question {
    private String question;
    /**
     * A plain int with no range check; it is 0 when never set.
     */
    private int questionFor;
    /**
     * Declares two ints on one line, and both default to 0.
     */
    private int questionId,questionStatus;
    /**
     * Starts false, so a question counts as optional unless setQuestionMandatory(true) is called.
     */
    private boolean questionMandatory=false;
    /**
     * Null until set; a question with no options is not turned into an empty list.
     */
    private ArrayList<QuestionOption> questionOptions;
    /**
     * Kept as a free string; nothing here checks it against the options list.
     */
    private String questionType;

    public String getQuestion() {
        return question;
    }

    public int getQuestionFor() {
        return questionFor;
    }

    public int getQuestionId() {
        return questionId;
    }

    public ArrayList<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public String getQuestionType() {
        return questionType;
    }

    public boolean isQuestionMandatory() {
        return questionMandatory;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionFor(int questionFor) {
        this.questionFor = questionFor;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionMandatory(boolean questionMandatory) {
        this.questionMandatory = questionMandatory;
    }

    public void setQuestionOptions(ArrayList<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
