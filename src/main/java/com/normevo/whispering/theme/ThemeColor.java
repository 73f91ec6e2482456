/*
 * Stores a color ID, a hex code without '#' and RGB components, and exposes only the hex code.
 */
package com.normevo.whispering.theme;

public class ThemeColor {
	
	private int colorId;
	private String colorCode;
	private int rValue;
	private int gValue;
	private int bValue;

	/**
	 * Leaves the ID and all RGB components at 0.
	 */
	public ThemeColor(String colorCode){
		this.colorCode=colorCode;

	}
	public ThemeColor(int colorId,String colorCode,int rValue,int gValue,int bValue){
		this.colorId=colorId;
		this.colorCode=colorCode;
		this.rValue=rValue;
		this.gValue=gValue;
		this.bValue=bValue;
	}


	/**
	 * Adds '#' on every read, so a stored "237F40" returns "#237F40".
	 */
	public String getColorCode() {
		return "#"+colorCode;
	}

}
