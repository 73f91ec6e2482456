/*
 * Holds one answer option for a Question: its text, its id and a selection flag.
 */
package com.normevo.whispering.model.event;

public class QuestionOption {
    private String option;
    /**
     * Defaults to 0 when no id is given.
     */
    private int optionId=0;
    /**
     * Marked transient and starts false, so it is kept out of the object's serialized state.
     */
    private transient boolean selected=false;

    public String getOption() {
        return option;
    }

    public int getOptionId() {
        return optionId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
