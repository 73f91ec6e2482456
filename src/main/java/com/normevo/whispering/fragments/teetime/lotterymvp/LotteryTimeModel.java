/*
 * Holds one alternate time row: its index, chosen value (null when unset), mandatory flag, hint
 * text and id. After construction only the value can change. The two shorter constructors keep the
 * default hint "Time " and id 0; the full constructor replaces the hint, even with null.
 */
package com.normevo.whispering.fragments.teetime.lotterymvp;

public class LotteryTimeModel {

    private String hint = "Time ";
    private int id;
    private boolean mandatory;
    private String value;
    private int index;

    public LotteryTimeModel(int id, int index, String value, String hint, boolean mandatory) {
        this.id = id;
        this.index = index;
        this.value = value;
        this.mandatory = mandatory;
        this.hint = hint;

    }

    public LotteryTimeModel(int index, String value, boolean mandatory) {
        this.index = index;
        this.value = value;
        this.mandatory = mandatory;
    }

    public LotteryTimeModel(int index, boolean mandatory) {
        this.index = index;
        this.mandatory = mandatory;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
