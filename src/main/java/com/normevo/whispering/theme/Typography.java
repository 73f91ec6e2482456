/*
 * Groups default font colors, font family and text sizes, each built fresh for every Typography
 * instance. Theme reaches font colors through getFontColor.
 */
package com.normevo.whispering.theme;

public class Typography {

	private int typographyId							=	-2;
	private String typographyName           			= 	"Default Typography";
	private ThemeFontColor fontColor 					= 	new ThemeFontColor();
	private FontFamily fontFamily 						=   new FontFamily();
	private FontStyle fontStyle 						=   new FontStyle();

	public ThemeFontColor getFontColor() {
		return fontColor;
	}

	public FontFamily getFontFamily() {
		return fontFamily;
	}

	public FontStyle getFontStyle() {
		return fontStyle;
	}

}
