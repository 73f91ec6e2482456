/*
 * Default colors for tee-sheet slots. Most slot kinds pair a background with a time color:
 * crossover, lottery, double tee, shotgun, block and group block. There are also reserved,
 * reserve-now, separator and event colors. Color IDs run from 1 to 22, with 4 and 18 unused.
 */
package com.normevo.whispering.theme;

public class TeeSheetTheme {

	/**
	 * Base color for slots that match none of the special kinds below.
	 */
	private ThemeColor defaultColor                 =   new ThemeColor(1,"FFFFFF",0,0,0);
	private ThemeColor defaultReserveSlot           = 	new ThemeColor(2,"15AB0A",0,0,0);
	/**
	 * From here on, each slot kind has a background color and a separate color for its time text,
	 * kept together as a pair.
	 */
	private ThemeColor crossOverBackground          =   new ThemeColor(3,"4FA970",0,0,0);
	private ThemeColor crossOverTime          		=   new ThemeColor(5,"6F325D",0,0,0);

	/**
	 * Shotgun, block and group-block pairs below follow the same background-then-time order, with
	 * consecutive IDs.
	 */
	private ThemeColor lotteryBackground       		=  	new ThemeColor(6,"16C310",0,0,0);
	private ThemeColor lotteryTime                 	=  	new ThemeColor(7,"13866F",0,0,0);

	private ThemeColor doubleTeeBackground  	    =   new ThemeColor(8,"5CD1C9",0,0,0);
	private ThemeColor doubleTeeTime            	= 	new ThemeColor(9,"00A99D",0,0,0);

	private ThemeColor shotgunBackground       		=  	new ThemeColor(10,"ED1202",0,0,0);
	private ThemeColor shotgunTime                	=  	new ThemeColor(11,"F2EA0A",0,0,0);

	private ThemeColor blockBackground              =   new ThemeColor(12,"787108",0,0,0);
	private ThemeColor blockTime               		= 	new ThemeColor(13,"4D4323",0,0,0);

	private ThemeColor groupBlockBackground    		=  	new ThemeColor(14,"050DFA",0,0,0);
	private ThemeColor groupBlockTime         		=   new ThemeColor(15,"E50E15",0,0,0);

	/**
	 * Lowercase hex is kept as written, because getColorCode only adds the '#' prefix and does not
	 * change case.
	 */
	private ThemeColor reservedBackground        	=   new ThemeColor(16,"ffffff",0,0,0);
	private ThemeColor reservedForeground     		=   new ThemeColor(17,"000000",0,0,0);
	/**
	 * Has the same code as teesSeparator but a different ID.
	 */
	private ThemeColor reserveNowForeground         =   new ThemeColor(19,"237F40",0,0,0);
	private ThemeColor teesSeparator                =   new ThemeColor(20,"237F40",0,0,0);
	/**
	 * Event slots default to the same white background as defaultColor and the same green as
	 * defaultReserveSlot.
	 */
	private ThemeColor eventBg                      =   new ThemeColor(21,"FFFFFF",0,0,0);
	private ThemeColor eventFg                      =   new ThemeColor(22,"15AB0A",0,0,0);


    /**
     * Getters are ordered alphabetically, not in field order, and each returns the stored
     * instance, not a copy.
     */
    public ThemeColor getBlockBackground() {
		return blockBackground;
	}

	public ThemeColor getBlockTime() {
		return blockTime;
	}

	public ThemeColor getCrossOverBackground() {
		return crossOverBackground;
	}

    public ThemeColor getCrossOverTime() {
        return crossOverTime;
    }

	public ThemeColor getDefaultColor() {
		return defaultColor;
	}

	public ThemeColor getDefaultReserveSlot() {
		return defaultReserveSlot;
	}

    public ThemeColor getDoubleTeeBackground() {
        return doubleTeeBackground;
    }

    public ThemeColor getDoubleTeeTime() {
        return doubleTeeTime;
    }

    public ThemeColor getEventBg() {
        return eventBg;
    }

    public ThemeColor getEventFg() {
        return eventFg;
    }

    public ThemeColor getGroupBlockBackground() {
		return groupBlockBackground;
	}

	public ThemeColor getGroupBlockTime() {
		return groupBlockTime;
	}

	public ThemeColor getLotteryBackground() {
		return lotteryBackground;
	}

    public ThemeColor getLotteryTime() {
        return lotteryTime;
    }

    public ThemeColor getReserveNowForeground() {
        return reserveNowForeground;
    }

    public ThemeColor getReservedBackground() {
		return reservedBackground;
	}

	public ThemeColor getReservedForeground() {
		return reservedForeground;
	}

    public ThemeColor getShotgunBackground() {
        return shotgunBackground;
    }

    public ThemeColor getShotgunTime() {
        return shotgunTime;
    }

    public ThemeColor getTeesSeparator() {
        return teesSeparator;
    }

}
