/*
 * Holds the tile settings for an event tab: a list of EventTypesProperty entries and a list of
 * integer module ids. Both are null until they are set.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;

public class EventTabProperties {

    private ArrayList<EventTypesProperty> selectedTileModuleIdsProperty;
    private ArrayList<Integer> selectedTileModules;

    /**
     * The explicit no-argument constructor leaves both lists null.
     */
    public EventTabProperties() {
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<EventTypesProperty> getSelectedTileModuleIdsProperty() {
        return selectedTileModuleIdsProperty;
    }

    public ArrayList<Integer> getSelectedTileModules() {
        return selectedTileModules;
    }

    public void setSelectedTileModuleIdsProperty(ArrayList<EventTypesProperty> selectedTileModuleIdsProperty) {
        this.selectedTileModuleIdsProperty = selectedTileModuleIdsProperty;
    }

    public void setSelectedTileModules(ArrayList<Integer> selectedTileModules) {
        this.selectedTileModules = selectedTileModules;
    }
}
