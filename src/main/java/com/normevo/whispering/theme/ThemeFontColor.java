/*
 * Default font colors with IDs 7 to 12. Theme reads primary, disable and background through its
 * shortcut getters; the others are read here directly.
 */
package com.normevo.whispering.theme;

public class ThemeFontColor {
	
	private int fontColorId					=	-3;
	private ThemeColor fontPrimaryColor		=	new ThemeColor(7,"FFFFFF",0,0,0);
	private ThemeColor fontSecondaryColor	=	new ThemeColor(8,"FFFFFF",0,0,0);
	private ThemeColor fontAccentColor		=	new ThemeColor(9,"FFFFFF",0,0,0);
	/**
	 * The only default font color that is neither pure white nor black.
	 */
	private ThemeColor fontDisableColor		=	new ThemeColor(10,"EFEFEF",0,0,0);
	private ThemeColor fontBackgroundColor		=	new ThemeColor(11,"000000",0,0,0);
	private ThemeColor fontSideMenuColor		=	new ThemeColor(12,"FFFFFF",0,0,0);

	public ThemeColor getFontAccentColor() {
		return fontAccentColor;
	}
	
	public ThemeColor getFontBackgroundColor() {
		return fontBackgroundColor;
	}
	
	public ThemeColor getFontDisableColor() {
		return fontDisableColor;
	}
	
	public ThemeColor getFontPrimaryColor() {
		return fontPrimaryColor;
	}
	
	public ThemeColor getFontSecondaryColor() {
		return fontSecondaryColor;
	}

	public ThemeColor getFontSideMenuColor() {
		return fontSideMenuColor;
	}

}
