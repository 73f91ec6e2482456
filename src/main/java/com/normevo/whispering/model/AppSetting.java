/*
 * The name is fixed at construction, while the expanded flag starts false and is changed through
 * setExpanded.
 */
package com.normevo.whispering.model;

/**
 * A row of the settings menu; an expanded row shows its details.
 */
public class AppSetting {

    private String name;
    private boolean expanded;

    public AppSetting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
