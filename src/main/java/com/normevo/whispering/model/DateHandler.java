/*
 * The text is fixed at construction, while the selected flag can change afterwards. A list can
 * therefore move its mark between entries without rebuilding them.
 */
package com.normevo.whispering.model;

/**
 * A month, day or year entry of a picker list; the selected one is marked.
 */
public class DateHandler {

    private boolean selected;
    private String text;

    public DateHandler(boolean selected, String text) {
        this.selected = selected;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
