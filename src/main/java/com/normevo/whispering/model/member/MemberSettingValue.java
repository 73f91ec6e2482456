/*
 * Mutable pair of a key chain and an integer value, both set through setters; the chain is null
 * until set.
 */
package com.normevo.whispering.model.member;

import java.util.ArrayList;

/**
 * The new value of one preference, named by its chain of setting ids from the root.
 */
public class MemberSettingValue {

    /**
     * Order matters here: [3, 7] names setting 7 under setting 3.
     */
    private ArrayList<Integer> settingKeyChain;
    private int settingValue;

    public void setSettingKeyChain(ArrayList<Integer> settingKeyChain) {
        this.settingKeyChain = settingKeyChain;
    }

    public void setSettingValue(int settingValue) {
        this.settingValue = settingValue;
    }

    public ArrayList<Integer> getSettingKeyChain() {
        return settingKeyChain;
    }

    public int getSettingValue() {
        return settingValue;
    }
}
