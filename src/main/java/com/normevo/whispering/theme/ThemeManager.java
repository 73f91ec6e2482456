/*
 * Turns one theme object's palette colors, font colors, font sizes and font names into settings on
 * Android views and drawables. The constructor fills fontsMap with name-to-font-resource pairs,
 * and then createFonts fills typeFaceHashMap from the theme's font list, so later applyFont calls
 * only read that cache. Most apply methods take a plain Object, test it against a chain of view
 * types, cast it in the first branch that matches and usually end with an unchecked cast.
 * Color-parse and cast errors are mostly caught and logged, so a view can be left partly styled.
 * Composite styles (H1, H2, B1, B2, side menu) each combine a text size in scaled pixels, a font
 * color method and applyFont. Button and circle backgrounds are state lists built from three
 * drawable resources, each recolored for its state.
 */
package com.normevo.whispering.theme;

import com.normevo.whispering.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeManager {
	public static ThemeManager instance = null;
	

	
	/**
	 * Used to load drawables and colors and, before API 23, to apply text appearances.
	 */
	private Context context;
	/**
	 * Source of every style value here, except the two methods that read BaseApplication.theme
	 * instead.
	 */
	private Theme customTheme;
	
	/**
	 * Fallback name in dash form, passed to the font loader when a theme font cannot be built;
	 * initMap registers both the dash and the space spelling of it.
	 */
	private final String DEFAULT_FONT="OpenSans-Regular";
	
	
	/**
	 * Keyed by the space-separated, extension-free names that createFonts builds, for example
	 * "OpenSans Regular". applyFont and getFont only read it, so a name must be in exactly that
	 * form to be found.
	 */
	HashMap<String, Typeface> typeFaceHashMap = new HashMap<String, Typeface>();
	/**
	 * Font name to font resource id, filled by initMap and handed to the font loader in
	 * createFonts.
	 */
	HashMap<String,Integer>	fontsMap=new HashMap<String, Integer>();
	
	


	/**
	 * The theme must already have its typography and font family set, because createFonts reads
	 * them here; if it cannot read them, the failure is logged and typeFaceHashMap stays empty.
	 */
	public ThemeManager(Theme customTheme,
			Context context) {
		this.customTheme = customTheme;
		this.context = context;
		// initMap must run before createFonts, which hands fontsMap to
		// Utilities.createFontFromAssets; in the reverse order that call would receive an empty
		// map.
		initMap();
		createFonts();
	}
	
	/**
	 * Maps font names, with a dash or a space, to their font resource ids.
	 */
	private void initMap(){
		try{
		// Each styled family is put under both spellings. createFonts turns dashes in file names
		// into spaces, so its lookups use the space form, while DEFAULT_FONT uses the dash form.
		fontsMap.put("Chalkboard Bold", R.font.chalkboard_bold);
		fontsMap.put("Chalkboard-Bold", R.font.chalkboard_bold);
		fontsMap.put("Chalkboard", R.font.chalkboard);
		
		
		fontsMap.put("Garamond-Bold", R.font.garamond_bold);
		fontsMap.put("Garamond Bold", R.font.garamond_bold);
		
		
		fontsMap.put("Garamond-BoldItalic", R.font.garamond_bolditalic);
		fontsMap.put("Garamond BoldItalic", R.font.garamond_bolditalic);
		
		
		fontsMap.put("Garamond-Italic", R.font.garamond_italic);
		fontsMap.put("Garamond Italic", R.font.garamond_italic);
		
		fontsMap.put("Garamond-Light", R.font.garamond_light);
		fontsMap.put("Garamond Light", R.font.garamond_light);
		
		fontsMap.put("Garamond-LightItalic", R.font.garamond_lightitalic);
		fontsMap.put("Garamond LightItalic", R.font.garamond_lightitalic);
		
		// A bare family name has no suffix to join, so one key serves both spellings.
		fontsMap.put("Garamond", R.font.garamond);
		
		fontsMap.put("Montserrat-Black", R.font.montserrat_black);
		fontsMap.put("Montserrat Black", R.font.montserrat_black);
		
		fontsMap.put("Montserrat-Bold", R.font.montserrat_bold);
		fontsMap.put("Montserrat Bold", R.font.montserrat_bold);
		
		fontsMap.put("Montserrat-ExtraBold", R.font.montserrat_extrabold);
		fontsMap.put("Montserrat ExtraBold", R.font.montserrat_extrabold);
		
		fontsMap.put("Montserrat-Hairline", R.font.montserrat_hairline);
		fontsMap.put("Montserrat Hairline", R.font.montserrat_hairline);
		
		fontsMap.put("Montserrat-Light", R.font.montserrat_light);
		fontsMap.put("Montserrat Light", R.font.montserrat_light);
	
		fontsMap.put("Montserrat-Regular", R.font.montserrat_regular);
		fontsMap.put("Montserrat Regular", R.font.montserrat_regular);
		
		fontsMap.put("Montserrat-SemiBold", R.font.montserrat_semibold);
		fontsMap.put("Montserrat SemiBold", R.font.montserrat_semibold);
		
		fontsMap.put("Montserrat-UltraLight", R.font.montserrat_ultralight);
		fontsMap.put("Montserrat UltraLight", R.font.montserrat_ultralight);
		
		fontsMap.put("OpenSans-Bold", R.font.opensans_bold);
		fontsMap.put("OpenSans Bold", R.font.opensans_bold);
		
		fontsMap.put("OpenSans-BoldItalic", R.font.opensans_bolditalic);
		fontsMap.put("OpenSans BoldItalic", R.font.opensans_bolditalic);
		
		fontsMap.put("OpenSans-ExtraBold", R.font.opensans_extrabold);
		fontsMap.put("OpenSans ExtraBold", R.font.opensans_extrabold);
		
		fontsMap.put("OpenSans-ExtraBoldItalic", R.font.opensans_extrabolditalic);
		fontsMap.put("OpenSans ExtraBoldItalic", R.font.opensans_extrabolditalic);
		
		fontsMap.put("OpenSans-Italic", R.font.opensans_italic);
		fontsMap.put("OpenSans Italic", R.font.opensans_italic);
		
		fontsMap.put("OpenSans-Light", R.font.opensans_light);
		fontsMap.put("OpenSans Light", R.font.opensans_light);
		
		fontsMap.put("OpenSans-LightItalic", R.font.opensans_lightitalic);
		fontsMap.put("OpenSans LightItalic", R.font.opensans_lightitalic);
		
		// Keys are matched exactly and are case-sensitive: "OpenSans regular" would not find this
		// entry.
		fontsMap.put("OpenSans-Regular", R.font.opensans_regular);
		fontsMap.put("OpenSans Regular", R.font.opensans_regular);
		
		fontsMap.put("OpenSans-SemiBold", R.font.opensans_semibold);
		fontsMap.put("OpenSans SemiBold", R.font.opensans_semibold);
		
		fontsMap.put("OpenSans-SemiBoldItalic", R.font.opensans_semibolditalic);
		fontsMap.put("OpenSans SemiBoldItalic", R.font.opensans_semibolditalic);
		
		fontsMap.put("OldStyle-Italic", R.font.oldstyle_italic);
		fontsMap.put("OldStyle Italic", R.font.oldstyle_italic);
		
		fontsMap.put("OldStyle-Normal", R.font.oldstyle_normal);
		fontsMap.put("OldStyle Normal", R.font.oldstyle_normal);
		
		fontsMap.put("OldStyle-SmallCaps", R.font.oldstyle_smallcaps);
		fontsMap.put("OldStyle SmallCaps", R.font.oldstyle_smallcaps);
		} catch (Exception e) {
			Utilities.log(e);		}
	}

	/**
	 * Has no catch, so a missing palette entry or a malformed color code throws to the caller.
	 */
	public void applyAccentColor(View view) {
		view.setBackgroundColor(Color.parseColor(customTheme.getPalette()
				.getAccentColor().getColorCode()));

	}
	
	/**
	 * Buttons get the primary font color. Text fields and the last-resort AnyEditTextView cast get
	 * the secondary one.
	 */
	public void applyAccentFontColor(Object view) {
		try{
		if (view instanceof AnyTextView) {
			((AnyTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontSecondaryColor()
					.getColorCode()));
		} else if (view instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontSecondaryColor()
					.getColorCode()));
		} else if (view instanceof Button) {
			((Button) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontPrimaryColor()
					.getColorCode()));
		} else {
			((AnyEditTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontSecondaryColor()
					.getColorCode()));
		}
		}catch(Exception e){
			// Only the exception message is logged, so a failed cast leaves the view's color
			// unchanged with no stack trace.
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}

	/**
	 * Sizes are passed as COMPLEX_UNIT_SP, so the user's font scale applies: a B1 size of 14
	 * becomes 14sp, which is 28 pixels at density 2.0 with scale 1.0.
	 */
	public void applyB1FontSize(Object fontView) {
		try{
		if (fontView instanceof AnyTextView) {
			((AnyTextView) fontView).setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB1()
							.getSize());
		} else if (fontView instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) fontView).setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB1()
							.getSize());
		} else if (fontView instanceof SwitchPlus) {
			((Switch) fontView).setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB1()
							.getSize());
		}else{
			((AnyEditTextView) fontView).setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB1()
							.getSize());
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * Kept as an entry point that delegates entirely to applyB1TextStyleBColor.
	 */
	@SuppressLint("NewApi")
	public void applyB1TextStyle(Object button) {
		applyB1TextStyleBColor(button);
	}
	
	/**
	 * Each matched type gets the B1 size first, then the font background color as its text color,
	 * then the B1 font. Any object outside the listed types reaches the final AnyEditTextView
	 * cast.
	 */
	public void applyB1TextStyleBColor(Object button){
		try{
			if (button instanceof AnyTextView) {
				((AnyTextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
						customTheme.getTypography().getFontStyle().getB1().getSize());
				// applyBackgroundFontColor catches its own errors, so a bad color code does not
				// stop the font step that follows.
				applyBackgroundFontColor(button);
				// applyFont does nothing when the style has no font name, leaving the current
				// typeface in place.
				applyFont(button,customTheme.getTypography().getFontStyle().getB1().getFontName());
			} else if (button instanceof TextView) {
				((TextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
						customTheme.getTypography().getFontStyle().getB1().getSize());
				applyBackgroundFontColor(button);
				applyFont(button,customTheme.getTypography().getFontStyle().getB1().getFontName());
			} else if (button instanceof Button) {
				((Button) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
						customTheme.getTypography().getFontStyle().getB1().getSize());
			} else if (button instanceof AutoCompleteTextView) {
				((AutoCompleteTextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
						customTheme.getTypography().getFontStyle().getB1().getSize());
				applyBackgroundFontColor(button);
				applyFont(button,customTheme.getTypography().getFontStyle().getB1().getFontName());
			}
			else if (button instanceof SwitchPlus) {
				((Switch) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
						customTheme.getTypography().getFontStyle().getB1().getSize());
				applyBackgroundFontColor(button);
				applyFont(button,customTheme.getTypography().getFontStyle().getB1().getFontName());
			}else{
				((AnyEditTextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
						customTheme.getTypography().getFontStyle().getB1().getSize());
				applyBackgroundFontColor(button);
				applyFont(button,customTheme.getTypography().getFontStyle().getB1().getFontName());
			}
			}catch(Exception e){
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
	}
	
	

	/**
	 * Same three steps as the B1 style (size, background font color, font), but using the B2 size
	 * and font name.
	 */
	@SuppressLint("NewApi")
	public void applyB2Style(Object button) {
		try{
		if (button instanceof AnyTextView) {
			((AnyTextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB2().getSize());
			applyBackgroundFontColor(button);
			applyFont(button,customTheme.getTypography().getFontStyle().getB2().getFontName());
		} else if (button instanceof TextView) {
			((TextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB2().getSize());
			applyBackgroundFontColor(button);
			applyFont(button,customTheme.getTypography().getFontStyle().getB2().getFontName());
		} else if (button instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB2().getSize());
			applyBackgroundFontColor(button);
			applyFont(button,customTheme.getTypography().getFontStyle().getB2().getFontName());
		}
		else if (button instanceof SwitchPlus) {
			((Switch) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB2().getSize());
			applyBackgroundFontColor(button);
			applyFont(button,customTheme.getTypography().getFontStyle().getB2().getFontName());
		}
		else{
			((AnyEditTextView) button).setTextSize(TypedValue.COMPLEX_UNIT_SP,
					customTheme.getTypography().getFontStyle().getB2().getSize());
			applyBackgroundFontColor(button);
			applyFont(button,customTheme.getTypography().getFontStyle().getB2().getFontName());
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	
	/**
	 * Uses the palette background color. The overload below catches a null color or a malformed
	 * code.
	 */
	public void applyBackgroundColor(View view) {
		applyBackgroundColor(view, customTheme.getPalette()
				.getBackgroundColor());
	}

	public void applyBackgroundColor(View view, ThemeColor color) {
		
		try{
			view.setBackgroundColor(Color.parseColor(color.getColorCode()));
		}catch(Exception e){
			// On failure the view keeps whatever background it had before.
			Utilities.log(e);
		}

	}
	public void applyBackgroundCustomColor(View view, String colorCode) {
		// A null code falls back to opaque white. A malformed non-null code throws
		// IllegalArgumentException from parseColor, which this method does not catch.
		if(colorCode!=null)
		 view.setBackgroundColor(Color.parseColor(colorCode));
		else
			 view.setBackgroundColor(Color.parseColor("#ffffff"));
		
	}
	
	/**
	 * The first branch that matches wins, so the order of the checks decides which cast is used.
	 * Anything not matched earlier goes to the EditText cast at the end.
	 */
	public void applyBackgroundFontColor(Object view) {
		try{
		
		if (view instanceof AnyTextView) {
			((AnyTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		} else if (view instanceof TextView) {
			((TextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		}else if (view instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		} else if (view instanceof Button) {
			((Button) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		}
		else if (view instanceof Switch) {
			((Switch) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		}
		else if (view instanceof Switch) {
			((Switch) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		}
		else if (view instanceof AnyEditTextView) {
			((AnyEditTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		} else {
			((EditText) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}
	

	/**
	 * Provide color tint for edit text tints include enable disable
	 * 
	 * 
	 * @param view
	 */
	public void applyBackgroundTintListEditText(Object view) {
		applyBackgroundTintListEditText(view,customTheme.getPalette().getDividerColor());
	}
	
	public void applyBackgroundTintListEditText(Object view,ThemeColor color) {
		try {
			// ColorStateList returns the color of the first state set that matches the view's
			// current states, so the order of these rows decides the result.
			int[][] states = new int[][] {new int[] { android.R.attr.state_enabled}, // enabled
					new int[] { -android.R.attr.state_enabled}, // disabled
					new int[] {-android.R.attr.state_checked}, // unchecked
					new int[] {android.R.attr.state_pressed} // pressed
			};
			// Parallel to the states: an enabled view gets the given color and a disabled one the
			// palette divider color.
			int[] colors = new int[] { Color.parseColor(color.getColorCode()), Color.parseColor(customTheme
					.getPalette().getDividerColor().getColorCode()), Color.GREEN, Color.BLUE };
			ColorStateList myList = new ColorStateList(states, colors);

			// setBackgroundTintList exists from API 21, so on older devices this method changes
			// nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (view instanceof EditText) {
					((EditText) view).setBackgroundTintList(myList);
				} else if (view instanceof AutoCompleteTextView) {
					((AutoCompleteTextView) view).setBackgroundTintList(myList);
				}else if (view instanceof AnyTextView) {
					((AnyTextView) view).setBackgroundTintList(myList);
				}
			}
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}
	/**
	 * setTextAppearance(int) is available from API 23; before that the Context overload is used,
	 * which is deprecated and hence the suppression. Objects outside the four listed types are
	 * left unchanged.
	 */
	@SuppressWarnings("deprecation")
	
	public void applyBoldStyle(Object view) {
		try{
		if (view instanceof AnyTextView) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				((AnyTextView) view).setTextAppearance(R.style.TextAppearanceBold);
			} else {
				((AnyTextView) view).setTextAppearance(context,R.style.TextAppearanceBold);
			}
			}else  if (view instanceof TextView) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					((TextView) view).setTextAppearance(R.style.TextAppearanceBold);
				} else {
					((TextView) view).setTextAppearance(context,R.style.TextAppearanceBold);
				}
		}else if (view instanceof AnyEditTextView) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				((AnyEditTextView) view).setTextAppearance(R.style.TextAppearanceBold);
			} else {
				((AnyEditTextView) view).setTextAppearance(context,R.style.TextAppearanceBold);
			}
			}else if (view instanceof Button) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					((Button) view).setTextAppearance(R.style.TextAppearanceBold);
				} else {
					((Button) view).setTextAppearance(context,R.style.TextAppearanceBold);
				}
			}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	
	/**
	 * Has no catch, so a theme without a button style throws to the caller.
	 */
	public void applyButtonStyle(Button button) {
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getButton().getSize());
		applyFont(button, customTheme.getTypography().getFontStyle().getButton().getFontName());
	}

	/**
	 * Writes into a private TextView field found through reflection. Any exception, including a
	 * missing field on a given platform build, is swallowed without logging, so the call may
	 * silently do nothing.
	 */
	public void applyCursorColorTextFields(Object view) {
		try {
			Field fCursorDrawableRes=null;
			fCursorDrawableRes =
					TextView.class.getDeclaredField("mCursorDrawableRes");
			fCursorDrawableRes.setAccessible(true);
			if(Build.VERSION.SDK_INT >= 21){
				fCursorDrawableRes.set(view,
						context.getDrawable(R.color.cursor_color));
			}else{
				fCursorDrawableRes.set(view,
						ContextCompat.getColor(context,
								R.color.cursor_color_compat));
			}

		} catch (Exception ignored) {
		}
	}

	/**
	 * Resolves the ThemeColor to its code and delegates; a null color throws here, outside the
	 * overload's catch.
	 */
	public void applyCustomFontColor(Object view, ThemeColor color) {
		applyCustomFontColor(view, color.getColorCode());
	}

	/**
	 * Any object matching none of the checks reaches the AnyEditTextView cast, and a failed cast
	 * is logged.
	 */
	public void applyCustomFontColor(Object view, String colorCode) {
		try{
		if (view instanceof AnyTextView) {
			((AnyTextView) view).setTextColor(Color.parseColor(colorCode));
		} else if (view instanceof TextView) {
			((TextView) view).setTextColor(Color.parseColor(colorCode));
		}else if (view instanceof AnyButtonView) {
			((AnyButtonView) view).setTextColor(Color.parseColor(colorCode));
		} else if (view instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) view).setTextColor(Color.parseColor(colorCode));
		} else if (view instanceof Button) {
			((Button) view).setTextColor(Color.parseColor(colorCode));
		}else if (view instanceof Switch) {
			((Switch) view).setTextColor(Color.parseColor(colorCode));
		} else {
			((AnyEditTextView) view).setTextColor(Color.parseColor(colorCode));
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}

	/**
	 * Reads the separator color from the tee sheet section of the theme rather than the palette,
	 * and has no catch.
	 */
	public void applyDefaultTeeSheetColor(View view) {
		view.setBackgroundColor(Color.parseColor(customTheme.getTeeSheetTheme().getTeesSeparator().getColorCode()));
	}

	/**
	 * Has no catch, so a bad divider color code throws to the caller.
	 */
	public void applyDividerColor(View view) {
		view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getDividerColor().getColorCode()));

	}

	/**
	 * Sets the edit field background, colored with the font background color.
	 * @param editText
	 */

	@TargetApi(21)
	public void applyEditTextBackground(Object editText) {

		try {
			// A fresh bg_edit_text drawable is tinted with the font background color before it is
			// set.
			Drawable myDrawable = Utilities.getDrawableForViews(context,R.drawable.bg_edit_text);
			// Any object that is not an EditText is cast to TextView; a non-TextView fails that
			// cast and the failure is logged.
			if(editText instanceof EditText){
			((EditText) editText).setBackground(getColoredDrawable(myDrawable, customTheme
					.getTypography().getFontColor().getFontBackgroundColor()
					.getColorCode()));
			}else{
				((TextView) editText).setBackground(getColoredDrawable(myDrawable, customTheme.getTypography().getFontColor().getFontBackgroundColor()
						.getColorCode()));
			}
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}
	
	/**
	 * Looks the name up in typeFaceHashMap. A name that createFonts did not store yields null from
	 * the map, and that null is what gets passed to the view.
	 */
	public void applyFont(Object view, String fontName) {
		// A null name skips everything, so styles without a font name keep the view's current
		// typeface.
		if(fontName!=null){
		try {
			if (view instanceof AnyTextView) {
				((AnyTextView) view).setTypeface(typeFaceHashMap.get(fontName));
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(typeFaceHashMap.get(fontName));
			}else if(view instanceof Switch) {
				((Switch) view).setSwitchTypeface(typeFaceHashMap.get(fontName));
			}else if (view instanceof AutoCompleteTextView) {
				((AutoCompleteTextView) view).setTypeface(typeFaceHashMap.get(fontName));
			}else if (view instanceof Button) {
				((Button) view).setTypeface(typeFaceHashMap.get(fontName));
			} else if (view instanceof EditText) {
				((EditText) view).setTypeface(typeFaceHashMap.get(fontName));
			}else {
				((AnyEditTextView) view).setTypeface(typeFaceHashMap.get(fontName));
			}

		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
		}

	}


	
	public void applyFontDisbledColor(Object view) {
		try{
		if (view instanceof AnyTextView) {
			((AnyTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontDisableColor()
					.getColorCode()));
		} else if (view instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontDisableColor()
					.getColorCode()));
		} else if (view instanceof Button) {
			((Button) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontDisableColor()
					.getColorCode()));
		}else if (view instanceof Switch) {
			((Switch) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontDisableColor()
					.getColorCode()));
		} else {
			((AnyEditTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontDisableColor()
					.getColorCode()));
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}

	
	/**
	 * The catch wraps the whole loop. applyB1TextStyle catches its own errors, so in practice each
	 * view is styled independently, and a null or empty list does nothing.
	 */
	public void applyGroupB1TextStyle(ArrayList<Object> views){
		try {
			if(views!=null && !views.isEmpty()){
				for(Object view:views){
					applyB1TextStyle(view);
				}
			}
		}catch(Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * applyH2TextStyle catches per view, so one bad view does not stop the rest of the list.
	 */
	public void applyGroupH2TextStyle(ArrayList<Object> views){
		try {
			if(views!=null && !views.isEmpty()){
				for(Object view:views){
					applyH2TextStyle(view);
				}
			}
		}catch(Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * applyH2ViewStyle has no catch, so the first layout whose color cannot be set throws, and the
	 * remaining layouts are skipped.
	 */
	public void applyGroupH2View(ArrayList<ViewGroup> views){
		try {
			if(views!=null && !views.isEmpty()){
				for(ViewGroup view:views){
					applyH2ViewStyle(view);
				}
			}
		}catch(Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * applyPrimaryFontColor has no catch, so an exception from one view ends the loop here and
	 * later views stay unstyled.
	 */
	public void applyGroupPrimaryFontColor(ArrayList<Object> views){
		try {
			if(views!=null && !views.isEmpty()){
				for(Object view:views){
					applyPrimaryFontColor(view);
				}
			}
		}catch(Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * applySecondaryFontColor catches per view, so the loop always reaches the end of the list.
	 */
	public void applyGroupSecondaryFontColor(ArrayList<Object> views){
		try {
			if(views!=null && !views.isEmpty()){
				for(Object view:views){
					applySecondaryFontColor(view);
				}
			}
		}catch(Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * Headline style: H1 size in scaled pixels, then the primary font color, then the H1 font. An
	 * exception from applyPrimaryFontColor skips the font step and is logged here.
	 */
	public void applyH1TextStyle(Object button) {
		try{
		if (button instanceof AnyTextView) {
			((AnyTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH1().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH1()
					.getFontName());
		} else if (button instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH1().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH1()
					.getFontName());
		} else if (button instanceof Button) {
			((Button) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH1().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH1()
					.getFontName());
		}else{
			((AnyEditTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH1().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH1()
					.getFontName());
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}

	/**
	 * The same pattern as H1, but using the H2 size and font. Used directly by
	 * applyPrimaryFontWithBold and for each item by applyGroupH2TextStyle.
	 */
	public void applyH2TextStyle(Object button) {
		try{
		if (button instanceof AnyTextView) {
			((AnyTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH2().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH2()
					.getFontName());
		} else if (button instanceof TextView) {
			((TextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH2().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH2()
					.getFontName());

		}else if (button instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH2().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH2()
					.getFontName());

		}
		else if (button instanceof Button) {
			((Button) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH2().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH2()
					.getFontName());

		}else{
			((AnyEditTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getH2().getSize());
			applyPrimaryFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getH2()
					.getFontName());
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	
	/**
	 * Fills the layout with the palette primary color; a bad code throws to the caller.
	 */
	public void applyH2ViewStyle(ViewGroup layout){
		layout.setBackgroundColor(Color.parseColor(customTheme.getPalette()
				.getPrimaryColor().getColorCode()));

	}

	/**
	 * The default hint color is the font disable color.
	 */
	public void applyHintColor(Object editText) {
		applyHintColor(editText,customTheme.getTypography().getFontColor().getFontDisableColor());
	}
	
	/**
	 * Objects that are not text views are ignored without error.
	 */
	public void applyHintColor(Object editText,ThemeColor color) {
		try{
			if(editText instanceof EditText){
				((EditText) editText).setHintTextColor(Color.parseColor(color
						.getColorCode()));
			}else if(editText instanceof AutoCompleteTextView){
				((AutoCompleteTextView) editText).setHintTextColor(Color.parseColor(color
						.getColorCode()));
			}
			else if(editText instanceof TextView){
				((TextView) editText).setHintTextColor(Color.parseColor(color
						.getColorCode()));
			}
			
			}catch(Exception e){
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
	

	}
	/**
	 * Sets the text color itself, not the hint, for callers that show placeholder-looking text as
	 * real text.
	 */
	public void applyHintColorAsText(Object editText,ThemeColor color) {
		try{
		if(editText instanceof EditText){
			((EditText) editText).setTextColor(Color.parseColor(color.getColorCode()));
		}else if(editText instanceof AutoCompleteTextView){
			((AutoCompleteTextView) editText).setTextColor(Color.parseColor(color.getColorCode()));
		}
		else if(editText instanceof TextView){
			((TextView) editText).setTextColor(Color.parseColor(color.getColorCode()));
		}
		
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
		
		
	}
	
	
	/**
	 * Default color for the text is the font disable color, the same as applyHintColor uses.
	 */
	public void applyHintColorAsText(Object editText) {
		applyHintColorAsText(editText,customTheme.getTypography().getFontColor().getFontDisableColor());
	}
	
	
	/**
	 * setColorFilter(int) tints the whole image with the color in SRC_ATOP mode, so transparent
	 * pixels stay transparent.
	 */
	public void applyIconsColorFilter(ImageView view, String colorCode) {
		try {
			view.setColorFilter(Color.parseColor(colorCode));
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	
	
	/**
	 * The inner call has its own catch; this outer catch also covers a null ThemeColor.
	 */
	public void applyIconsColorFilterCustomColor(ImageView view, ThemeColor color) {
		try {
			applyIconsColorFilterCustomColor(view, color.getColorCode());
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	public void applyIconsColorFilterCustomColor(ImageView view, String colorCode) {
		try {
			view.setColorFilter(Color.parseColor(colorCode));
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	
	/**
	 * Reads BaseApplication.theme, not this instance's customTheme, so the two must agree for the
	 * disabled tint to match the rest of the screen.
	 */
	public void applyIconsColorFilterDisabled(ImageView view) {
		try {
			view.setColorFilter(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	
	public void applyListDividerColor(ListView view){
		try{
		// A single ColorDrawable in the divider color serves as the line between rows.
		ColorDrawable sage = new ColorDrawable(Color.parseColor(customTheme.getPalette().getDividerColor().getColorCode()));
		view.setDivider(sage);
		// setDivider resets the divider height from the drawable's intrinsic height, which a
		// ColorDrawable does not have, so the height of one pixel must be set after it.
		view.setDividerHeight(1);
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	
	/**
	 * Only the picker's background is set; the divider needs applyNumberPickerDividerColor.
	 */
	public void applyNumberPickerBackground(View numberPicker){
		applyBackgroundColor(numberPicker);
	}
	
	/**
	 * Replaces the private selection divider of the picker through reflection.
	 */
	public void applyNumberPickerDividerColor(final NumberPicker numberPicker){
		try
		{
		    // Only fields declared directly on NumberPicker are searched, not those of its
		    // superclasses.
		    java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		    for (java.lang.reflect.Field pf : pickerFields)
		    {
		        if (pf.getName().equals("mSelectionDivider"))
		        {
		            // The field is private, so access must be opened before the set call.
		            pf.setAccessible(true);
				try {
					pf.set(numberPicker, new ColorDrawable(Color.parseColor(customTheme.getPalette()
							.getDividerColor().getColorCode())));
				} catch (IllegalArgumentException e) {
					Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
				} catch (Resources.NotFoundException e) {
					Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
				} catch (IllegalAccessException e) {
					Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
				}
		            // Stops at the first field with that name. If no such field exists, the loop
		            // ends without changing the picker.
		            break;
		        }
		    }
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	
	/**
	 * Has no catch; a bad primary color code throws to the caller.
	 */
	public void applyPrimaryColor(View view) {
		view.setBackgroundColor(Color.parseColor(customTheme
				.getPalette().getPrimaryColor().getColorCode()));
	}

	/**
	 * Unlike most methods here it has no catch, so a failed cast in the last branch or a bad color
	 * code throws to the caller; the H1 and H2 style methods catch and log it.
	 */
	public void applyPrimaryFontColor(Object view) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontPrimaryColor()
					.getColorCode()));
		}else if (view instanceof AnyTextView) {
			((AnyTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontPrimaryColor()
					.getColorCode()));
		}else if (view instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontPrimaryColor()
					.getColorCode()));
		} else if (view instanceof Button) {
			((Button) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontPrimaryColor()
					.getColorCode()));
		} else if (view instanceof EditText) {
			((EditText) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontPrimaryColor()
					.getColorCode()));
		}else{
			((AnyEditTextView) view).setTextColor(Color.parseColor(customTheme
					.getTypography().getFontColor().getFontPrimaryColor()
					.getColorCode()));
		}

	}
	
	/**
	 * H2 size, color and font come first, then the bold text appearance. The primary color is set
	 * again last, so that if the appearance style carries a text color, the theme color still
	 * wins.
	 */
	public void applyPrimaryFontWithBold(Object view){
		try{
			applyH2TextStyle(view);
			applyBoldStyle(view);
			applyPrimaryFontColor(view);
		}catch (Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * Has no catch; a bad secondary color code throws to the caller.
	 */
	public void applySecondaryColor(View view) {
		view.setBackgroundColor(Color.parseColor(customTheme.getPalette()
				.getSecondaryColor().getColorCode()));
	}

	/**
	 * Falls through to the AnyEditTextView cast for unmatched objects, and logs a failed cast
	 * instead of throwing.
	 */
	public void applySecondaryFontColor(Object view) {
		try{
			if (view instanceof TextView) {
				((TextView) view)
						.setTextColor(Color.parseColor(customTheme
								.getTypography().getFontColor()
								.getFontSecondaryColor().getColorCode()));
			} else if (view instanceof AnyTextView) {
				((AnyTextView) view)
						.setTextColor(Color.parseColor(customTheme
								.getTypography().getFontColor()
								.getFontSecondaryColor().getColorCode()));
			} else if (view instanceof AutoCompleteTextView) {
				((AutoCompleteTextView) view)
						.setTextColor(Color.parseColor(customTheme
								.getTypography().getFontColor()
								.getFontSecondaryColor().getColorCode()));
			} else if (view instanceof Button) {
				((Button) view)
						.setTextColor(Color.parseColor(customTheme
								.getTypography().getFontColor()
								.getFontSecondaryColor().getColorCode()));
			}else if (view instanceof Switch) {
				((Switch) view)
						.setTextColor(Color.parseColor(customTheme
								.getTypography().getFontColor()
								.getFontSecondaryColor().getColorCode()));
			}
			else if (view instanceof EditText) {
				((EditText) view)
						.setTextColor(Color.parseColor(customTheme
								.getTypography().getFontColor()
								.getFontSecondaryColor().getColorCode()));
			}else{
				((AnyEditTextView) view)
						.setTextColor(Color.parseColor(customTheme
								.getTypography().getFontColor()
								.getFontSecondaryColor().getColorCode()));
			}
			}catch(Exception e){
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
		

	}

	/**
	 * Has no catch; a bad side menu color code throws to the caller.
	 */
	public void applySideMenuColor(View view) {
		view.setBackgroundColor(Color.parseColor(customTheme.getPalette()
				.getSideMenuColor().getColorCode()));
	}


	/**
	 * Passes the ThemeColor overload, which resolves the code and delegates to the string version.
	 */
	public void applySideMenuFontColor(Object view) {
		try{
			applyCustomFontColor(view, customTheme
					.getTypography().getFontColor().getFontSideMenuColor()
					);
			}catch(Exception e){
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
	}
	

	/**
	 * Side menu items get the side menu size, the side menu font color and the side menu font. As
	 * in the other styles, unmatched objects reach the AnyEditTextView cast.
	 */
	public void applySideMenuTextStyle(Object button) {
		try{
		if (button instanceof AnyTextView) {
			((AnyTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getSideMenu().getSize());
			applySideMenuFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getSideMenu()
					.getFontName());
		} else if (button instanceof TextView) {
			((TextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getSideMenu().getSize());
			applySideMenuFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getSideMenu()
					.getFontName());
		} else if (button instanceof AutoCompleteTextView) {
			((AutoCompleteTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getSideMenu().getSize());
			applySideMenuFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getSideMenu()
					.getFontName());
		}
		else if (button instanceof SwitchPlus) {
			((Switch) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getSideMenu().getSize());
			applySideMenuFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getSideMenu()
					.getFontName());
		}else{
			((AnyEditTextView) button).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography()
							.getFontStyle().getSideMenu().getSize());
			applySideMenuFontColor(button);
			applyFont(button, customTheme.getTypography().getFontStyle().getSideMenu()
					.getFontName());
		}
		}catch(Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}
	public void applyTeeTimeLeftTimeTheme(LinearLayout layout,
			String colorCode) {
		// Delegates with no error handling, so a malformed code throws IllegalArgumentException.
		setBackgroundColor(layout, colorCode);
	}

	public void applyTopBarStyle(TextView topbar) {
		try {
			// Only the size step is guarded against missing typography; the font step below still
			// dereferences it and relies on the catch.
			if (customTheme != null && customTheme.getTypography() != null
					&& customTheme.getTypography().getFontStyle() != null) {
				// The top bar takes its size from the H2 style but its font from the top bar
				// style.
				topbar.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						customTheme.getTypography().getFontStyle().getH2()
								.getSize());
			}
			applyFont(
					topbar,
					customTheme.getTypography().getFontStyle().getTopBar()
							.getFontName());
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}
	
	
	public void createBorderShape(TextView tv) {
		// First clears the fill to fully transparent: alpha is the leading byte of the eight-digit
		// code.
		setShapeBackgroundColor(tv.getBackground(), "#00000000");
		// For a GradientDrawable this adds a 3-pixel stroke in the font background color over the
		// cleared fill, which leaves only a border. For a ShapeDrawable or ColorDrawable it
		// overwrites the fill set just before.
		setShapeBackgroundColorEditText(tv.getBackground(), customTheme
				.getTypography().getFontColor().getFontBackgroundColor()
				.getColorCode());
	}

	public void createFonts() {
		try {
			// A null font list throws here; the exception is caught at the end, and
			// typeFaceHashMap stays empty.
			for (Font font : customTheme.getTypography().getFontFamily()
					.getFontList()) {

				// Entries without a file name are skipped, not stored.
				if (font != null && font.getFontFileName() != null) {

					String fontNameOriginal = font.getFontFileName();
					// replaceAll takes a regex, but a lone dash matches only itself.
					// "Montserrat-SemiBold.ttf" becomes "Montserrat SemiBold.ttf".
					fontNameOriginal = fontNameOriginal.replaceAll("-", " ");
					// Keeps what comes before the first dot: "Montserrat SemiBold.ttf" gives
					// "Montserrat SemiBold". A name without a dot makes indexOf return -1,
					// substring throws, and the catch ends the loop for all remaining fonts.
					String fontName = fontNameOriginal.substring(0,
							fontNameOriginal.indexOf("."));
					Typeface typeFace = Utilities.createFontFromAssets(context,
							fontName,fontsMap);

					// If the named font cannot be built, the default font takes its place under
					// the same key, so applyFont still finds an entry.
					if (typeFace == null) {
						typeFace = Utilities.createFontFromAssets(context,DEFAULT_FONT,fontsMap);

					}

					// If the fallback also returned null, null is stored; getFont then returns
					// null even though the key is present. A repeated name replaces the earlier
					// entry.
					typeFaceHashMap.put(fontName, typeFace);

				}

			}

		} catch (Exception e) {
			Utilities.log(e);	
		}

	}

	/**
	 * The target color depends on BaseApplication.theme: theme type 1 gives white, any other type
	 * gives black.
	 */
	public Drawable getColoredDrawable(Drawable myDrawable) {
		String absoluteHexColor = "#000000";
		if(BaseApplication.theme.getThemeType()==1){
			absoluteHexColor="#ffffff";
		}
		int color = Color.parseColor(absoluteHexColor);
		// The masked channel values are divided with integer division before widening to float.
		// For "#000000" all three come to 0.
		float r = (color & 0x00ff0000) / 65535;
		float g = (color & 0x0000ff00) / 255;
		float b = (color & 0x000000ff);
		// Each RGB row has zero multipliers and only an offset, so every pixel's color becomes the
		// constant (r, g, b). The alpha row copies the source alpha, which keeps the drawable's
		// shape.
		float[] matrix = { 0, 0, 0, 0, r, // red
				0, 0, 0, 0, g, // green
				0, 0, 0, 0, b, // blue
				0, 0, 0, 1, 0 }; // alpha

		// The filter is set on the drawable passed in and that same object is returned; no copy is
		// made here.
		myDrawable.setColorFilter(new ColorMatrixColorFilter(matrix));
		return myDrawable;
	}

	/**
	 * Uses the same matrix as the overload above, but the color is supplied by the caller. A
	 * malformed code throws IllegalArgumentException to the caller.
	 */
	public Drawable getColoredDrawable(Drawable myDrawable, String absoluteHexColor) {
		int color = Color.parseColor(absoluteHexColor);
		float r = (color & 0x00ff0000) / 65535;
		float g = (color & 0x0000ff00) / 255;
		float b = (color & 0x000000ff);
		float[] matrix = { 0, 0, 0, 0, r, // red
				0, 0, 0, 0, g, // green
				0, 0, 0, 0, b, // blue
				0, 0, 0, 1, 0 }; // alpha

		myDrawable.setColorFilter(new ColorMatrixColorFilter(matrix));
		return myDrawable;
	}
	
	
	/**
	 * Returns null both for names never built and for names whose typeface could not be built,
	 * including the fallback.
	 */
	public Typeface getFont(String fontName){
		if (typeFaceHashMap != null && typeFaceHashMap.containsKey(fontName)) {
			return typeFaceHashMap.get(fontName);
		}
		return null;
	}

	/**
	 * Has no catch; parseColor throws for a null or malformed code.
	 */
	public void setBackgroundColor(View view, String colorCode) {
		view.setBackgroundColor(Color.parseColor(colorCode));
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setBackgroundDrawable(TextView view, Drawable drawable) {
		if(view!=null){
			try{
				// setBackground exists from API 16 (JELLY_BEAN); older devices need the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackgroundDrawable(drawable);
				} else {
					view.setBackground(drawable);
				}	
			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
		}
		
	}

	/**
	 * StateListDrawable uses the first state set that matches, in the order added. Pressed and
	 * focused share one drawable, then disabled, then an empty set that matches every state. A
	 * disabled view that has focus therefore shows the pressed look.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setButtonBackground(View view,ThemeColor colorPressed,ThemeColor colorNormal,ThemeColor colorDisable) {
		
		try {
			// Each of the three drawables is recolored in its own try block, so a bad color code
			// leaves that drawable in its resource color but it is still added.
			Drawable drawablePressed = Utilities.getDrawableForViews(context,R.drawable.button_pressed);
			StateListDrawable sla = new StateListDrawable();
			try{
			if(drawablePressed instanceof ShapeDrawable){
				((ShapeDrawable)drawablePressed).getPaint().setColor(Color.parseColor(colorPressed.getColorCode()));
			}else if(drawablePressed instanceof GradientDrawable){
				((GradientDrawable)drawablePressed).setColor(Color.parseColor(colorPressed.getColorCode()));
			}else if(drawablePressed instanceof ColorDrawable){
				((ColorDrawable)drawablePressed).setColor(Color.parseColor(colorPressed.getColorCode()));
			}
			}catch(Exception e){
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
			sla.addState(new int[] { android.R.attr.state_pressed }, 
					drawablePressed);
			sla.addState(new int[] { android.R.attr.state_focused }, 
					drawablePressed);
			
			Drawable drawableDisbale = Utilities.getDrawableForViews(context,R.drawable.button_disabled);
			try{
				if(drawableDisbale instanceof ShapeDrawable){
					((ShapeDrawable) drawableDisbale).getPaint().setColor(Color.parseColor(colorDisable.getColorCode()));
				}else if(drawableDisbale instanceof GradientDrawable){
					((GradientDrawable)drawableDisbale).setColor(Color.parseColor(colorDisable.getColorCode()));
				}else if(drawableDisbale instanceof ColorDrawable){
					((ColorDrawable)drawableDisbale).setColor(Color.parseColor(colorDisable.getColorCode()));
				}
				}catch(Exception e){
					Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
				}
			sla.addState(new int[] { -android.R.attr.state_enabled }, 
					drawableDisbale);
			Drawable drawableNormal = Utilities.getDrawableForViews(context,R.drawable.button_normal);
			
			try{
				if(drawableNormal instanceof ShapeDrawable){
					((ShapeDrawable) drawableNormal).getPaint().setColor(Color.parseColor(colorNormal.getColorCode()));
				}else if(drawableNormal instanceof GradientDrawable){
					((GradientDrawable) drawableNormal).setColor(Color.parseColor(colorNormal.getColorCode()));
				}else if(drawableNormal instanceof ColorDrawable){
					((ColorDrawable) drawableNormal).setColor(Color.parseColor(colorNormal.getColorCode()));
				}
				}catch(Exception e){
					Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
				}
			// The empty state set matches everything, so it must be added last or it would hide
			// the states after it.
			sla.addState(new int[] {}, 
					drawableNormal);
			// setBackground is API 16+, which is why the NewApi lint is suppressed.
			view.setBackground(sla);
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	/**
	 * Same state order and per-drawable error handling as the ThemeColor overload, but with raw
	 * color code strings.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setButtonBackground(View view,String colorPressed,String colorNormal,String colorDisable) {
		
		try {
			Drawable drawablePressed = Utilities.getDrawableForViews(context,R.drawable.button_pressed);
			StateListDrawable sla = new StateListDrawable();
			try {
				if (drawablePressed instanceof ShapeDrawable) {
					((ShapeDrawable) drawablePressed).getPaint().setColor(
							Color.parseColor(colorPressed));
				} else if (drawablePressed instanceof GradientDrawable) {
					((GradientDrawable) drawablePressed)
							.setColor(Color.parseColor(colorPressed));
				} else if (drawablePressed instanceof ColorDrawable) {
					((ColorDrawable) drawablePressed)
							.setColor(Color.parseColor(colorPressed));
				}

			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
			sla.addState(new int[] { android.R.attr.state_pressed }, 
					drawablePressed);
			sla.addState(new int[] { android.R.attr.state_focused }, 
					drawablePressed);
			
			Drawable drawableDisbale = Utilities.getDrawableForViews(context,R.drawable.button_disabled);
			try {
				if (drawableDisbale instanceof ShapeDrawable) {
					((ShapeDrawable) drawableDisbale).getPaint().setColor(
							Color.parseColor(colorDisable));
				} else if (drawableDisbale instanceof GradientDrawable) {
					((GradientDrawable) drawableDisbale)
							.setColor(Color.parseColor(colorDisable));
				} else if (drawableDisbale instanceof ColorDrawable) {
					((ColorDrawable) drawableDisbale)
							.setColor(Color.parseColor(colorDisable));
				}

			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}

			sla.addState(new int[] { -android.R.attr.state_enabled }, 
					drawableDisbale);
			Drawable drawableNormal = Utilities.getDrawableForViews(context,R.drawable.button_normal);
			
			try {
				if (drawableNormal instanceof ShapeDrawable) {
					((ShapeDrawable) drawableNormal).getPaint().setColor(
							Color.parseColor(colorNormal));
				} else if (drawableNormal instanceof GradientDrawable) {
					((GradientDrawable) drawableNormal)
							.setColor(Color.parseColor(colorNormal));
				} else if (drawableNormal instanceof ColorDrawable) {
					((ColorDrawable) drawableNormal)
							.setColor(Color.parseColor(colorNormal));
				}

			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
			sla.addState(new int[] {}, 
					drawableNormal);
			view.setBackground(sla);
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * Default mapping: pressed and focused use the secondary color, normal uses the accent color
	 * and disabled uses the font disable color.
	 */
	public void setButtonBackground(Button button) {
		setButtonBackground(button, customTheme.getPalette().getSecondaryColor(),
				customTheme.getPalette().getAccentColor(),
				customTheme.getTypography().getFontColor().getFontDisableColor());
	}	
	

	/**
	 * Builds the same state list as setButtonBackground from the round drawable resources, with
	 * theme colors fixed: secondary when pressed or focused, font disable when disabled, accent
	 * otherwise.
	 */
	@SuppressLint("NewApi")
	public void setCircledViewClickableBackground(Object circuledView){
		try {
			Drawable drawablePressed = Utilities.getDrawableForViews(context,R.drawable.button_pressed_round);
			StateListDrawable sla = new StateListDrawable();
			try {
				if (drawablePressed instanceof ShapeDrawable) {
					((ShapeDrawable) drawablePressed).getPaint().setColor(
							Color.parseColor(customTheme.getPalette()
									.getSecondaryColor().getColorCode()));
				} else if (drawablePressed instanceof GradientDrawable) {
					((GradientDrawable) drawablePressed)
							.setColor(Color.parseColor(customTheme
									.getPalette().getSecondaryColor()
									.getColorCode()));
				} else if (drawablePressed instanceof ColorDrawable) {
					((ColorDrawable) drawablePressed)
							.setColor(Color.parseColor(customTheme
									.getPalette().getSecondaryColor()
									.getColorCode()));
				}

			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
			sla.addState(new int[] { android.R.attr.state_pressed }, 
					drawablePressed);
			sla.addState(new int[] { android.R.attr.state_focused }, 
					drawablePressed);
			
			Drawable drawableDisbale = Utilities.getDrawableForViews(context,R.drawable.button_disabled_round);
			try {
				if (drawableDisbale instanceof ShapeDrawable) {
					((ShapeDrawable) drawableDisbale).getPaint().setColor(
							Color.parseColor(customTheme
									.getTypography().getFontColor()
									.getFontDisableColor().getColorCode()));
				} else if (drawableDisbale instanceof GradientDrawable) {
					((GradientDrawable) drawableDisbale)
							.setColor(Color.parseColor(customTheme
									.getTypography().getFontColor()
									.getFontDisableColor().getColorCode()));
				} else if (drawableDisbale instanceof ColorDrawable) {
					((ColorDrawable) drawableDisbale)
							.setColor(Color.parseColor(customTheme
									.getTypography().getFontColor()
									.getFontDisableColor().getColorCode()));
				}

			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}

			sla.addState(new int[] { -android.R.attr.state_enabled }, 
					drawableDisbale);
			Drawable drawableNormal = Utilities.getDrawableForViews(context,R.drawable.button_normal_round);
			
			try {
				if (drawableNormal instanceof ShapeDrawable) {
					((ShapeDrawable) drawableNormal).getPaint().setColor(
							Color.parseColor(customTheme
									.getPalette().getAccentColor()
									.getColorCode()));
				} else if (drawableNormal instanceof GradientDrawable) {
					((GradientDrawable) drawableNormal)
							.setColor(Color.parseColor(customTheme
									.getPalette().getAccentColor()
									.getColorCode()));
				} else if (drawableNormal instanceof ColorDrawable) {
					((ColorDrawable) drawableNormal)
							.setColor(Color.parseColor(customTheme
									.getPalette().getAccentColor()
									.getColorCode()));
				}

			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
			sla.addState(new int[] {}, 
					drawableNormal);
			// An object that is not a TextView fails the Button cast; the outer catch logs it, and
			// the background is left unchanged.
			if(circuledView instanceof TextView){
				((TextView) circuledView).setBackground(sla);
			}else{
				((Button) circuledView).setBackground(sla);
			}
			
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * SRC_ATOP paints the color over the existing background only where that background is not
	 * transparent. A view with no background throws a NullPointerException, which is caught and
	 * logged.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setEditFieldBackgroundColor(Object view, String color) {

		if (view != null) {
			try {
				if (view instanceof EditText) {
					((EditText) view).getBackground().setColorFilter(
							Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
				}else if (view instanceof AutoCompleteTextView) {
					((AutoCompleteTextView) view).getBackground().setColorFilter(
							Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
				} else if(view instanceof TextView){
					((TextView) view).getBackground().setColorFilter(
							Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
				}
			} catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
		}

	}

	public void setProgressbarColor(Context context, ProgressBar progressBar,
			String color) {

		// Below Lollipop the indeterminate drawable goes through DrawableCompat wrap, setTint and
		// unwrap, and is then set back on the bar.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat
					.wrap(progressBar.getIndeterminateDrawable());
			android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable,
					Color.parseColor(color));
			progressBar.setIndeterminateDrawable(android.support.v4.graphics.drawable.DrawableCompat
					.unwrap(drawable));
		} else {
			// From Lollipop on, a SRC_IN filter replaces the drawable's colors with the given one
			// while keeping its alpha. A malformed code throws, since this method has no catch.
			progressBar.getIndeterminateDrawable().setColorFilter(
					Color.parseColor(color), PorterDuff.Mode.SRC_IN);
		}
	}

	/**
	 * The default fill is the palette accent color.
	 */
	public void setShapeBackgroundColor(Drawable drawable) {
		setShapeBackgroundColor(drawable,customTheme.getPalette().getAccentColor().getColorCode());
	}

	/**
	 * Only ShapeDrawable, GradientDrawable and ColorDrawable are recolored; any other drawable
	 * type is left unchanged without an error.
	 */
	public void setShapeBackgroundColor(Drawable drawable, String string) {
		try {
			if (drawable instanceof ShapeDrawable) {
				((ShapeDrawable) drawable).getPaint().setColor(Color.parseColor(string));
			} else if (drawable instanceof GradientDrawable) {
				((GradientDrawable) drawable).setColor(Color.parseColor(string));
			} else if (drawable instanceof ColorDrawable) {
				((ColorDrawable) drawable).setColor(Color.parseColor(string));
			}

		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	/**
	 * For a GradientDrawable only the border changes, to a 3-pixel stroke, and its fill is kept.
	 * For the other two types the whole fill takes the color.
	 */
	public void setShapeBackgroundColorEditText(Drawable drawable,String colorCode) {
		 try {
	            if (drawable instanceof ShapeDrawable) {
	                ((ShapeDrawable) drawable).getPaint().setColor(Color.parseColor(colorCode));
	            } else if (drawable instanceof GradientDrawable) {
	                ((GradientDrawable)drawable).setStroke(3, Color.parseColor(colorCode));
	            } else if (drawable instanceof ColorDrawable) {
	                ((ColorDrawable) drawable).setColor(Color.parseColor(colorCode));
	            }

	        } catch (Exception e) {
	            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
	        }
	}
	/**
	 * Identical to the method above except that a GradientDrawable gets a 2-pixel stroke instead
	 * of 3.
	 */
	public void setShapeBackgroundColorEditTextSmallStroke(Drawable drawable,String colorCode) {
		 try {
	            if (drawable instanceof ShapeDrawable) {
	                ((ShapeDrawable) drawable).getPaint().setColor(Color.parseColor(colorCode));
	            } else if (drawable instanceof GradientDrawable) {
	                ((GradientDrawable)drawable).setStroke(2, Color.parseColor(colorCode));
	            } else if (drawable instanceof ColorDrawable) {
	                ((ColorDrawable) drawable).setColor(Color.parseColor(colorCode));
	            }

	        } catch (Exception e) {
	            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
	        }
	}

}
