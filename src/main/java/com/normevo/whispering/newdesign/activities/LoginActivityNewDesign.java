/*
 * Runs the login screen: onCreate reads the client from Configuration, wires every listener and,
 * unless the launching intent carries the SERVER_DOWN extra, requests the guest menu links and the
 * app settings from the server. The settings reply is stored in settingsConfiguration and in
 * basePreferenceHelper, and loadView uses it to show or hide sign-up, background, logo, the
 * user-name hint and the forgot-password link. Signing in goes validateAndLogin, then loginMember,
 * then memberManager.validateMember, then navigateToMainScreen, which stores the encrypted member,
 * opens MainActivity and finishes this screen. Because the settings arrive asynchronously, a login
 * sent before they land carries neither email nor member number. A local broadcast can close the
 * screen at any time.
 */
package com.normevo.whispering.newdesign.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.transition.TransitionHelper;
import com.google.gson.Gson;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.activities.RegistrationActivity;
import com.normevo.whispering.activities.WebViewActivity;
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
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * The activity is its own click and touch listener: onClick dispatches on the view id, and onTouch
 * only hides the keyboard.
 */
public class LoginActivityNewDesign extends DockActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Both managers are created in onCreate only when a client exists, so every later use assumes
     * that branch ran.
     */
    ClientManager clientManager;
    MemberManager memberManager;
    Client client = null;
    /**
     * Container whose child order swapTransition rearranges.
     */
    @BindView(R.id.viewLayout)
    ViewGroup viewLayout;
    @BindView(R.id.edtUserName)
    AnyEditTextView edtUserName;
    @BindView(R.id.edtPassword)
    AnyEditTextView edtPassword;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.linBackground)
    RelativeLayout linBackground;
    @BindView(R.id.linGuestLinks)
    LinearLayout linGuestLinks;
    @BindView(R.id.btnSignUp)
    Button btnSignUp;
    @BindView(R.id.btnLink1)
    Button btnLink1;
    @BindView(R.id.btnLink2)
    Button btnLink2;
    @BindView(R.id.btnLink3)
    Button btnLink3;
    @BindView(R.id.edtFirstName)
    AnyEditTextView edtFirstName;
    @BindView(R.id.edtLastName)
    AnyEditTextView edtLastName;
    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.edtPhoneNo)
    AnyEditTextView edtPhoneNo;
    @BindView(R.id.imgSettings)
    ImageView imgSettings;
    @BindView(R.id.imgClubLogo)
    ImageView imgClubLogo;
    @BindView(R.id.txtForgotPassword)
    AnyTextView txtForgotPassword;
    @BindView(R.id.imgEye)
    ImageView imgEye;
    /**
     * Set from the SERVER_DOWN intent extra; when true, no settings or guest links are requested
     * and applyTheme swaps in a fresh default Theme.
     */
    boolean serverDownFlag = false;
    private LoadingDialog loadingDialog;
    /**
     * Optional text from the SERVER_DOWN_MESSAGE extra, shown instead of the timeout message when
     * it is not empty.
     */
    private String dialogMessage;
    /**
     * Null until getAppConfigurations succeeds, which is why most readers test it for null first.
     */
    private SettingsConfiguration settingsConfiguration;
    /**
     * Chooses what the sign-in button does: true validates and logs in, false sets it back to true
     * and swaps the two buttons.
     */
    private boolean isSignIn = true;
    private Typeface fontMontserratBold;
    /**
     * True means the password is masked, and the open-eye icon is shown in that state.
     */
    private boolean isPasswordHide = true;
    /**
     * Starts empty and is replaced by the guest-menu reply; the btnLink handlers read indexes 0 to
     * 2 of it.
     */
    private ArrayList<SideMenuItem> menuLinks = new ArrayList<>();
    /**
     * Finishes this screen on the local broadcast registered in onResume; onDestroy unregisters
     * it.
     */
    private BroadcastReceiver finishBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private int LAUNCH_WEBVIEW_ACTIVITY = 1;

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before any content is set, so this precedes
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Hides the status bar so the login layout fills the screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login_new_design);
            // Publishes this activity in a static field of BaseApplication for code elsewhere that
            // needs the current activity.
            BaseApplication.dockActivity = this;
            fontMontserratBold = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.otf");
            ButterKnife.bind(this);
            // A missing client skips the whole setup branch, shows a dialog and finishes.
            client = Configuration.getInstance().getClient();
            if (client != null) {
                // Builds a default theme and manager only when none exists yet; applyTheme later
                // rebuilds the manager anyway.
                if (BaseApplication.theme == null) {
                    BaseApplication.theme = new Theme();
                    BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, this.getApplicationContext());
                }
                memberManager = new MemberManager(this);
                clientManager = new ClientManager(this);
                btnSignIn.setOnClickListener(this);
                btnSignUp.setOnClickListener(this);
                btnLink1.setOnClickListener(this);
                btnLink2.setOnClickListener(this);
                btnLink3.setOnClickListener(this);
                txtForgotPassword.setOnClickListener(this);
                imgSettings.setOnClickListener(this);
                // Touching the background hides the soft keyboard through onTouch.
                linBackground.setOnTouchListener(this);
                imgEye.setOnClickListener(this);
                initProgressBar();
                setEditDoneListener();

                // Starts hidden; validateSettingsIcon is called on it at the end of onCreate.
                imgSettings.setVisibility(View.GONE);
                // SERVER_DOWN_MESSAGE is only read when SERVER_DOWN is also present.
                if (getIntent().hasExtra("SERVER_DOWN")) {
                    Bundle dataBundle = getIntent().getExtras();
                    serverDownFlag = dataBundle.getBoolean("SERVER_DOWN");
                    if (getIntent().hasExtra("SERVER_DOWN_MESSAGE")) {
                        dialogMessage = dataBundle.getString("SERVER_DOWN_MESSAGE");
                    }
                }
                // Both requests are asynchronous, so the lines below run before either reply
                // arrives.
                if (!serverDownFlag) {
                    txtForgotPassword.setTextColor(Color.parseColor("#ffffff"));
                    loadGuestMenuItems();
                    getAppConfigurations();
                } else {
                    // With the server down there are no settings to supply a forgot-password URL,
                    // so the link is hidden.
                    txtForgotPassword.setVisibility(View.GONE);
                }
                // Runs after serverDownFlag is known, because applyTheme resets the theme when the
                // server is down.
                applyTheme();
                // One watcher serves both fields, so an edit in either one recomputes the sign-in
                // button background.
                edtUserName.addTextChangedListener(loginTextWatcher);
                edtPassword.addTextChangedListener(loginTextWatcher);
                btnSignUp.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.btn_white_round_selector));
                txtForgotPassword.setPaintFlags(txtForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                btnSignUp.setTextColor(Color.parseColor("#ffffff"));
                btnSignIn.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.btn_green_round_selector));
                btnLink1.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.button_proceed_selector));
                btnLink2.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.button_proceed_selector));
                btnLink3.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.button_proceed_selector));
                btnLink1.setTextColor(Color.parseColor("#ffffff"));
                btnLink2.setTextColor(Color.parseColor("#ffffff"));
                btnLink3.setTextColor(Color.parseColor("#ffffff"));
                // Falls back to the timeout message when no message came with the intent.
                if (isServerDownFlag()) {
                    if (Utilities.notNullOrEmpty(dialogMessage)) {
                        showDialog(dialogMessage);
                    } else showDialog(CallbackAdapter.NETWORK_ERROR_CONNECTION_TIMOEUT);
                }
            } else {
                showDialog("Client not found");
                finish();
            }
            // Runs in both branches, including the one that has already called finish.
            validateSettingsIcon(imgSettings);
        } catch (Exception e) {
            // Any exception aborts the rest of onCreate and only its message is logged, which can
            // leave the screen partly set up.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * When the server is down, the shared theme is first replaced with a fresh Theme; the manager
     * is then always rebuilt around the current theme. All field and button text is set to white,
     * hints to half-transparent white, and the background takes the splash colour of the member
     * login theme.
     */
    private void applyTheme() {
        if (isServerDownFlag()) {
            BaseApplication.theme = new Theme();
        }
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, this.getApplicationContext());
        BaseApplication.themeManager.applyCustomFontColor(edtUserName, "#ffffff");
        edtUserName.setHintTextColor(Color.parseColor("#80ffffff"));
        edtPassword.setHintTextColor(Color.parseColor("#80ffffff"));
        BaseApplication.themeManager.applyCustomFontColor(edtFirstName, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtLastName, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtEmailAddress, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPhoneNo, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPassword, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnSignUp, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnSignIn, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnLink1, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnLink2, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnLink3, "#ffffff");

        // The open-eye icon matches the initial masked state, isPasswordHide true.
        applyEyeIcon(R.drawable.eye_open_icon);

        // Depends on the theme having a member login theme with a splash colour; an exception here
        // ends up in onCreate's catch.
        BaseApplication.themeManager.setBackgroundColor(linBackground, BaseApplication.theme.getMemberLoginTheme().getSplashBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyCustomFontColor(txtForgotPassword, "#ffffff");
    }

    /**
     * The tint is applied after the image is set, so every icon swap through this method stays
     * white.
     */
    private void applyEyeIcon(int resId) {
        imgEye.setImageResource(resId);
        BaseApplication.themeManager.applyIconsColorFilter(imgEye, "#ffffff");
    }

    private void enableSignup() {
        btnSignUp.setVisibility(View.VISIBLE);
    }

    /**
     * ForgotPassword click listener
     */
    private void forgotLinkDialog() {
        // Reads the URL from the settings stored in basePreferenceHelper rather than from the
        // field, and wraps it in a synthetic SideMenuItem named "Forget Password" so handleWebView
        // can open it like a menu link. A null or empty URL makes the tap do nothing.
        if (basePreferenceHelper.getSettingsConfiguration().getForgotPasswordUrl() != null && !basePreferenceHelper.getSettingsConfiguration().getForgotPasswordUrl().isEmpty()) {
            SideMenuItem menuItem = new SideMenuItem();
            WebPage webPage = new WebPage();
            menuItem.setAppMenuItemName("Forget Password");
            webPage.setUrl(basePreferenceHelper.getSettingsConfiguration().getForgotPasswordUrl());
            menuItem.setWebPage(webPage);
            handleWebView(menuItem);
        }
    }

    /**
     * Shows the loader; the reply hides it. On success the settings go into the field and into
     * preferences before loadView reads them. On failure only the forgot-password link is hidden.
     */
    private void getAppConfigurations() {
        showLoader();

        memberManager.getAppSettingsConfigurations(0, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    settingsConfiguration = (SettingsConfiguration) response.getResponse();
                    basePreferenceHelper.putSettingsConfiguration(settingsConfiguration);
                    loadView();
                } else {
                    txtForgotPassword.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Returns an empty string rather than null when the settings or their login background are
     * missing.
     */
    private String getLoginBackgroundLogoUrl() {
        if (settingsConfiguration != null && settingsConfiguration.getLoginBg() != null)
            return settingsConfiguration.getLoginBg().getImageInfo();
        return "";
    }

    private void initProgressBar() {
        loadingDialog = new LoadingDialog();
    }


    /**
     * Requests the guest links. On a valid, non-empty reply, the switch falls through on purpose:
     * size 3 shows btnLink3, then btnLink2, then btnLink1; size 2 starts at btnLink2; size 1 shows
     * only btnLink1. Each button takes the name of the item at its index. An invalid reply leaves
     * menuLinks and the buttons unchanged.
     */
    private void loadGuestMenuItems() {
        SideMenuItemManager menuItemManager = new SideMenuItemManager(this);
        menuItemManager.loadGuestMenuItems(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // Unchecked cast; the reply is trusted to hold a list of SideMenuItem.
                    menuLinks = (ArrayList<SideMenuItem>) response.getResponse();
                    if (menuLinks != null && !menuLinks.isEmpty()) {
                        linGuestLinks.setVisibility(View.VISIBLE);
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
                        }
                    }
                }
            }
        });
    }

    /**
     * Called only from the settings success path. Sign-up is shown when mobile sign-up is enabled.
     * The background falls back to the login_screen_back drawable. The hint reads "Email" when
     * login is via Constants.TYPE_EMAIL and "Member Number" otherwise. The forgot-password link is
     * shown only when it is not hidden by the settings and its URL is non-empty.
     */
    private void loadView() {
        try {
            if (settingsConfiguration != null && settingsConfiguration.isMobileSignUp()) {
                enableSignup();
            }
            Utilities.displayImage(LoginActivityNewDesign.this, getLoginBackgroundLogoUrl(), imgBackground, R.drawable.login_screen_back);
            Utilities.displayImage(LoginActivityNewDesign.this, getLoginLogo(), imgClubLogo);
            if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
                edtUserName.setHint("Email");
            } else {
                edtUserName.setHint("Member Number");
            }

            if (settingsConfiguration != null && !settingsConfiguration.getHideForgotPassword()) {
                if (settingsConfiguration.getForgotPasswordUrl() != null && !settingsConfiguration.getForgotPasswordUrl().isEmpty()) {
                    txtForgotPassword.setVisibility(View.VISIBLE);
                    txtForgotPassword.setOnClickListener(this);
                } else {
                    txtForgotPassword.setVisibility(View.GONE);
                }
            } else {
                txtForgotPassword.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The login mode picks the field that carries userName; if settings are null, neither is set.
     * The password is encrypted with the settings key only when useNewService is set and settings
     * exist. Company and site ids from the client are added after that step. The reply either
     * navigates, asks for confirmation, or shows the server message in a dialog.
     */
    private void loginMember(String userName, String password) {
        showLoader();
        int companyId = client.getCompanyId();
        int siteId = client.getSiteId();
        Member memberToValidate = new Member();
        if (settingsConfiguration != null) {
            if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
                memberToValidate.setPrimaryEmail(userName);
            } else {
                memberToValidate.setMemberNumber(userName);
            }
        }

        memberToValidate.setPassword(password);

        if (settingsConfiguration != null && useNewService) {
            memberToValidate = Utilities.encryptPasswordFields(memberToValidate, settingsConfiguration.getNskey(), useNewService);
        }

        memberToValidate.setCompanyId(companyId);
        memberToValidate.setSiteId(siteId);
        memberToValidate.setUseNewService(useNewService);
        memberManager.validateMember(memberToValidate, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    final Member member = (Member) response.getResponse();
                    if (member != null) {
                        // With multiple logins allowed, the stored device id is ignored.
                        if (settingsConfiguration != null && settingsConfiguration.isEnableMultipleLogins()) {
                            navigateToMainScreen(member);
                        } else {
                            // A null or empty device id means no other device holds the session,
                            // so navigation needs no confirmation.
                            if (member.getDeviceUniqueId() == null || (member.getDeviceUniqueId() != null && member.getDeviceUniqueId().isEmpty())) {
                                navigateToMainScreen(member);
                            } else {
                                // Only OK on the warning proceeds; cancel and the cross leave the
                                // user on this screen with the fields intact.
                                if (isMultipleLogin(member)) {
                                    showMultipleLoginDialog("If you proceed, other devices will be logout automatically.\nDo you want to continue?", new OnClickListener() {
                                        @Override
                                        public void onCancelledPressed() {

                                        }

                                        @Override
                                        public void onCrossClicked() {

                                        }

                                        @Override
                                        public void onOkayPressed() {
                                            navigateToMainScreen(member);
                                        }
                                    });
                                } else navigateToMainScreen(member);
                            }
                        }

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
     * The order matters: the member key is set from the encrypted id and the client id is
     * attached. The old MemberCD is deleted before the encrypted copy is saved, so the stored
     * record is replaced rather than duplicated. The device id is registered, and the in-memory
     * member is decrypted and placed in Configuration before MainActivity starts and this screen
     * finishes. Any exception in the outer block is logged, and the user stays here.
     */
    private void navigateToMainScreen(Member member) {
        try {
            member.setMemberUK(member.getEncryptedMemberId());
            member.setClientId(Configuration.getInstance().getClient().getClientId());
            MemberCD memberCD = member.getMemberCd();
            memberManager.deleteMemberCD(memberCD);
            // A null key is passed when settings never arrived.
            memberCD = Utilities.encryptMember(memberCD, settingsConfiguration != null ? settingsConfiguration.getNskey() : null);
            // Passes the encrypted member id together with this device's Android id.
            updateDeviceUniqueId(memberCD.getEncryptedMemberId(), Utilities.getAndroidUniqueId());
            memberManager.saveMemberCD(memberCD);
            try {
                // A decryption failure is only logged; the member is then stored in Configuration
                // as returned by the server.
                member = Utilities.decryptMember(member, settingsConfiguration != null ? settingsConfiguration.getNskey() : null, useNewService);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }


            Configuration.getInstance().setMember(member);
            Intent intent = new Intent(LoginActivityNewDesign.this, MainActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Enter or IME Done in the user-name field moves focus to the password field; in the password
     * field it submits through validateAndLogin. Both return false, so the event still gets its
     * default handling.
     */
    private void setEditDoneListener() {
        //Bind the action for Done button on Edit text View


        edtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    edtPassword.requestFocus();
                }
                return false;
            }
        });

        edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    validateAndLogin();
                }
                return false;
            }
        });


    }

    /**
     * Performing Swap Transition of the Edit Text field
     */
    private void swapTransition(View viewPortStart, View viewPortEnd) {
        // Indices are captured before any view is removed. Example: children A,B,S,C,E,F with S at
        // 2 and E at 4. Removing S and adding it at 4 gives A,B,C,E,S,F; removing E and adding it
        // at 2 gives A,B,E,C,S,F, which leaves S at 4 and E at 2. The reverse order swaps the same
        // way. The transition on linBackground begins before the views move, so the change
        // animates.
        int start = viewLayout.indexOfChild(viewPortStart);
        int end = viewLayout.indexOfChild(viewPortEnd);
        TransitionHelper.beginTransition(linBackground);
        viewLayout.removeView(viewPortStart);//remove start before adding it back
        viewLayout.addView(viewPortStart, end); //you need to re-add the start target to the layout
        viewLayout.removeView(viewPortEnd);
        viewLayout.addView(viewPortEnd, start);
        // Uses the same forgot-password rule as loadView, with the added condition that sign-in
        // mode is active.
        if (!settingsConfiguration.getHideForgotPassword() && isSignIn) {
            if (settingsConfiguration.getForgotPasswordUrl() != null && !settingsConfiguration.getForgotPasswordUrl().isEmpty()) {
                txtForgotPassword.setVisibility(View.VISIBLE);
                txtForgotPassword.setOnClickListener(this);
            } else {
                txtForgotPassword.setVisibility(View.GONE);
            }
        } else {
            txtForgotPassword.setVisibility(View.GONE);
        }
        // Sign-in mode shows only the user-name field; otherwise the name and email fields show,
        // and the phone field shows only when the settings require a phone number.
        edtUserName.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
        edtFirstName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtLastName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtEmailAddress.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        if (settingsConfiguration.isPhoneRequiredForSignUp())
            edtPhoneNo.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
    }

    /**
     * When Signin is clicked this method is called
     * Function to Validate the Fields Entered
     */
    private void validateAndLogin() {
        // Sends the trimmed values, so surrounding spaces never reach the server.
        if (validateFields())
            loginMember(edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim());
    }

    /**
     * Whitespace-only input counts as empty. On false, validateAndLogin does nothing and no
     * message is shown.
     */
    private boolean validateFields() {
        return !(edtUserName.getText().toString().trim().equalsIgnoreCase("") || edtPassword.getText().toString().trim().equalsIgnoreCase(""));
    }

    /**
     * The whole SideMenuItem is serialized to JSON with Gson and passed under
     * Constants.KEY_WEB_VIEW; the result returns to onActivityResult under
     * LAUNCH_WEBVIEW_ACTIVITY. A missing item or web page shows a "Content not found" snackbar
     * instead.
     */
    public void handleWebView(SideMenuItem menuItem) {
        if (menuItem != null && menuItem.getWebPage() != null) {
            Intent intent = new Intent(LoginActivityNewDesign.this, WebViewActivity.class);
            String objectJson = new Gson().toJson(menuItem);
            intent.putExtra(Constants.KEY_WEB_VIEW, objectJson);
            startActivityForResult(intent, LAUNCH_WEBVIEW_ACTIVITY);
        } else {
            Snackbar.make(viewLayout, "Content not found", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, a bundle under Constants.KEY_FORGOT_PASSWORD has its string of the same
        // key shown in a dialog whose callback does nothing; a cancelled result is only logged.
        if (requestCode == LAUNCH_WEBVIEW_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getBundleExtra(Constants.KEY_FORGOT_PASSWORD) != null) {
                showDialog(data.getBundleExtra(Constants.KEY_FORGOT_PASSWORD).getString(Constants.KEY_FORGOT_PASSWORD), new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object item) {

                    }
                });
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                Utilities.log(Constants.KEY_PACKAGE, "Task Could not be completed");
            }
        }
    }

    /**
     * Public read access to the server-down state set in onCreate.
     */
    public boolean isServerDownFlag() {
        return serverDownFlag;
    }


    /**
     * The function to capture the click event on the controls
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                if (isSignIn) {
                    validateAndLogin();
                } else {
                    isSignIn = true;
                    swapTransition(v, viewLayout.findViewById(R.id.btnSignUp));
                }
                break;
            case R.id.btnSignUp:
                // Opens registration without finishing, so back returns here.
                Intent intent = new Intent(this, RegistrationActivity.class);
                startActivity(intent);
                break;
            case R.id.txtForgotPassword:
                forgotLinkDialog();
                break;
            case R.id.imgEye:
                // A null transformation shows the password as plain text. Changing the
                // transformation moves the cursor, so setSelection puts it back at the end of the
                // text.
                isPasswordHide = !isPasswordHide;
                applyEyeIcon(isPasswordHide ? R.drawable.eye_open_icon : R.drawable.eye_close_icon);
                edtPassword.setTransformationMethod(isPasswordHide ? new PasswordTransformationMethod() : null);
                edtPassword.setSelection(edtPassword.length());
                break;
            case R.id.btnLink1:
                // Safe to index only because each link button is made visible only when menuLinks
                // has an entry at that index.
                handleWebView(menuLinks.get(0));
                break;
            case R.id.btnLink2:
                handleWebView(menuLinks.get(1));
                break;
            case R.id.btnLink3:
                handleWebView(menuLinks.get(2));
                break;
            case R.id.imgSettings:
                // Opens MainActivity with key_from_login set to "1", without finishing this
                // screen.
                Bundle data = new Bundle();
                data.putString("key_from_login", "1");
                intent = new Intent(this, MainActivity.class);
                intent.putExtras(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onResume, before the superclass tears the activity
        // down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadCastReceiver);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume; a local broadcast with this action finishes the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishBroadCastReceiver, new IntentFilter("com.whispering.finishactivity"));

    }


    /**
     * Changes only the sign-in background: the proceed selector when both trimmed fields have
     * text, and the green selector otherwise. For example, user "a" with an empty password keeps
     * the button green.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String userName = edtUserName.getText().toString().trim();
            String password = edtPassword.getText().toString().trim();
            if (userName.isEmpty() && password.isEmpty()) {
                btnSignIn.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.btn_green_round_selector));
            } else if (userName.isEmpty() || password.isEmpty()) {
                btnSignIn.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.btn_green_round_selector));
            } else {
                btnSignIn.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.button_proceed_selector));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard only on ACTION_DOWN and returns false, so the touch still reaches the
        // view's normal handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(this);
                break;
        }
        return false;
    }


    /**
     * Shows a GenericConfirmationDialog with an empty title, no cancel text and an "Ok" button.
     * Every callback is empty, so any button only dismisses it. The dialog is tagged with its
     * class's simple name in the fragment manager.
     */
    @Override
    public void showDialog(String message) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("title", "");
        dataBundle.putString("info", message);
        dataBundle.putString("cancel_info", "");
        dataBundle.putString("okay_info", "Ok");
        dialog.setArguments(dataBundle);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onOkayPressed() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
