/*
 * Gives every screen its shared setup and helpers. onCreate fills the protected fields
 * (preferences, Gson, theme, Picasso, and an S3 transfer utility when chat is configured).
 * onViewCreated then calls the applyFragmentTheme and setEventListeners hooks in that order, after
 * the views exist. onResume rebuilds the shared top bar. Navigation, dialogs and loaders go to the
 * host through getMainActivity, so helpers without a null check need the fragment attached to a
 * MainActivity. The static expand and collapse helpers animate a view's height and can report
 * their end through a callback.
 */
package com.normevo.whispering.fragments.abstracts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dialogs.PickerDialog;
import com.normevo.whispering.fragments.SideMenuFragment;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.AWSUtil;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * Base of every screen hosted by MainActivity: theme, preferences and Gson for the subclass, the
 * top bar, navigation through the host's fragment stack, dialogs, loaders and small view helpers.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Request code sent with the contact picker in pickContact; a subclass's onActivityResult
     * matches on it to recognise the picked contact.
     */
    public static final int REQUEST_PICK_CONTACT = 4000;

    protected ThemeManager themeManager;
    protected Theme theme;
    protected Gson gson;
    protected BasePreferenceHelper prefHelper;
    protected TransferUtility transferUtility;
    protected Picasso picasso;
    /**
     * Elapsed-realtime stamp of the last accepted click, read by clickedAgain. Starting at 0 lets
     * the first click through once the device has been up for more than a second.
     */
    protected long mLastClickTime = 0;
    protected View view;
    protected android.graphics.Typeface helveticaneue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment builds its own preference helper from the host. The host is attached by
        // onCreate, so getActivity is set here.
        prefHelper = new BasePreferenceHelper(getActivity());
        gson = new Gson();
        theme = BaseApplication.theme;
        themeManager = BaseApplication.themeManager;
        picasso = Utilities.picasso(getActivity());
        // Chat files move through S3; only a club with chat has its configuration.
        if (getActivity() instanceof MainActivity && getMainActivity().getChatConfigurations() != null) {
            transferUtility = new AWSUtil().getTransferUtility(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theme failures are only logged, so a bad theme value never stops the screen.
        // setEventListeners below still runs afterwards.
        try {
            applyFragmentTheme();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        // Listeners are set after theming and after the subclass's views exist, because
        // onViewCreated runs once onCreateView has returned.
        setEventListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible screen (or tab) owns the top bar; it is set up again each time it comes back.
        // Pages of a pager are all resumed at once, so their host sets the bar instead.
        if (getActivity() instanceof MainActivity && getMainActivity().getCustomTopBar() != null && !isHidden()
                && !(getView() != null && getView().getParent() instanceof android.support.v4.view.ViewPager)) {
            // Hidden screens, such as tabs added by replaceFragmentWithTag and then hidden, also
            // skip this step, so only the screen that is shown resets the bar.
            setCustomTopBar(getMainActivity().getCustomTopBar());
        }
    }

    protected void applyFragmentTheme() {
    }

    protected void setEventListeners() {
    }

    /**
     * Resets the shared top bar for this screen: the host's title, the left menu or back arrow,
     * and the club settings that decide which icons show.
     */
    public void setCustomTopBar(CustomTopBar customTopBar) {
        // A null bar is ignored, so callers can pass getCustomTopBar() unchecked while the
        // fragment is detached.
        if (customTopBar == null) {
            return;
        }
        customTopBar.setVisibility(View.VISIBLE);
        customTopBar.setSettingsConfiguration(prefHelper.getSettingsConfiguration());
        customTopBar.showLeftNavigation();
        // The left button reflects the host's stack. With more than one screen it becomes a back
        // arrow that calls onBackPressed. With only the root screen (a count of 1) it opens the
        // side menu. The new listener replaces the old one on every call.
        if (getMainActivity() != null && getMainActivity().getFragmentSizeOnStack() > 1) {
            customTopBar.leftMenuClickListener(R.drawable.ic_back_arrow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            customTopBar.leftMenuClickListener(R.drawable.ic_side_menu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSideMenu();
                }
            });
        }
        if (getMainActivity() != null) {
            // The title is always taken from the host and never from this fragment, so it must be
            // set on MainActivity before the bar is reset.
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    public CustomTopBar getCustomTopBar() {
        // Null when the fragment is detached. Callers of setCustomTopBar then get the bar's own
        // null check.
        return getMainActivity() != null ? getMainActivity().getCustomTopBar() : null;
    }

    public MainActivity getMainActivity() {
        // A plain cast: null when detached, and a ClassCastException if the host is any activity
        // other than MainActivity.
        return (MainActivity) getActivity();
    }

    public BasePreferenceHelper getPrefHelper() {
        return prefHelper;
    }

    public Member getMember() {
        return Configuration.getInstance().getMember();
    }

    public void setMember(Member member) {
        Configuration.getInstance().setMember(member);
    }

    public int getMemberId() {
        Member member = Configuration.getInstance().getMember();
        // Returns 0 when no member is stored, so callers check for 0 rather than for null.
        return member != null ? member.getMemberId() : 0;
    }

    public int getClientId() {
        // Same rule as getMemberId: 0 when no client is stored in Configuration.
        return Configuration.getInstance().getClient() != null ? Configuration.getInstance().getClient().getClientId() : 0;
    }

    /**
     * Parameters the server hands the member for single sign-on pages, from the home info.
     */
    public Map<String, String> getRunTimeParameters() {
        // Null when the fragment is detached or the host has no home info yet, so callers must
        // handle a null map.
        if (getMainActivity() != null && getMainActivity().info != null) {
            return getMainActivity().info.getSsoParameters();
        }
        return null;
    }

    // ---- navigation ----

    public void replaceFragment(BaseFragment fragment) {
        // No attachment check is made: this must be called while the fragment is on a
        // MainActivity.
        getMainActivity().replaceFragment(fragment);
    }

    /**
     * Replaces the content of a container inside this screen (tabs and embedded pages).
     */
    public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        // Uses the child manager, so containerId must be a container inside this fragment's own
        // view.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw after the host has saved its state. Such a change
        // may then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds a tab's screen under its class name; the host then shows or hides it.
     */
    public void replaceFragmentWithTag(BaseFragment fragment, int containerId, boolean addToBackStack) {
        // The tag is the class's simple name, so two screens of the same class share one tag. The
        // same name labels the back-stack entry.
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // add rather than replace: earlier tab screens stay in the container, and the host shows
        // or hides each one.
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public boolean isFragmentAlive(String fragmentTag) {
        if (getMainActivity() == null) {
            return false;
        }
        Fragment fragment = getMainActivity().getFragmentByTag(fragmentTag);
        // False when the fragment is detached, when no fragment has the tag, or when the found
        // fragment is no longer added.
        return fragment != null && fragment.isAdded();
    }

    public void clearStack() {
        getMainActivity().clearStack();
    }

    public void onBackPressed() {
        if (getMainActivity() != null) {
            getMainActivity().onBackPressed();
        }
    }

    /**
     * Records which screen is on top; the drawer and the home screen read it.
     */
    public void handleBottomMenu(String fragmentTag) {
        // The field is static, so the value is shared across every fragment and survives screen
        // changes until the next call.
        SideMenuFragment.currentTopFragment = fragmentTag;
    }

    public void handleWebView(SideMenuItem sideMenuItem) {
        getMainActivity().handleEventListener(sideMenuItem);
    }

    public void showSideMenu() {
        getMainActivity().openLeftMenu();
    }

    public void closeLeftMenu() {
        getMainActivity().closeLeftMenu();
    }

    /**
     * Left top-bar button: back when there is a screen to go back to, otherwise the side menu.
     */
    public void handleLeftNevigation() {
        // Same rule as the top bar's left button: a stack count above 1 means back, otherwise the
        // side menu.
        if (getMainActivity().getFragmentSizeOnStack() > 1) {
            onBackPressed();
        } else {
            showSideMenu();
        }
    }

    // ---- dialogs and loaders ----

    /** The activity whose loader this screen showed: a reply that comes after the screen left still hides it. */
    private MainActivity loaderActivity;

    public void showLoader() {
        if (getMainActivity() != null) {
            // The activity is remembered before the loader is shown, so a later hideLoader can
            // still find it.
            loaderActivity = getMainActivity();
            loaderActivity.showLoader();
        }
    }

    public void hideLoader() {
        // The current host comes first. Only a detached fragment falls back to the remembered
        // activity. If neither exists, nothing happens.
        MainActivity activity = getMainActivity() != null ? getMainActivity() : loaderActivity;
        if (activity != null) {
            activity.hideLoader();
        }
    }

    public void showInfoDialog(String message) {
        // The dialog helpers do no null check, so they need an attached MainActivity.
        getMainActivity().showDialog(message);
    }

    public void showInfoDialog(String message, OnItemClickCallback callback) {
        getMainActivity().showDialog(message, callback);
    }

    public void showInfoDialog(String title, String message, String okayText, String cancelText, OnItemClickCallback okay, OnItemClickCallback cancel) {
        getMainActivity().showDialog(title, message, okayText, cancelText, okay, cancel);
    }

    public void showInfoDialog(String title, String message, String okayText, String cancelText, OnItemClickCallback okay, OnItemClickCallback cancel, OnItemClickCallback cross) {
        getMainActivity().showDialog(title, message, okayText, cancelText, okay, cancel, cross);
    }

    public void showInfoDialogThreeButtons(String title, String message, String okayText, String cancelText, String otherText, OnItemClickCallback okay, OnItemClickCallback cancel, OnItemClickCallback other) {
        getMainActivity().showDialog(title, message, okayText, cancelText, otherText, okay, cancel, other);
    }

    public void hideInfoDialog() {
        getMainActivity().hideInfoDialog();
    }

    public void showPickerDialog(String title, String topText, String bottomText, OnClickListener callback) {
        PickerDialog dialog = new PickerDialog();
        Bundle bundle = new Bundle();
        // PickerDialog reads these argument keys, and the callback receives the user's button
        // choice.
        bundle.putString("title", title);
        bundle.putString("top_btn_text", topText);
        bundle.putString("bottom_btn_text", bottomText);
        dialog.setArguments(bundle);
        dialog.setCallBack(callback);
        // Shown on the activity's manager rather than this fragment's child manager, tagged with
        // the dialog's class name.
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // ---- checks ----

    public boolean checkInternet() {
        // On false the no-connection dialog is already shown, so the caller only has to stop.
        if (Utilities.isNetworkAvailable(getActivity())) {
            return true;
        }
        showInfoDialog(com.normevo.whispering.dao.api.retrofit.CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
        return false;
    }

    public boolean isValidEmaill(String email) {
        return Utilities.isValidEmaill(email);
    }

    /**
     * Double-tap guard: true while the last accepted click is less than a second old.
     */
    public boolean clickedAgain() {
        // Only reads the stamp; callers record an accepted click with setmLastClickTime. Example:
        // a stamp of 5000 and a now of 5600 gives 600 < 1000, so true. At 6000 the gap is 1000,
        // which is not below 1000, so false.
        return getSystemClockTime() - mLastClickTime < 1000;
    }

    public long getSystemClockTime() {
        // Elapsed realtime keeps counting through sleep and ignores wall-clock changes, so the
        // double-tap gap cannot go negative.
        return SystemClock.elapsedRealtime();
    }

    public void setmLastClickTime(long mLastClickTime) {
        this.mLastClickTime = mLastClickTime;
    }

    // ---- intents ----

    public void dialPhone(String phone) {
        Utilities.dialPhone(getActivity(), phone);
    }

    public void openEmailApp(String email) {
        // Uri.fromParts encodes the address into the mailto URI, and the chooser lets the user
        // pick the mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        startActivity(Intent.createChooser(intent, "Send email"));
    }

    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // The result returns to this fragment's onActivityResult with REQUEST_PICK_CONTACT,
        // carrying a phone-number row.
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    public void registerEventBus() {
        // EventBus throws when an object registers twice, so the check makes repeated calls
        // harmless. unRegisterBus guards the reverse case the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // ---- views ----

    public Drawable getDrawable(int resId) {
        return Utilities.getDrawableForViews(getActivity(), resId);
    }

    public String getText(TextView textView) {
        // Surrounding spaces are trimmed, so a field of only spaces yields an empty string.
        return textView.getText().toString().trim();
    }

    public void hideKeyboard() {
        Utilities.hideKeyboard(getActivity());
    }

    public void setImageResource(ImageView imageView, int resId) {
        // Every icon set this way is tinted with the theme's primary font colour.
        imageView.setImageDrawable(themeManager.getColoredDrawable(getDrawable(resId), theme.getFontPrimaryColor()));
    }

    public void setViewDrawablesLTRB(TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        Utilities.setViewDrawablesLTRB(getActivity(), view, left, top, right, bottom);
    }

    /**
     * Gives the view the drawable with its outline in the given colour.
     */
    public void setBackgroundDrawable(View view, Drawable drawable, String colorCode) {
        view.setBackground(drawable);
        themeManager.setShapeBackgroundColorEditText(drawable, colorCode);
    }

    /**
     * Gives the view the drawable, filled with the accent colour when selected and clear otherwise,
     * outlined in the primary font colour.
     */
    public void setBackgroundDrawable(TextView view, Drawable drawable, boolean selected) {
        view.setBackground(drawable);
        // "#00000000" is fully transparent ARGB, so an unselected shape shows no fill, only the
        // outline set on the next line.
        themeManager.setShapeBackgroundColor(drawable, selected ? theme.getAccentColor() : "#00000000");
        themeManager.setShapeBackgroundColorEditText(drawable, theme.getFontPrimaryColor());
        // Selected text takes the typography's font background colour so it stays readable on the
        // accent fill. Unselected text takes the primary font colour.
        themeManager.applyCustomFontColor(view, selected ? theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode() : theme.getFontPrimaryColor());
    }

    public void setNumberPickerDividerColor(NumberPicker picker, int colorRes) {
        try {
            // Reaches NumberPicker's private divider field by reflection. Any failure, such as the
            // field being absent, is only logged and the picker keeps its default divider.
            java.lang.reflect.Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(getResources().getColor(colorRes)));
            // The picker is invalidated so the new divider is drawn without waiting for another
            // layout pass.
            picker.invalidate();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    protected void showUpArrow(TextView view) {
        // Only the right slot gets the tinted arrow. Passing null for the others clears any icon
        // they had.
        setViewDrawablesLTRB(view, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_up), theme.getFontPrimaryColor()), null);
    }

    protected void showDownArrow(TextView view) {
        setViewDrawablesLTRB(view, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_down), theme.getFontPrimaryColor()), null);
    }

    public void showPicker(View picker, Animation animation) {
        // The view is made visible first, so the entry animation is drawn.
        picker.setVisibility(View.VISIBLE);
        picker.startAnimation(animation);
    }

    public void hidePicker(View picker, Animation animation) {
        picker.startAnimation(animation);
        picker.setVisibility(View.GONE);
    }

    /**
     * The Done or Enter key of the field reports the field's text.
     */
    public void setEditDoneListener(final EditText editText, final OnItemClickCallback callback) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive with a null event, so the null check guards the hardware
                // Enter case. Returning false keeps the platform's own handling of the key.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    // The callback receives the trimmed text, not the EditText.
                    callback.onItemClicked(getText(editText));
                }
                return false;
            }
        });
    }

    // ---- date lists for pickers ----

    public String[] getMonthsAsArray() {
        // Locale.US gives English abbreviations. getShortMonths returns 13 entries, and copying 12
        // keeps January to December only.
        return Arrays.copyOf(new DateFormatSymbols(Locale.US).getShortMonths(), 12);
    }

    public ArrayList<String> getMonthsList() {
        return new ArrayList<>(Arrays.asList(getMonthsAsArray()));
    }

    public String[] getMonthsDaysAsArray() {
        // Always 31 entries whatever the month, zero-padded: 5 becomes "05".
        String[] days = new String[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.format(Locale.US, "%02d", i + 1);
        }
        return days;
    }

    public String[] getYearsAsArray() {
        // The current year first, then the 99 years after it, 100 entries in all and none in the
        // past.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[100];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(year + i);
        }
        return years;
    }

    // ---- expand / collapse animations ----

    public static void expand(View view) {
        expand(view, null);
    }

    public static void expand(final View view, final OnItemClickCallback callback) {
        // The target height is whatever this measure returns. The view then starts at 1 px and
        // grows to it.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: a target of 200 at half time gives 100. At the end WRAP_CONTENT
                // replaces the fixed number, so later content changes resize the view.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that the animation changes layout bounds, which it does by editing the
                // height each frame.
                return true;
            }
        };
        // Both expand and collapse run for 300 ms and report their end through EndListener.
        animation.setDuration(300);
        animation.setAnimationListener(new EndListener(callback));
        view.startAnimation(animation);
    }

    public static void collapse(View view) {
        collapse(view, null);
    }

    public static void collapse(final View view, final OnItemClickCallback callback) {
        // Uses the last measured height, so the view should already have been laid out. Example:
        // 200 at time 0.25 gives 200 - 50 = 150. At the end the view is GONE and its height is
        // left at the last value, which expand overwrites when it runs again.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        animation.setAnimationListener(new EndListener(callback));
        view.startAnimation(animation);
    }

    /**
     * Turns the animation's end into a callback with null content. A null callback makes the end
     * silent.
     */
    private static class EndListener implements Animation.AnimationListener {
        private final OnItemClickCallback callback;

        EndListener(OnItemClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (callback != null) {
                callback.onItemClicked(null);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
