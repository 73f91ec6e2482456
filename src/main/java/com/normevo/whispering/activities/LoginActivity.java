/*
 * Shows the member sign-in screen, styles it from the global theme held in BaseApplication, and
 * drives the login request. onCreate binds views, wires listeners and reads a server-down flag
 * from the launching intent; unless that flag is set, it fetches the guest menu links and the app
 * settings, and a valid settings response then sets hints, images and the forgot-password link
 * through loadView. A sign-in goes from validateAndLogin to loginMember, which sends the
 * credentials through MemberManager, saves the encrypted member record and switches to
 * MainActivity. Several methods share settingsConfiguration, which stays null until the settings
 * fetch succeeds, and menuLinks, which the link buttons index into.
 */
package com.normevo.whispering.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.transition.TransitionHelper;
import com.google.gson.Gson;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.api.retrofit.CallbackAdapter;
import com.normevo.whispering.dao.client.ClientManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.dao.sidemenuitem.WebPage;
import com.normevo.whispering.dialogs.GenericConfirmationDialog;
import com.normevo.whispering.dialogs.LoadingDialog;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Implements the click and touch listeners itself, so one onClick switch handles every wired view,
 * and onTouch on the background closes the keyboard.
 */
public class LoginActivity extends DockActivity implements View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.btn_sign_in)
    Button btnSignIn;

    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    @BindView(R.id.btn_link_one)
    Button btnLink1;

    @BindView(R.id.btn_link_two)
    Button btnLink2;

    @BindView(R.id.btn_link_three)
    Button btnLink3;

    @BindView(R.id.imgSettings)
    ImageView imgSettings;

    @BindView(R.id.imgEye)
    ImageView imgEye;

    /**
     * Holds either an email or a member number, depending on the loginVia value in the settings;
     * loadView sets the hint and loginMember picks the matching Member field.
     */
    @BindView(R.id.edt_username)
    AnyEditTextView edtUserName;

    /**
     * The first name, last name, email and phone fields are shown only when isSignIn is false,
     * which swapTransition applies.
     */
    @BindView(R.id.edt_firstname)
    AnyEditTextView edtFirstName;

    @BindView(R.id.edt_lastname)
    AnyEditTextView edtLastName;

    @BindView(R.id.edt_email)
    AnyEditTextView edtEmailAddress;

    @BindView(R.id.edt_phone)
    AnyEditTextView edtPhoneNo;

    @BindView(R.id.edt_password)
    AnyEditTextView edtPassword;

    @BindView(R.id.txt_forgot_password)
    AnyTextView txtForgotPassword;

    /**
     * Parent whose children swapTransition reorders; it is also the anchor for the "Content not
     * found" snackbar.
     */
    @BindView(R.id.viewLayout)
    ViewGroup viewLayout;

    @BindView(R.id.txtOR)
    TextView txtOR;

    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    @BindView(R.id.imgClubLogo)
    ImageView imgClubLogo;

    @BindView(R.id.linBackground)
    RelativeLayout linBackground;

    MemberManager memberManager;
    /**
     * Read from Configuration in onCreate; when it is null, onCreate shows an error and finishes
     * without wiring any listener, so loginMember is only reachable with a non-null client.
     */
    Client client = null;
    ClientManager clientManager;


    /**
     * Chooses which form swapTransition shows; while it is true, the sign-in button submits the
     * credentials instead of switching forms.
     */
    private boolean isSignIn = true;
    /**
     * Starts true to match the closed-eye icon set in applyTheme; each eye tap flips it.
     */
    private boolean isPasswordHide = true;
    private LoadingDialog loadingDialog;
    private Typeface fontMontserratBold;
    BasePreferenceHelper basePreferenceHelper;
    /**
     * Null until getAppConfigurations receives a valid response; the same object is also written
     * to preferences.
     */
    private SettingsConfiguration settingsConfiguration;
    /**
     * Set from the SERVER_DOWN intent extra; when true, onCreate skips both network fetches and
     * applyTheme falls back to a default Theme.
     */
    boolean serverDownFlag = false;

    /**
     * Tints the icon right after every image change, because the new resource would otherwise show
     * untinted.
     */
    private void applyEyeIcon(int resource) {
        imgEye.setImageResource(resource);
        BaseApplication.themeManager.applyIconsColorFilter(imgEye, BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode());
    }

    /**
     * Resets the button background to the shared shape resource, fills it with the login accent
     * colour, then passes the accent font colour to setShapeBackgroundColorEditText.
     */
    private void applyShape(Button btn) {
        btn.setBackground(Utilities.getDrawableForViews(this, R.drawable.btn_other_social));
        BaseApplication.themeManager.setShapeBackgroundColor(btn.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentColor().getColorCode());
        BaseApplication.themeManager.setShapeBackgroundColorEditText(btn.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentFontColor().getColorCode());
    }

    /**
     * Both branches load the same shape and the same accent fill; only the second colour differs.
     * The text watcher passes 1 while either field is empty and 2 once both are filled, and
     * applyTheme starts the button with 1.
     */
    private void applySignInShape(Button btn, int type) {
        // type 1: inactive (divider colour), otherwise active (accent font colour)
        if (type == 1) {
            btn.setBackground(Utilities.getDrawableForViews(this, R.drawable.btn_other_social));
            BaseApplication.themeManager.setShapeBackgroundColor(btn.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btn.getBackground(), BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode());
        } else {
            btn.setBackground(Utilities.getDrawableForViews(this, R.drawable.btn_other_social));
            BaseApplication.themeManager.setShapeBackgroundColor(btn.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btn.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentFontColor().getColorCode());
        }
    }

    /**
     * Must run after ButterKnife binding because it styles the bound views. When the server is
     * down, the global theme is replaced by a default Theme first, and the ThemeManager is always
     * rebuilt here around whichever theme is current, replacing any manager made in onCreate.
     */
    private void applyTheme() {
        if (isServerDownFlag()) {
            BaseApplication.theme = new Theme();
        }
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());

        BaseApplication.themeManager.applyCustomFontColor(edtUserName, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor());
        edtUserName.setHintTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));
        edtPassword.setHintTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));
        // One drawable is loaded and run through getColoredDrawable with the divider colour for
        // both the username and the password backgrounds.
        Drawable drawable = Utilities.getDrawableForViews(this, R.drawable.box);
        edtUserName.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));
        edtPassword.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));

        // The sign-up fields get a fixed white text colour instead of a theme colour.
        BaseApplication.themeManager.applyCustomFontColor(edtFirstName, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtLastName, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtEmailAddress, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPhoneNo, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPassword, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor());
        BaseApplication.themeManager.applyCustomFontColor(btnSignUp, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
        BaseApplication.themeManager.applyCustomFontColor(btnLink1, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
        BaseApplication.themeManager.applyCustomFontColor(btnLink2, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
        BaseApplication.themeManager.applyCustomFontColor(btnLink3, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
        BaseApplication.themeManager.applyCustomFontColor(txtOR, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode());
        BaseApplication.themeManager.applyCustomFontColor(txtForgotPassword, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode());

        BaseApplication.themeManager.applyButtonStyle(btnSignUp);
        BaseApplication.themeManager.applyButtonStyle(btnLink1);
        BaseApplication.themeManager.applyButtonStyle(btnLink2);
        BaseApplication.themeManager.applyButtonStyle(btnLink3);
        BaseApplication.themeManager.applyB2Style(txtOR);

        // Starts with the closed-eye icon because the password begins hidden.
        applyEyeIcon(R.drawable.ic_eye);
        BaseApplication.themeManager.setBackgroundColor(linBackground, BaseApplication.theme.getMemberLoginTheme().getSplashBackgroundColor().getColorCode());

        // The sign-in button starts in the inactive look (divider colour, type 1) since both
        // fields are empty at creation; loginTextWatcher changes it as the user types.
        BaseApplication.themeManager.applyButtonStyle(btnSignIn);
        BaseApplication.themeManager.applyCustomFontColor(btnSignIn, BaseApplication.theme.getMemberLoginTheme().getDividerColor());

        applySignInShape(btnSignIn, 1);
        applyShape(btnSignUp);
        applyShape(btnLink1);
        applyShape(btnLink2);
        applyShape(btnLink3);
        BaseApplication.themeManager.setBackgroundColor(viewLayout, BaseApplication.theme.getMemberLoginTheme().getBackgroundColor().getColorCode());
    }

    /**
     * Called only from loadView when isMobileSignUp is true; otherwise these views keep their
     * layout visibility.
     */
    private void enableSignup() {

        txtOR.setVisibility(View.VISIBLE);
        btnSignUp.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the forgot-password URL in a SideMenuItem so handleWebView can open it the same way as
     * a guest link. A null or empty URL makes the tap do nothing. The click listener for this text
     * is only attached by loadView inside a non-null settingsConfiguration check, so the field is
     * set by the time this runs.
     */
    private void forgotLinkDialog() {
        if (settingsConfiguration.getForgotPasswordUrl() != null) {
            if (!settingsConfiguration.getForgotPasswordUrl().isEmpty()) {
                SideMenuItem sideMenuItem = new SideMenuItem();
                WebPage webPage = new WebPage();
                sideMenuItem.setAppMenuItemName("Forget Password");
                webPage.setUrl(settingsConfiguration.getForgotPasswordUrl());
                sideMenuItem.setWebPage(webPage);
                handleWebView(sideMenuItem);
            }
        }
    }

    /**
     * Shows the loader and requests the settings with argument 0. A valid response is stored in
     * the field and in preferences before loadView runs. An invalid one only hides the
     * forgot-password text, leaving settingsConfiguration null, so loginMember then sets neither
     * email nor member number and skips password encryption.
     */
    private void getAppConfigurations() {
        showLoader();
        memberManager.getAppSettingsConfigurations(0, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    settingsConfiguration = (SettingsConfiguration) response.getResponse();
                    basePreferenceHelper.putSettingsConfiguration((SettingsConfiguration) response.getResponse());
                    loadView();
                } else {
                    txtForgotPassword.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns an empty string rather than null when there are no settings or no login background,
     * so displayImage always receives a String.
     */
    private String getLoginBackgroundLogoUrl() {
        if (settingsConfiguration != null && settingsConfiguration.getLoginBg() != null) {
            return settingsConfiguration.getLoginBg().getImageInfo();
        } else {
            return "";
        }
    }

    private void initProgressBar() {
        loadingDialog = new LoadingDialog();
    }

    /**
     * The switch falls through on purpose: a size of 3 shows links three, two and one; a size of 2
     * shows two and one; a size of 1 shows only link one. A list of 0 or more than 3 items shows
     * no button. onClick indexes this same menuLinks list by button.
     */
    private void loadGuestMenuItems() {
        new SideMenuItemManager(this).loadGuestMenuItems(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    menuLinks = (ArrayList<SideMenuItem>) response.getResponse();
                    if (menuLinks != null) {
                        switch (menuLinks.size()) {
                            case 3:
                                btnLink3.setVisibility(View.VISIBLE);
                                btnLink3.setText(menuLinks.get(2).getAppMenuItemName());
                            case 2:
                                btnLink2.setVisibility(View.VISIBLE);
                                btnLink2.setText(menuLinks.get(1).getAppMenuItemName());
                            case 1:
                                btnLink1.setVisibility(View.VISIBLE);
                                btnLink1.setText(menuLinks.get(0).getAppMenuItemName());
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only after a settings response has been stored. The whole body sits in a try so that an
     * exception while setting up views is logged instead of ending the activity.
     */
    private void loadView() {
        try {
            if (settingsConfiguration != null) {
                if (settingsConfiguration.isMobileSignUp() == true) {
                    enableSignup();
                }
            }
            Utilities.displayImage(this, getLoginBackgroundLogoUrl(), imgBackground);
            Utilities.displayImage(this, getLoginLogo(), imgClubLogo);
            // Uses the same TYPE_EMAIL test as loginMember, so the hint always names the field
            // that loginMember fills.
            if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
                edtUserName.setHint("Email");
            } else {
                edtUserName.setHint("Member Number");
            }

            // The forgot-password text is shown, and its click listener attached, only when the
            // settings do not hide it and the URL is non-empty; every other case hides it.
            if (settingsConfiguration != null && settingsConfiguration.getHideForgotPassword() == false) {
                if (settingsConfiguration.getForgotPasswordUrl() != null
                        && !settingsConfiguration.getForgotPasswordUrl().isEmpty()) {
                    txtForgotPassword.setVisibility(View.VISIBLE);
                    txtForgotPassword.setOnClickListener(this);
                } else {
                    txtForgotPassword.setVisibility(View.GONE);
                }
            } else {
                txtForgotPassword.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Builds a Member with the credential field chosen by loginVia and the password, encrypts the
     * password fields with the settings key when useNewService is set, then adds company and site
     * ids after that encryption. On success it fills in derived fields, encrypts and saves the
     * MemberCD, registers the device id, decrypts the member, stores it in Configuration and
     * replaces this screen with MainActivity.
     */
    private void loginMember(final String strUserName, final String strPassword) {
        showLoader();
        final int companyId = client.getCompanyId();
        final int siteId = client.getSiteId();
        Member member = new Member();
        if (settingsConfiguration != null) {
            if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
                member.setPrimaryEmail(strUserName);
            } else {
                member.setMemberNumber(strUserName);
            }
        }
        member.setPassword(strPassword);
        // Encryption needs both the settings key and useNewService; without settings, the password
        // goes out as typed.
        if (settingsConfiguration != null && useNewService) {
            member = Utilities.encryptPasswordFields(member, settingsConfiguration.getNskey(), useNewService);
        }
        member.setCompanyId(companyId);
        member.setSiteId(siteId);
        member.setUseNewService(useNewService);
        memberManager.validateMember(member, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Member memberNew = (Member) response.getResponse();
                    if (memberNew != null) {
                        // The member UK is the decimal text of the member id, for example id 42
                        // gives "42".
                        memberNew.setMemberUK(Integer.toString(memberNew.getMemberId()));
                        // The stored member keeps the trimmed password the user typed, not any
                        // value returned by the server.
                        memberNew.setPassword(strPassword);
                        memberNew.setClientId(Configuration.getInstance().getClient().getClientId());
                        final MemberCD memberCd = Utilities.encryptMember(memberNew.getMemberCd(), settingsConfiguration != null ? settingsConfiguration.getNskey() : null);
                        updateDeviceUniqueId(memberCd.getEncryptedMemberId(), Utilities.getAndroidUniqueId());
                        memberManager.saveMemberCD(memberCd);
                        try {
                            // A decryption failure is only logged; the member object as it was is
                            // still stored and the login continues.
                            memberNew = Utilities.decryptMember(memberNew, settingsConfiguration != null ? settingsConfiguration.getNskey() : null, useNewService);
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                        Configuration.getInstance().setMember(memberNew);
                        // finish() removes the login screen, so Back from MainActivity does not
                        // return here.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        if (response != null) {
                            showDialog(response.getResponseMessage());
                        } else {
                            showDialog("Please try again");
                        }
                    }
                } else {
                    showDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Enter or Done on the username moves focus to the password; on the password it submits. Both
     * return false, so the default editor action still runs.
     */
    private void setEditDoneListener() {
        edtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    edtPassword.requestFocus();
                }
                return false;
            }
        });

        edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    validateAndLogin();
                }
                return false;
            }
        });
    }

    /**
     * Swaps the positions of two children of viewLayout using indices taken before any removal.
     * Example: first at 2, second at 5: removing first shifts second to 4, adding first at 5,
     * removing second moves first back to 4, and adding second at 2 leaves first at 5. The delayed
     * transition is started before the changes so they animate.
     */
    private void swapTransition(View firstView, View secondView) {
        int firstIndex = viewLayout.indexOfChild(firstView);
        int secondIndex = viewLayout.indexOfChild(secondView);
        TransitionHelper.beginDelayedTransition(linBackground);
        viewLayout.removeView(firstView);
        viewLayout.addView(firstView, secondIndex);
        viewLayout.removeView(secondView);
        viewLayout.addView(secondView, firstIndex);
        if (settingsConfiguration.getForgotPasswordUrl() != null
                && !settingsConfiguration.getForgotPasswordUrl().isEmpty()) {
            txtForgotPassword.setVisibility(View.VISIBLE);
        } else {
            txtForgotPassword.setVisibility(View.GONE);
        }

        // Sign-in shows only the username; sign-up shows the name and email fields instead.
        edtUserName.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
        edtFirstName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtLastName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtEmailAddress.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        // The phone field changes only when the settings require a phone for sign-up; otherwise it
        // keeps its current visibility.
        if (settingsConfiguration.isPhoneRequiredForSignUp()) {
            edtPhoneNo.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        }

        // The active button gets the palette accent fill and the other a fully transparent fill,
        // each with its own typography colour.
        if (isSignIn) {
            BaseApplication.themeManager.setShapeBackgroundColor(btnSignUp.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignUp.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColor(btnSignIn.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignIn.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        } else {
            BaseApplication.themeManager.setShapeBackgroundColor(btnSignIn.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignIn.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColor(btnSignUp.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignUp.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        }
    }

    /**
     * Uses the same trim as validateFields, so whitespace-only input never reaches loginMember;
     * for example, "  " counts as empty.
     */
    private void validateAndLogin() {
        if (validateFields()) {
            loginMember(edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim());
        }
    }

    /**
     * True only when both trimmed fields are non-empty.
     */
    private boolean validateFields() {
        return !edtUserName.getText().toString().trim().equalsIgnoreCase("") && !edtPassword.getText().toString().trim().equalsIgnoreCase("");
    }

    @Override
    public int getContentFrameId() {
        return 0;
    }

    /**
     * Starts empty and is replaced by the loaded guest list; the link buttons become visible only
     * after that replacement.
     */
    private ArrayList<SideMenuItem> menuLinks = new ArrayList<>();

    /**
     * Finishes this screen when a local broadcast with action com.whispering.finishactivity
     * arrives; it is registered in onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver finishBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            LoginActivity.this.finish();
        }
    };

    /**
     * Passes the whole item to WebViewActivity as a Gson JSON extra and starts it for a result, so
     * onActivityResult can show a forgot-password message. A null item or one without a web page
     * shows a snackbar instead.
     */
    public void handleWebView(SideMenuItem sideMenuItem) {
        if (sideMenuItem != null && sideMenuItem.getWebPage() != null) {
            Intent webViewIntent = new Intent(this, WebViewActivity.class);
            webViewIntent.putExtra(Constants.KEY_WEB_VIEW, new Gson().toJson(sideMenuItem));
            startActivityForResult(webViewIntent, LAUNCH_WEBVIEW_ACTIVITY);
        } else {
            Snackbar.make(viewLayout, "Content not found", Snackbar.LENGTH_LONG).show();
        }
    }

    public boolean isServerDownFlag() {
        return serverDownFlag;
    }

    /**
     * Request code 1, matched in onActivityResult to recognise the web view result.
     */
    private int LAUNCH_WEBVIEW_ACTIVITY = 1;

    /**
     * On RESULT_OK, shows the string stored under KEY_FORGOT_PASSWORD inside the bundle extra of
     * the same key, when that bundle exists; a cancelled result is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_WEBVIEW_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBundleExtra(Constants.KEY_FORGOT_PASSWORD) != null) {
                    showDialog(data.getBundleExtra(Constants.KEY_FORGOT_PASSWORD).getString(Constants.KEY_FORGOT_PASSWORD),
                            new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object item) {

                                }
                            });
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Utilities.log(Constants.KEY_PACKAGE, "Task Could not be completed");
            }
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * One dispatcher for all wired views; imgSettings is wired in onCreate but has no case here,
     * so its taps do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_forgot_password:
                forgotLinkDialog();
                break;
            case R.id.btn_link_one:
                handleWebView(menuLinks.get(0));
                break;
            case R.id.btn_link_two:
                handleWebView(menuLinks.get(1));
                break;
            case R.id.btn_link_three:
                handleWebView(menuLinks.get(2));
                break;
            case R.id.btnGuestSignIn:
                // Guest entry needs a network connection and passes key_from_login "1" to
                // MainActivity; unlike a member login, this screen is not finished.
                if (Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_from_login", "1");
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
                }
                break;
            // While in sign-in mode the button submits; otherwise it switches back to sign-in by
            // swapping it with the sign-up button.
            case R.id.btn_sign_in:
                if (isSignIn) {
                    validateAndLogin();
                } else {
                    isSignIn = true;
                    swapTransition(view, viewLayout.findViewById(R.id.btn_sign_up));
                }
                break;
            case R.id.btn_sign_up:
                startActivity(new Intent(this, RegistrationActivity.class));
                break;
            case R.id.imgEye:
                // A null transformation shows the password as plain text. Moving the selection to
                // the end keeps the cursor after the last character once the transformation
                // changes.
                isPasswordHide = !isPasswordHide;
                applyEyeIcon(isPasswordHide ? R.drawable.ic_eye : R.drawable.ic_eye_filled);
                edtPassword.setTransformationMethod(isPasswordHide ? new PasswordTransformationMethod() : null);
                edtPassword.setSelection(edtPassword.length());
                break;

        }
    }

    /**
     * Message from the SERVER_DOWN_MESSAGE extra; when it is null or empty, a timeout message is
     * shown instead.
     */
    String dialogMessage;

    /**
     * requestWindowFeature must come before setContentView, and ButterKnife.bind after it. The two
     * fetches started here are asynchronous, so applyTheme and the listeners run before their
     * responses arrive. Any exception is logged, which can leave the screen partly set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            BaseApplication.dockActivity = this;
            fontMontserratBold = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Bold.otf");
            ButterKnife.bind(this);
            client = Configuration.getInstance().getClient();
            if (client != null) {
                // Creates a default theme and manager when none was loaded earlier, since the
                // colour calls below read BaseApplication.theme.
                if (BaseApplication.theme == null) {
                    BaseApplication.theme = new Theme();
                    BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
                }
                memberManager = new MemberManager(this);
                clientManager = new ClientManager(this);
                basePreferenceHelper = new BasePreferenceHelper(this);
                btnSignIn.setOnClickListener(this);
                btnSignUp.setOnClickListener(this);
                btnLink1.setOnClickListener(this);
                btnLink2.setOnClickListener(this);
                btnLink3.setOnClickListener(this);
                imgSettings.setOnClickListener(this);
                findViewById(R.id.btnGuestSignIn).setOnClickListener(this);
                linBackground.setOnTouchListener(this);
                imgEye.setOnClickListener(this);

                initProgressBar();
                // Both server-down extras are read only when SERVER_DOWN is present; otherwise
                // serverDownFlag stays false.
                if (getIntent().hasExtra("SERVER_DOWN")) {
                    Bundle bundle = getIntent().getExtras();
                    serverDownFlag = bundle.getBoolean("SERVER_DOWN");
                    if (getIntent().hasExtra("SERVER_DOWN_MESSAGE")) {
                        dialogMessage = bundle.getString("SERVER_DOWN_MESSAGE");
                    }
                }
                if (!serverDownFlag) {
                    txtForgotPassword.setTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode()));
                    txtOR.setTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode()));

                    loadGuestMenuItems();
                    getAppConfigurations();
                } else {
                    txtForgotPassword.setVisibility(View.GONE);
                }
                setEditDoneListener();
                imgSettings.setVisibility(View.GONE);
                applyTheme();
                edtUserName.addTextChangedListener(loginTextWatcher);
                edtPassword.addTextChangedListener(loginTextWatcher);
                // The launching intent can carry a forgot-password message in the same
                // bundle-within-key layout that onActivityResult reads.
                if (getIntent() != null && getIntent().getBundleExtra(Constants.KEY_FORGOT_PASSWORD) != null) {
                    showDialog(getIntent().getBundleExtra(Constants.KEY_FORGOT_PASSWORD).getString(Constants.KEY_FORGOT_PASSWORD),
                            new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object item) {

                                }
                            });
                }
                if (isServerDownFlag()) {
                    if (Utilities.notNullOrEmpty(dialogMessage)) {
                        showDialog(dialogMessage);
                    } else {
                        showDialog(CallbackAdapter.NETWORK_ERROR_CONNECTION_TIMOEUT);
                    }
                }
            } else {
                // Without a client nothing is wired; the dialog is shown and the activity is
                // finished right away.
                showDialog("Client not found");
                finish();
            }
            // Runs on both the client and no-client paths.
            validateSettingsIcon(imgSettings);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * Registered on each resume so a finish broadcast can close this screen while it is active.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(finishBroadCastReceiver,
                new IntentFilter("com.whispering.finishactivity"));
    }


    /**
     * A touch down on the background closes the keyboard; returning false leaves the event
     * unconsumed for other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(this);
                break;
            default:

                break;
        }
        return false;
    }

    /**
     * Restyles the sign-in button on every edit: it looks active only when both trimmed fields are
     * non-empty and inactive in every other case, so spaces alone never enable the look.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String strUserName = edtUserName.getText().toString().trim();
            String strPassword = edtPassword.getText().toString().trim();

            if (strUserName.isEmpty() && strPassword.isEmpty()) {
                BaseApplication.themeManager.applyCustomFontColor(btnSignIn, BaseApplication.theme.getMemberLoginTheme().getDividerColor());
                applySignInShape(btnSignIn, 1);
            } else if (!strUserName.isEmpty() && !strPassword.isEmpty()) {
                BaseApplication.themeManager.applyCustomFontColor(btnSignIn, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
                applySignInShape(btnSignIn, 2);
            } else {
                BaseApplication.themeManager.applyCustomFontColor(btnSignIn, BaseApplication.theme.getMemberLoginTheme().getDividerColor());
                applySignInShape(btnSignIn, 1);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds a GenericConfirmationDialog with an empty title and cancel text and an "Ok" button.
     * All its callbacks are empty, so no action follows a press, and the dialog is tagged with its
     * simple class name.
     */
    @Override
    public void showDialog(String paramString) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("info", paramString);
        bundle.putString("cancel_info", "");
        bundle.putString("okay_info", "Ok");
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onOkayPressed() {

            }

            @Override
            public void onCancelledPressed() {
            }

            @Override
            public void onCrossClicked() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
