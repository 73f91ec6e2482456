/*
 * Default theme built from a Pallet, a Typography and four screen-specific themes, with new
 * instances for each Theme. Its shortcut color getters walk down the nested objects and return the
 * color as a '#'-prefixed string.
 */
package com.normevo.whispering.theme;

public class Theme {
	
	private int themeId						=	-1;
	/**
	 * Defaults to 1 and is exposed through getThemeType.
	 */
	private int themeType					=	1;
	private String themeName      			= 	"Default";
	private Pallet palette 					= 	new Pallet();
	private Typography typography 			= 	new Typography();
    private TeeSheetTheme teeSheetTheme   =   new TeeSheetTheme();
    private ActivitiesSheetTheme activitiesSheetTheme   =   new ActivitiesSheetTheme();
    private MemberLoginTheme memberLoginTheme            = new MemberLoginTheme();
    private HomePageTheme homePageTheme                  = new HomePageTheme();

	public String getAccentColor() {
		return getPalette().getAccentColor().getColorCode();
	}


	public ActivitiesSheetTheme getActivitiesSheetTheme() {
		return activitiesSheetTheme;
	}

	/**
	 * Walks Typography, then ThemeFontColor, then ThemeColor. With the defaults, "000000" comes
	 * back as "#000000".
	 */
	public String getFontBackgroundColor() {
		return getTypography().getFontColor().getFontBackgroundColor().getColorCode();
	}

	public String getFontDisabledColor() {
		return getTypography().getFontColor().getFontDisableColor().getColorCode();
	}

	public String getFontPrimaryColor() {
		return getTypography().getFontColor().getFontPrimaryColor().getColorCode();
	}

    public HomePageTheme getHomePageTheme() {
        return homePageTheme;
    }

    public MemberLoginTheme getMemberLoginTheme() {
		return memberLoginTheme;
	}

	public Pallet getPalette() {
		return palette;
	}

	public String getPrimaryColor() {
		return getPalette().getPrimaryColor().getColorCode();
	}

	public String getSecondaryColor() {
		return getPalette().getSecondaryColor().getColorCode();
	}

    public TeeSheetTheme getTeeSheetTheme() {
        return teeSheetTheme;
    }

    public int getThemeType() {
        return themeType;
    }

    public Typography getTypography() {
		return typography;
	}
}
