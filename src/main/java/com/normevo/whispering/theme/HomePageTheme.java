/*
 * Default colors for the four home tiles, the welcome-message background, and the tile and welcome
 * text. Every entry has color ID 1, so callers tell them apart only by getter.
 */
package com.normevo.whispering.theme;

public class HomePageTheme {

	/**
	 * Each tile has its own color, while all four tiles share the single fontTile text color.
	 */
	private ThemeColor tile1                 =   new ThemeColor(1,"5778B7",0,0,0);
	private ThemeColor tile2               	 =   new ThemeColor(1,"2D364D",0,0,0);
	private ThemeColor tile3                 =   new ThemeColor(1,"DD6043",0,0,0);
	private ThemeColor tile4               	 =   new ThemeColor(1,"4C9256",0,0,0);

	private ThemeColor paletteWelcomeMsg	=	new ThemeColor(1,"E8C352",0,0,0);
	private ThemeColor fontTile             =   new ThemeColor(1,"FFFFFF",0,0,0);
	private ThemeColor fontWelcomeMsg        = 	new ThemeColor(1,"000000",0,0,0);


	public ThemeColor getFontTile() {
		return fontTile;
	}

	public ThemeColor getFontWelcomeMsg() {
		return fontWelcomeMsg;
	}


	public ThemeColor getPaletteWelcomeMsg() {
		return paletteWelcomeMsg;
	}


	public ThemeColor getTile1() {
		return tile1;
	}

    public ThemeColor getTile2() {
        return tile2;
    }

    public ThemeColor getTile3() {
        return tile3;
    }

    public ThemeColor getTile4() {
        return tile4;
    }

}
