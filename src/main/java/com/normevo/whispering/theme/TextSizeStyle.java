/*
 * Holds a style ID, a text size and a font name set once by the constructor; the ID has no getter.
 */
package com.normevo.whispering.theme;

public class TextSizeStyle {

	private int styleId;
	private int size;
	private String fontName;

	public TextSizeStyle(int styleId,int size,String fontName){
		this.styleId=styleId;
		this.size=size;
		this.fontName=fontName;
	}

	public String getFontName() {
		return fontName;
	}

	public int getSize() {
		return size;
	}

}
