/*
 * Value holder for a font's ID, display name, file name and encoded file contents, all set once by
 * the constructor; only the name and file name can be read back.
 */
package com.normevo.whispering.theme;

public class Font {
	
	private String fontId="";
	private String fontName="";
	private String fontFileName="";
	private String fontEncodedFile="";
	
	public Font(String fontId,String fontName,String fontFileName, String fontEncodedFile){
		this.fontId=fontId;
		this.fontName=fontName;
		this.fontFileName=fontFileName;
		this.fontEncodedFile=fontEncodedFile;
	}

	public String getFontFileName() {
		return fontFileName;
	}

	public String getFontName() {
		return fontName;
	}
	
}
