/*
 * Holds eight default color strings that already include the leading '#', unlike ThemeColor codes,
 * which get the '#' added when read.
 */
package com.normevo.whispering.theme;

public class CustomTheme {

    private String primaryColor = "#231F20";
    private String secondaryColor = "#000000";
    private String accentColor = "#AD0D0D";
    private String backgroundColor = "#000000";
    private String primaryFontColor = "#FFFFFF";
    private String secondaryFontColor = "#727272";
    private String accentFontColor = "#eeeeee";
    private String dividerColor = "#B6B6B6";


}
