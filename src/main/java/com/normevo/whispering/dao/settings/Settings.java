/*
 * Recursive settings tree in which each node may carry a list of children of the same class. Only
 * settingValue and ids have setters; everything else is read-only here.
 */
package com.normevo.whispering.dao.settings;

import java.util.ArrayList;

/**
 * A node of the member's preference tree: a group (type 1) holds child settings, any other node
 * is a setting with a 0/1 value. ids is the chain of setting ids from the root to this node.
 */
public class Settings {

    private int settingId;
    private String settingName;
    private int settingType;
    private int settingValue;
    /**
     * Child nodes. Nothing in this class creates the list, so it is null unless supplied.
     */
    private ArrayList<Settings> settings;
    /**
     * The transient modifier keeps this out of the serialized form. It stays null until setIds is
     * called.
     */
    private transient ArrayList<Integer> ids;

    public int getSettingId() {
        return settingId;
    }

    public String getSettingName() {
        return settingName;
    }

    public int getSettingType() {
        return settingType;
    }

    public int getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(int settingValue) {
        this.settingValue = settingValue;
    }

    public ArrayList<Settings> getSettings() {
        return settings;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }
}
