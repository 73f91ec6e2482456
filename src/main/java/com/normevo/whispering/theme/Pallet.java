/*
 * Default palette with IDs -1 for the palette itself and 1 to 6 for its colors. Primary and
 * secondary start with the same code, so they look alike until changed.
 */
package com.normevo.whispering.theme;

public class Pallet {

	private int palletId						=	-1;
	private String paletteName          		= 	"Default Pallet";

	private ThemeColor primaryColor				=	new ThemeColor(1,"071F36",0,0,0);
	private ThemeColor secondaryColor		    =	new ThemeColor(2,"071F36",0,0,0);
	private ThemeColor accentColor				=	new ThemeColor(3,"31B800",0,0,0);
	private ThemeColor backgroundColor			=	new ThemeColor(4,"8BB1C8",0,0,0);
	private ThemeColor dividerColor		    	=	new ThemeColor(5,"BDBDBD",0,0,0);
	/**
	 * Unlike the other codes here, this one is stored with its own '#' and eight digits.
	 */
	private ThemeColor transparentColor         =   new ThemeColor(6,"#00000000",0,0,0);
	/**
	 * Shares color ID 6 with transparentColor.
	 */
	private ThemeColor sideMenuColor            =   new ThemeColor(6,"39C862",0,0,0);

	
	public ThemeColor getAccentColor() {
		return accentColor;
	}
	
	public ThemeColor getBackgroundColor() {
		return backgroundColor;
	}
	
	public ThemeColor getDividerColor() {
		return dividerColor;
	}
	
	public ThemeColor getPrimaryColor() {
		return primaryColor;
	}
	
	public ThemeColor getSecondaryColor() {
		return secondaryColor;
	}

	public ThemeColor getSideMenuColor() {
		return sideMenuColor;
	}
}
