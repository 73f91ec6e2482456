/*
 * Holds fixed default colors for event, default and blocked slots, each with a background and a
 * foreground ThemeColor. The IDs run from 19 to 24, and every RGB component is 0.
 */
package com.normevo.whispering.theme;

public class ActivitiesSheetTheme {

	private ThemeColor eventSlotColorBackground			=	new ThemeColor(19,"FFFFFF",0,0,0);
	private ThemeColor eventSlotColorForeground			=	new ThemeColor(20,"237F40",0,0,0);

	private ThemeColor defaultSlotColorBackground			=	new ThemeColor(21,"FFFFFF",0,0,0);
	private ThemeColor defaultSlotColorForeground			=	new ThemeColor(22,"247F40",0,0,0);

	private ThemeColor blockSlotColorBackground				=	new ThemeColor(23,"787878",0,0,0);
	private ThemeColor blockSlotColorForeground				=	new ThemeColor(24,"4D4D4D",0,0,0);

    /**
     * Package-private, so only code in the theme package, such as Theme's field initializer, can
     * create one.
     */
    ActivitiesSheetTheme() {

    }

    public ThemeColor getBlockSlotColorBackground() {
		return blockSlotColorBackground;
	}

	public ThemeColor getBlockSlotColorForeground() {
		return blockSlotColorForeground;
	}

	public ThemeColor getDefaultSlotColorBackground() {
		return defaultSlotColorBackground;
	}

	public ThemeColor getDefaultSlotColorForeground() {
		return defaultSlotColorForeground;
	}

	public ThemeColor getEventSlotColorBackground() {
		return eventSlotColorBackground;
	}

	public ThemeColor getEventSlotColorForeground() {
		return eventSlotColorForeground;
	}

}
