/*
 * A compound top bar that inflates layout_top_bar into itself, looks up its child views and paints
 * them from the app-wide theme held in BaseApplication. Each constructor runs initTopBar, which
 * inflates the layout, then calls bindViews (ending in applyTheme) and then initViews, so theme
 * colors are read at construction time. After that, callers reshape the bar through the public
 * show, hide and set methods. These switch visibility among the left back area, the centre (title,
 * sub-title or club image) and the right slot, which holds an icon button, a text button, a
 * notification badge or the stopwatch text. The theming steps are wrapped in try/catch that logs
 * and continues, so a missing theme leaves views unstyled rather than crashing construction.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.Utilities;

public class CustomTopBar extends LinearLayout {

    ImageView imgClub;
    LinearLayout linBackButton, linRight;
    LinearLayout linRootTopBar;
    ImageView iconLeft;
    TextView txtTitle;
    ImageView iconRightButton;
    TextView txtBack;
    TextView iconRightButtonText;
    RelativeLayout relHomeNotification;
    ImageView iconNotification;
    TextView txtNotification;
    private TextView txtStopWatch;
    TextView txtSubTitle;
    /**
     * Set by callers through setSettingsConfiguration; only hideRightIcons reads it, to decide
     * whether the left icon stays visible, and a null value there means the icon is hidden.
     */
    SettingsConfiguration settingsConfiguration;
    /**
     * Stored before initTopBar runs so applyTheme can load the stopwatch drawable through
     * getAppContext; setNotificationClickListener and setRightMenuClickListener also load
     * drawables with it.
     */
    private Context appContext;

    public CustomTopBar(Context context) {
        super(context);
        // setAppContext has to come before initTopBar, because applyTheme, reached through
        // initTopBar, reads getAppContext.
        setAppContext(context);
        initTopBar(context);
    }

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAppContext(context);
        initTopBar(context);
        if (attrs != null) {
            // initAttrs has an empty body, so XML attributes change nothing beyond what
            // LinearLayout itself reads.
            initAttrs(context, attrs);
        }
    }

    public CustomTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAppContext(context);
        initTopBar(context);
        if (attrs != null) {
            initAttrs(context, attrs);
        }
    }

    /**
     * Styles the text views and tints the icons with the theme's primary font color. Any
     * exception, such as one from a null theme, is logged, and the steps after it in the block are
     * skipped.
     */
    private void applyTheme() {
        try {
            BaseApplication.themeManager.applyTopBarStyle(txtTitle);
            BaseApplication.themeManager.applyTopBarStyle(txtBack);
            BaseApplication.themeManager.applyTopBarStyle(txtNotification);

            Drawable drawable = Utilities.getDrawableForViews(getAppContext(), R.drawable.ic_stopwatch);

            BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(txtTitle);
            BaseApplication.themeManager.applyPrimaryFontColor(txtSubTitle);
            BaseApplication.themeManager.applyPrimaryFontColor(txtBack);
            BaseApplication.themeManager.applyPrimaryFontColor(txtStopWatch);
            BaseApplication.themeManager.applyIconsColorFilter(iconNotification, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyIconsColorFilter(iconLeft, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(txtNotification);

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Must run after inflation, because the ids are looked up among the inflated children;
     * applyTheme at the end relies on the fields assigned here.
     */
    private void bindViews() {
        linRootTopBar = (LinearLayout) findViewById(R.id.linRootTopBar);
        iconLeft = (ImageView) findViewById(R.id.iconLeft);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        iconRightButton = (ImageView) findViewById(R.id.iconRightButton);

        iconRightButtonText = (TextView) findViewById(R.id.iconRightButtonText);
        imgClub = (ImageView) findViewById(R.id.imgClub);

        txtBack = (TextView) findViewById(R.id.txtBack);
        linBackButton = (LinearLayout) findViewById(R.id.linBackButton);
        relHomeNotification = (RelativeLayout) findViewById(R.id.relHomeNotification);
        iconNotification = (ImageView) findViewById(R.id.iconNotification);
        txtNotification = (TextView) findViewById(R.id.txtNotification);

        txtStopWatch = (TextView) findViewById(R.id.txtStopWatch);
        linRight = (LinearLayout) findViewById(R.id.linRight);

        txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        // Keeps the current typeface family but forces italic, so the sub-title is set apart from
        // the title.
        txtSubTitle.setTypeface(txtSubTitle.getTypeface(), Typeface.ITALIC);


        applyTheme();
    }

    /**
     * Null becomes an empty string and surrounding whitespace is trimmed; for example null gives
     * "" and "  Home " gives "Home".
     */
    private String getProperText(String text) {
        String properText = "";
        if (text != null) {
            properText = text;
        }
        properText = properText.trim();
        return properText;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initTopBar(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the layout's views inside this LinearLayout, which the
        // findViewById calls in bindViews depend on.
        inflater.inflate(R.layout.layout_top_bar, this, true);
        bindViews();
        initViews();
    }

    private void initViews() {
        try {
            // Color.parseColor throws IllegalArgumentException on a malformed code; the catch logs
            // it and the bar keeps its layout background.
            int bgColor = Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            linRootTopBar.setBackgroundColor(bgColor);

            BaseApplication.themeManager.applyIconsColorFilter(iconLeft, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyIconsColorFilter(iconNotification, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyH2TextStyle(txtBack);

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public Context getAppContext() {
        return appContext;
    }


    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Besides returning the image, this switches the centre from text to image by hiding title and
     * sub-title; setTitle switches it back.
     */
    public ImageView getClubImage() {
        txtSubTitle.setVisibility(View.GONE);
        txtTitle.setVisibility(View.GONE);
        imgClub.setVisibility(View.VISIBLE);
        return imgClub;
    }

    /**
     * Returns the same view that both showCountDownTimer variants and showRightTextClickListener
     * reconfigure.
     */
    public TextView getCountDownTimer() {
        return txtStopWatch;
    }

    public ImageView getRightIcon() {
        return iconRightButton;
    }

    public SettingsConfiguration getSettingsConfiguration() {
        return settingsConfiguration;
    }

    public TextView getSubTitleView() {
        TextView subTitle = null;
        try {
            subTitle = txtSubTitle;
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return subTitle;

    }

    public TextView getTitleText() {
        return txtTitle;
    }

    public void hideLeftIcon() {
        iconLeft.setVisibility(View.GONE);
    }

    public void hideLeftMenu() {
        hideLeftIcon();
        hideLeftText();
    }

    public void hideLeftNavigation() {
        // INVISIBLE keeps the back area's space in the layout, unlike GONE.
        linBackButton.setVisibility(View.INVISIBLE);
    }

    public void hideLeftText() {
        txtBack.setVisibility(View.GONE);
    }

    /**
     * Also hides the right icon button; both use INVISIBLE, so their space is kept.
     */
    public void hideNotificationIcon() {
        relHomeNotification.setVisibility(View.INVISIBLE);
        iconRightButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears all four right-hand items: icon and notification area go INVISIBLE and keep their
     * space, while the text button and stopwatch go GONE.
     */
    public void hideRightIcon() {
        iconRightButton.setVisibility(View.INVISIBLE);
        iconRightButtonText.setVisibility(View.GONE);
        relHomeNotification.setVisibility(View.INVISIBLE);
        txtStopWatch.setVisibility(View.GONE);
    }

    /**
     * Unlike hideRightIcon, this uses GONE and leaves iconRightButtonText untouched. The left icon
     * is shown only when the settings configuration is non-null and getClubNowVersion returns 1;
     * otherwise it is hidden.
     */
    public void hideRightIcons() {
        try {
            iconRightButton.setVisibility(View.GONE);
            relHomeNotification.setVisibility(View.GONE);
            txtStopWatch.setVisibility(View.GONE);
            if (getSettingsConfiguration() != null && getSettingsConfiguration().getClubNowVersion() == 1)
                iconLeft.setVisibility(View.VISIBLE);
            else iconLeft.setVisibility(View.GONE);

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Shows the left icon with the given image and listener and hides the back text.
     */
    public void leftMenuClickListener(int resIcon, View.OnClickListener listener) {
        iconLeft.setVisibility(View.VISIBLE);
        iconLeft.setImageResource(resIcon);
        iconLeft.setOnClickListener(listener);
        txtBack.setVisibility(View.GONE);
    }

    /**
     * The same listener goes on the icon and on the whole back area, so a tap on either triggers
     * it; visibility is not changed.
     */
    public void leftMenuClickListner(View.OnClickListener listener) {
        iconLeft.setOnClickListener(listener);
        linBackButton.setOnClickListener(listener);
    }

    public void rightMenuClickListner(View.OnClickListener listener) {
        iconRightButton.setVisibility(View.VISIBLE);
        iconRightButton.setOnClickListener(listener);
    }

    /**
     * showText picks VISIBLE or GONE for the back text; the icon image changes either way, but its
     * visibility does not.
     */
    public void setLeftMenuIcon(int resIcon, boolean showText) {
        if (showText) {
            txtBack.setVisibility(View.VISIBLE);
        } else {
            txtBack.setVisibility(View.GONE);
        }
        iconLeft.setImageResource(resIcon);
    }

    public void setNotificationClickListener(int resIcon, View.OnClickListener listener) {
        try {
            // hideRightIcons runs first to clear the right slot, and it also decides the left
            // icon's visibility as a side effect.
            hideRightIcons();
            showNotificationIcon();
            Drawable drawable = Utilities.getDrawableForViews(appContext, resIcon);
            BaseApplication.themeManager.getColoredDrawable(drawable, (BaseApplication.theme.getFontPrimaryColor()));

            iconNotification.setVisibility(View.VISIBLE);
            iconNotification.setImageResource(resIcon);
            iconNotification.setOnClickListener(listener);
            txtStopWatch.setVisibility(View.GONE);
            // A transparent background keeps the bar color showing behind the icon.
            iconNotification.setBackgroundColor(Color.parseColor("#00000000"));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void setNotificationsCounter(int value, View.OnClickListener listener) {
        try {

            // Any nonzero value, including negatives, shows the badge with that count,
            // and the listener is not used. Zero also clears the text.
            if (value != 0) {
                txtNotification.setVisibility(View.VISIBLE);
                txtNotification.setText(String.valueOf(value));
            } else {
                txtNotification.setVisibility(View.GONE);
                txtNotification.setText("");
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void setRightIconImage(Drawable icon) {
        iconRightButton.setImageDrawable(icon);
    }

    /**
     * The right slot ends up holding only the icon, because the stopwatch and notification area
     * are hidden.
     */
    public void setRightMenuClickListener(int resIcon, View.OnClickListener listener) {
        try {
            Drawable drawable = Utilities.getDrawableForViews(appContext, resIcon);
            BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getFontPrimaryColor());

            iconRightButton.setVisibility(View.VISIBLE);
            iconRightButton.setImageResource(resIcon);
            iconRightButton.setOnClickListener(listener);
            txtStopWatch.setVisibility(View.GONE);
            iconRightButton.setBackgroundColor(Color.parseColor("#00000000"));
            relHomeNotification.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Unlike the overload above, this keeps the current image and leaves the notification area as
     * it was.
     */
    public void setRightMenuClickListener(View.OnClickListener listener) {
        iconRightButton.setVisibility(View.VISIBLE);
        iconRightButton.setOnClickListener(listener);
        txtStopWatch.setVisibility(View.GONE);

    }

    /**
     * Replaces the right icon with a text button in the primary font color; the text is set as
     * given, without trimming.
     */
    public void setRightMenuTextViewClickListener(String text, View.OnClickListener listener) {
        try {
            iconRightButtonText.setVisibility(View.VISIBLE);
            BaseApplication.themeManager.applyPrimaryFontColor(iconRightButtonText);
            iconRightButtonText.setText(text);
            iconRightButtonText.setOnClickListener(listener);
            txtStopWatch.setVisibility(View.GONE);
            iconRightButton.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void setSettingsConfiguration(SettingsConfiguration settingsConfiguration) {
        this.settingsConfiguration = settingsConfiguration;
    }

    public void setSubTitle(String subTitle) {

        try {
            // Text is applied only while the sub-title is GONE. Example: after setTitle("A"),
            // setSubTitle("x") shows x, but a second setSubTitle("y") still shows x until setTitle
            // hides the sub-title again.
            if (txtSubTitle.getVisibility() == View.GONE) {
                txtSubTitle.setVisibility(View.VISIBLE);
                txtSubTitle.setText(getProperText(subTitle));
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Hides the sub-title and club image and shows the trimmed title; the marquee is applied after
     * the text is set.
     */
    public void setTitle(String title) {

        try {
            txtSubTitle.setVisibility(View.GONE);
            txtTitle.setVisibility(View.VISIBLE);
            imgClub.setVisibility(View.GONE);
            txtTitle.setText(getProperText(title));
            Utilities.applyMarquee(txtTitle);
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Shows the stopwatch without touching its text, listener or gravity, so whatever an earlier
     * call set stays in place.
     */
    public void showCountDownTimer() {
        linRight.setVisibility(View.VISIBLE);
        iconRightButton.setVisibility(View.GONE);
        txtStopWatch.setVisibility(View.VISIBLE);
    }

    public void showCountDownTimer(String time) {
        try {
            // Clears any listener left by showRightTextClickListener, and the gravity and drawable
            // below also undo that method's centring and calendar icon.
            txtStopWatch.setOnClickListener(null);
            linRight.setVisibility(View.VISIBLE);
            txtStopWatch.setVisibility(View.VISIBLE);
            iconRightButton.setVisibility(View.GONE);
            txtStopWatch.setText(time);
            txtStopWatch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Utilities.setViewDrawablesLTRB(txtStopWatch.getContext(), txtStopWatch, Utilities.getDrawableForViews(txtStopWatch.getContext(), R.drawable.ic_stopwatch), null, null, null);

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void showLeftNavigation() {
        linBackButton.setVisibility(View.VISIBLE);
    }

    public void showNotificationIcon() {
        relHomeNotification.setVisibility(View.VISIBLE);
    }

    public void showRightButton() {
        iconRightButton.setVisibility(View.VISIBLE);
        txtStopWatch.setVisibility(View.GONE);
    }

    /**
     * Reuses the stopwatch view as a clickable, centred text button with a calendar drawable on
     * its left.
     */
    public void showRightTextClickListener(String text, View.OnClickListener listener) {
        try {
            linRight.setVisibility(View.VISIBLE);
            txtStopWatch.setVisibility(View.VISIBLE);
            iconRightButton.setVisibility(View.GONE);
            txtStopWatch.setText(text);
            txtStopWatch.setGravity(Gravity.CENTER);

            txtStopWatch.setOnClickListener(listener);
            Drawable icon = Utilities.getDrawableForViews(txtStopWatch.getContext(), R.drawable.ic_calendar);
            Utilities.setViewDrawablesLTRB(txtStopWatch.getContext(), txtStopWatch, icon, null, null, null);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


}
