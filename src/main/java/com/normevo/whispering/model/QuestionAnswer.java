/*
 * Mutable answer record filled through setters; a reservation with per-attendee questions needs
 * one instance per question and attendee.
 */
package com.normevo.whispering.model;

/**
 * A member's answer to one event question: the text, or the chosen option ids joined by commas.
 * eventAttendeeId is the attendee the answer belongs to (0 = the whole reservation).
 */
public class QuestionAnswer {
    private int questionId;
    /**
     * For chosen options, ids 3 and 5 become "3,5"; nothing here parses or checks that format.
     */
    private String answer;
    private int eventAttendeeId;

    public String getAnswer() {
        return answer;
    }

    public int getEventAttendeeId() {
        return eventAttendeeId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setEventAttendeeId(int eventAttendeeId) {
        this.eventAttendeeId = eventAttendeeId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
