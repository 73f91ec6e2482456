/*
 * Holds one question with its options and the answer state gathered for it: a selected flag, free
 * text, a single chosen index and row, and lists for multiple choices. Fields start in a no-answer
 * state, and accessors store and return values, including list references, unchanged.
 */
package com.normevo.whispering.dao.events;

import com.normevo.whispering.model.event.QuestionOption;

import java.util.ArrayList;

public class Question {

    private int questionId;
    private String questionType;
    private String name = "";
    private String question;
    /**
     * False by default; this class does not check that a mandatory question has an answer.
     */
    private boolean questionMandatory = false;
    /**
     * Null until setQuestionOptions runs, unlike the selection lists.
     */
    private ArrayList<QuestionOption> questionOptions;
    private boolean selected = false;
    /**
     * Starts null, unlike name and singleSelectionRow, which start as empty strings; callers
     * reading it must allow for null.
     */
    private String selectedText = null;
    /**
     * Starts at -1, which is outside every list index, so it can mark that no single option is
     * chosen yet.
     */
    private int singleSelectedIndex = -1;
    /**
     * Both multiple choice lists start empty, not null, so they can be added to at once;
     * multiSelection holds Integers and multiSelectedOptions holds Strings, and nothing here keeps
     * them in step.
     */
    private ArrayList<Integer> multiSelection = new ArrayList<>();
    private String singleSelectionRow = "";
    private ArrayList<String> multiSelectedOptions = new ArrayList<>();
    private int questionFor;
    private int eventAttendeeId;
    private int questionStatus;

    public int getEventAttendeeId() {
        return eventAttendeeId;
    }

    public ArrayList<String> getMultiSelectedOptions() {
        return multiSelectedOptions;
    }

    public ArrayList<Integer> getMultiSelection() {
        return multiSelection;
    }

    public String getName() {
        return name;
    }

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

    public String getSelectedText() {
        return selectedText;
    }

    public int getSingleSelectedIndex() {
        return singleSelectedIndex;
    }

    public String getSingleSelectionRow() {
        return singleSelectionRow;
    }

    public boolean isQuestionMandatory() {
        return questionMandatory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEventAttendeeId(int eventAttendeeId) {
        this.eventAttendeeId = eventAttendeeId;
    }

    public void setMultiSelectedOptions(ArrayList<String> multiSelectedOptions) {
        this.multiSelectedOptions = multiSelectedOptions;
    }

    /**
     * Replaces the list reference; null here makes getMultiSelection return null.
     */
    public void setMultiSelection(ArrayList<Integer> multiSelection) {
        this.multiSelection = multiSelection;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public void setSingleSelectedIndex(int singleSelectedIndex) {
        this.singleSelectedIndex = singleSelectedIndex;
    }

    public void setSingleSelectionRow(String singleSelectionRow) {
        this.singleSelectionRow = singleSelectionRow;
    }
}
