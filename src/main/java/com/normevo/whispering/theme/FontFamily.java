/*
 * Mutable list holder; the list starts empty rather than null, but setFontList can replace it with
 * any list, including null.
 */
package com.normevo.whispering.theme;

import java.util.ArrayList;

/**
 * The club's font files, as the theme's typography lists them.
 */
public class FontFamily {

    private ArrayList<Font> fontList = new ArrayList<>();

    public ArrayList<Font> getFontList() {
        return fontList;
    }

    public void setFontList(ArrayList<Font> fontList) {
        this.fontList = fontList;
    }
}
