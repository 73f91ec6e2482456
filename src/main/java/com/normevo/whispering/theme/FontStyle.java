/*
 * Default text styles for seven text roles, all in the same font name and differing only in size
 * and style ID. Sizes run from 12 for b2 up to 24 for h1.
 */
package com.normevo.whispering.theme;

public class FontStyle {

	/**
	 * Fixed at -5, with no getter and no setter.
	 */
	private int fontStyleId=-5;
    private TextSizeStyle h1=new TextSizeStyle(1,24,"Montserrat-Regular");
	private TextSizeStyle h2=new TextSizeStyle(2,16,"Montserrat-Regular");
	private TextSizeStyle b1=new TextSizeStyle(3,14,"Montserrat-Regular");
	private TextSizeStyle b2=new TextSizeStyle(4,12,"Montserrat-Regular");
	private TextSizeStyle button=new TextSizeStyle(5,14,"Montserrat-Regular");
	private TextSizeStyle topBar=new TextSizeStyle(6,20,"Montserrat-Regular");
	/**
	 * Shares style ID 6 with topBar but has size 14 instead of 20, so the ID does not tell the two
	 * apart.
	 */
	private TextSizeStyle sideMenu=new TextSizeStyle(6,14,"Montserrat-Regular");

	public TextSizeStyle getB1() {
		return b1;
	}

	public TextSizeStyle getB2() {
		return b2;
	}

	public TextSizeStyle getButton() {
		return button;
	}

	public TextSizeStyle getH1() {
		return h1;
	}

	public TextSizeStyle getH2() {
		return h2;
	}

	public TextSizeStyle getSideMenu() {
		return sideMenu;
	}

	public TextSizeStyle getTopBar() {
		return topBar;
	}

}
