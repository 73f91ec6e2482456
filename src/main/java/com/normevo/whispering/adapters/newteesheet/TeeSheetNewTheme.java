/*
 * Holds a fixed palette of colour strings for the tee sheet, each one set by its field initializer
 * and read through a getter. With no setters or constructor arguments, every instance gives the
 * same values for its whole life. UserBinderTeeTime reads only getTeeSheetTopBarColor, and uses it
 * both as the action button's background and as the font colour of the button's inverted styling.
 */
package com.normevo.whispering.adapters.newteesheet;

public class TeeSheetNewTheme {

    private String sheetBackgroundColor = "#eaeaea";
    private String lotteryHeaderColor = "#aea6e5";
    private String teeSheetTopBarColor = "#1e3049";
    private String shotGunHeaderFontColor = "#8e5224";
    private String shotGunHeaderColor = "#ff9769";
    private String groupBlockFontColor = "#8e7924";
    private String groupBlockColor = "#ffe169";
    private String blockFontColor = "#3d3d3d";
    private String blockColor = "#a0a0a0";
    private String lotteryHeaderFontColor = "#36305b";
    private String deleteColor= "#E37E78";
    private String doubleTeeBackgroundColor= "#5CD1C9";
    private String doubleTeeFontColor= "#00A99D";
    private String crossOverBackground= "#6F2119";
    private String crossOverForGround= "#FFFFFF";
    private String EventBackgroundColor= "#B3845A";
    private String EventForeGroundColor= "#FFFFFF";
    /**
     * Unlike the other fields, this value has eight hex digits instead of six.
     */
    private String DISABLED_COLOR = "#50000000";

    public String getBlockColor() {
        return blockColor;
    }

    public String getBlockFontColor() {
        return blockFontColor;
    }

    public String getCrossOverBackground() {
        return crossOverBackground;
    }

    public String getCrossOverForGround() {
        return crossOverForGround;
    }

    public String getDISABLED_COLOR() {
        return DISABLED_COLOR;
    }

    public String getDeleteColor() {
        return deleteColor;
    }

    public String getDoubleTeeBackgroundColor() {
        return doubleTeeBackgroundColor;
    }

    public String getDoubleTeeFontColor() {
        return doubleTeeFontColor;
    }

    public String getEventBackgroundColor() {
        return EventBackgroundColor;
    }

    public String getEventForeGroundColor() {
        return EventForeGroundColor;
    }

    public String getGroupBlockColor() {
        return groupBlockColor;
    }

    public String getGroupBlockFontColor() {
        return groupBlockFontColor;
    }

    public String getLotteryHeaderColor() {
        return lotteryHeaderColor;
    }

    public String getLotteryHeaderFontColor() {
        return lotteryHeaderFontColor;
    }

    public String getSheetBackgroundColor() {
        return sheetBackgroundColor;
    }

    public String getShotGunHeaderColor() {
        return shotGunHeaderColor;
    }

    public String getShotGunHeaderFontColor() {
        return shotGunHeaderFontColor;
    }

    /**
     * This is the one colour the member list adapter uses for both fill and text, depending on the
     * button's state.
     */
    public String getTeeSheetTopBarColor() {
        return teeSheetTopBarColor;
    }
}
