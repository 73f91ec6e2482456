/*
 * Default colors for the member login and splash screens. Every entry has color ID 1, so the
 * getter is the only way to tell them apart.
 */
package com.normevo.whispering.theme;

public class MemberLoginTheme {

    private ThemeColor primaryFontColor	    =   new ThemeColor(1,"000000",0,0,0);
    private ThemeColor accentFontColor      =   new ThemeColor(1,"000000",0,0,0);
    private ThemeColor accentColor       	=   new ThemeColor(1,"3CC85E",0,0,0);
    private ThemeColor dividerColor         =   new ThemeColor(1,"DBDCDD",0,0,0);
    private ThemeColor backgroundColor       =   new ThemeColor(1,"8BB1C8",0,0,0);
    /**
     * Darker than backgroundColor, and used separately for the splash background.
     */
    private ThemeColor splashBackgroundColor  =   new ThemeColor(1,"166391",0,0,0);


    public ThemeColor getAccentColor() {
        return accentColor;
    }

    public ThemeColor getAccentFontColor() {
        return accentFontColor;
    }

    public ThemeColor getBackgroundColor() {
        return backgroundColor;
    }

    public ThemeColor getDividerColor() {
        return dividerColor;
    }

    public ThemeColor getPrimaryFontColor() {
        return primaryFontColor;
    }

    public ThemeColor getSplashBackgroundColor() {
        return splashBackgroundColor;
    }

}
