/*
 * Takes a club ID typed by the user, loads that club's client record, then loads the app theme and
 * font list before deciding which screen comes next. Each step is asynchronous and starts the next
 * one from its callback: getClient stores the client and calls getAppTheme, which either reuses
 * cached fonts or calls getFontFamily, and both paths end in handleLoginFlow. handleLoginFlow
 * fetches app configurations, then either validates the stored default member against the server
 * and opens the main screen, or opens the login screen. The steps share state through
 * BaseApplication.theme, BaseApplication.themeManager, the Configuration singleton and the
 * preference helper, so they must run in this order.
 */
package com.normevo.whispering.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.client.ClientManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dialogs.GenericConfirmationDialog;
import com.normevo.whispering.theme.Font;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the connect button, and the club ID field runs the same
 * validation on Enter or Done.
 */
public class ConnectLoginActivity extends DockActivity implements View.OnClickListener {

    @BindView(R.id.edtClubId)
    AnyEditTextView edtClubId;

    @BindView(R.id.btnConnect)
    Button btnConnect;

    @BindView(R.id.linRoot)
    RelativeLayout linRoot;

    /**
     * Created in onCreate; holds the cached font list and the settings configuration whose key
     * decrypts and encrypts stored member data.
     */
    private BasePreferenceHelper preferenceHelper;
    ClientManager clientManager;
    /**
     * Only assigned in getClient after a client loads, so handleLoginFlow must not run before that
     * point.
     */
    MemberManager memberManager;

    /**
     * Fetches the font list from the server, caches it and installs it on the theme that
     * getAppTheme has just set; on failure the theme's fonts are left as they were. Both outcomes
     * continue to handleLoginFlow, so a font error never stops the login flow.
     */
    private void getFontFamily(Client client) {
        showLoader();
        clientManager.getClientFontFamily(Integer.toString(2), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Hiding the loader before branching clears it on both the success and failure
                // paths.
                hideLoader();
                if (response.isValid()) {
                    // Caching comes first, so a later getAppTheme finds a non-null list and can
                    // skip this fetch.
                    preferenceHelper.putClientFontFamily((ArrayList<Font>) response.getResponse());
                    BaseApplication.theme.getTypography().getFontFamily().setFontList((ArrayList<Font>) response.getResponse());
                    handleLoginFlow(client);

                } else {
                    handleLoginFlow(client);
                }

            }
        });
    }



    /**
     * Rebuilds the theme manager from the theme now held in BaseApplication, then branches on
     * whether a default member is stored for this client. Both branches call getAppConfigurations
     * first and act only in its callback, where the settings configuration is read from
     * preferences.
     */
    private void handleLoginFlow(final Client client) {
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
        MemberCD defaultMember = memberManager.getDefaultMember(client.getClientId());
        if (defaultMember != null) {
            getAppConfigurations(new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    // Read again here, after configurations have loaded; the outer lookup only
                    // decides which branch runs.
                    MemberCD defaultMember = memberManager.getDefaultMember(client.getClientId());
                    // Stored credentials are decrypted only when a settings configuration with a
                    // key exists; otherwise the stored number and password are sent as they are.
                    if (preferenceHelper.getSettingsConfiguration() != null&&preferenceHelper.getSettingsConfiguration().getNskey()!=null) {
                        defaultMember = Utilities.decryptMember(defaultMember, preferenceHelper.getSettingsConfiguration().getNskey());
                    }
                    // The validation request combines the stored credentials with the client's
                    // company and site IDs.
                    Member memberMO = new Member();
                    memberMO.setMemberNumber(defaultMember.getMemberNumber());
                    memberMO.setPassword(defaultMember.getPassword());
                    memberMO.setCompanyId(client.getCompanyId());
                    memberMO.setSiteId(client.getSiteId());
                    memberMO.setUseNewService(useNewService);
                    memberManager.validateMember(memberMO, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            // An invalid response opens the login screen so the user can sign in
                            // manually.
                            if (response.isValid()) {

                                Member member = (Member) response.getResponse();
                                if (member != null) {

                                    // The member's local key, client ID and password are set from
                                    // local values, not taken from the response, before it is
                                    // persisted.
                                    member.setMemberUK(member.getEncryptedMemberId());
                                    member.setClientId(client.getClientId());
                                    member.setPassword(memberMO.getPassword());
                                    MemberCD memberCd = member.getMemberCd();
                                    // The copy written back is encrypted with the same key used to
                                    // decrypt above, so stored members stay in the form they were
                                    // read in.
                                    if (preferenceHelper.getSettingsConfiguration() != null&&preferenceHelper.getSettingsConfiguration().getNskey()!=null) {
                                        memberCd = Utilities.encryptMember(memberCd, preferenceHelper.getSettingsConfiguration().getNskey());
                                    }
                                    memberManager.updateMember(memberCd);
                                    // Set as the current member before redirecting.
                                    Configuration.getInstance().setMember(member);
                                    redirectToMainActivity();
                                } else {
                                    startLoginActivity(false);
                                }

                            } else {
                                startLoginActivity(false);
                            }
                        }
                    });

                }
            });
        } else {
            // With no stored member there is nothing to validate, so the login screen opens once
            // configurations have loaded.
            getAppConfigurations(new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    startLoginActivity(false);
                }
            });


        }
    }

    /**
     * Lets the keyboard submit the club ID: a hardware Enter key event or an IME Done action both
     * trigger validation, and returning false leaves the event unconsumed so default handling
     * still runs.
     */
    private void setEditDoneListener() {
        edtClubId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyEvent, KeyEvent key) {
                if ((key != null && (key.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (keyEvent == EditorInfo.IME_ACTION_DONE)) {

                    validateAndLoginClient();
                }
                return false;
            }
        });
    }

    /**
     * Starts the client lookup only when validateField accepts the club ID field.
     */
    private void validateAndLoginClient() {
        if (validateField(edtClubId)) {
            getClient(getText(edtClubId));
        }
    }

    /**
     * Loads the theme, falling back to a new default Theme on an invalid or empty response, then
     * decides whether the cached fonts can be used. A null cache fetches fonts and returns at
     * once; an empty cache or a theme without typography also leads to getFontFamily; otherwise
     * the cached list is checked against the font names of the theme's text styles.
     */
    public void getAppTheme(final Client client) {
        showLoader();
        clientManager.getAppTheme("2", new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    if (response.getResponse() != null) {
                        BaseApplication.theme = (Theme) response.getResponse();
                    } else {
                        BaseApplication.theme = new Theme();
                    }
                } else {
                    BaseApplication.theme = new Theme();
                }

                // status starts true and only the branches below change it; whenever it is still
                // true at the decision, fonts holds the non-empty cached list.
                ArrayList<Font> fonts = null;
                boolean status = true;
                if (preferenceHelper.getClientFontFamily() == null) {
                    getFontFamily(client);
                    // Returning here keeps the shared decision below from calling getFontFamily a
                    // second time.
                    return;
                } else if (preferenceHelper.getClientFontFamily() != null && !preferenceHelper.getClientFontFamily().isEmpty()) {
                    fonts = preferenceHelper.getClientFontFamily();
                    if (BaseApplication.theme != null && BaseApplication.theme.getTypography() != null) {
                        String fontKey = BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName();
                        status = validateFonts(fontKey, fonts);
                        fontKey = BaseApplication.theme.getTypography().getFontStyle().getB2().getFontName();
                        status = validateFonts(fontKey, fonts);
                        fontKey = BaseApplication.theme.getTypography().getFontStyle().getButton().getFontName();
                        status = validateFonts(fontKey, fonts);
                        fontKey = BaseApplication.theme.getTypography().getFontStyle().getH1().getFontName();
                        status = validateFonts(fontKey, fonts);
                        fontKey = BaseApplication.theme.getTypography().getFontStyle().getH2().getFontName();
                        status = validateFonts(fontKey, fonts);
                        fontKey = BaseApplication.theme.getTypography().getFontStyle().getTopBar().getFontName();
                        status = validateFonts(fontKey, fonts);
                    } else {
                        status = false;
                    }
                } else {
                    status = false;
                }


                // True installs the cached fonts on the new theme without a network call; false
                // fetches them again.
                if (status) {
                    BaseApplication.theme.getTypography().getFontFamily().setFontList(fonts);
                    handleLoginFlow(client);
                } else {
                    getFontFamily(client);
                }
            }
        });
    }

    /**
     * Looks up the club by ID with the central API key. A valid client is made current, saved
     * locally and its theme loaded; a valid response with no client shows the invalid Club ID
     * message, and an invalid response shows the server's own message.
     */
    @Override
    public void getClient(String clubId) {
        showLoader();
        clientManager.loadClient(clubId, getString(R.string.api_key_central), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();

                if (response.isValid()) {

                    Client client = (Client) response.getResponse();
                    if (client != null) {
                        // The client's own ID doubles as its local unique key.
                        client.setClientUK(client.getClientId());
                        Configuration.getInstance().setClient(client);
                        // Created here, before getAppTheme runs, because the rest of the flow uses
                        // it.
                        memberManager = new MemberManager(ConnectLoginActivity.this);
                        // The save result is not awaited; theme loading starts straight away.
                        clientManager.saveClient(client, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {

                            }
                        });
                        getAppTheme(client);
                    } else {
                        showDialog("You have entered an invalid Club ID, please contact your club to get the correct ID");
                    }
                } else {
                    showDialog(response.getResponseMessage());
                }


            }
        });

    }

    /**
     * Shows a one-button alert unless the message is null, a timeout dialog is showing or the
     * warning dialog is visible, so alerts do not stack. Its button callbacks do nothing, and any
     * exception while showing it is logged and swallowed.
     */
    @Override
    public void showDialog(String message) {
        try {
            if (message != null && !showingTimeoutDialog && (warningDialog == null || (warningDialog != null && !warningDialog.isVisible()))) {
                GenericConfirmationDialog rateDialog = new GenericConfirmationDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Alert");
                bundle.putString("info", message);
                bundle.putString("cancel_info", "");
                bundle.putString("okay_info", "Ok");
                rateDialog.setArguments(bundle);
                rateDialog.setCallBack(new OnClickListener() {


                    @Override
                    public void onCancelledPressed() {
                    }

                    @Override
                    public void onOkayPressed() {
                    }

                    @Override
                    public void onCrossClicked() {

                    }
                });
                // The dialog class's simple name is used as the fragment tag.
                rateDialog.show(getSupportFragmentManager(), rateDialog.getClass().getSimpleName());


            }
        } catch (Exception e) {
            Utilities.log(ConnectLoginActivity.class.getSimpleName(), e.getMessage());
        }
    }



    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onBackStackChanged() {

    }
    /**
     * Only the connect button is handled; clicks from other views are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnConnect:
                validateAndLoginClient();
                break;

        }

    }

    /**
     * requestWindowFeature must run before setContentView, which is why the window setup comes
     * first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_login);
        preferenceHelper = new BasePreferenceHelper(this);
        // Registers this screen as the application-wide dock activity.
        BaseApplication.dockActivity = this;
        // Binding must follow setContentView so the views exist, and precede the use of btnConnect
        // below.
        ButterKnife.bind(this);
        btnConnect.setOnClickListener(this);
        // From here clientManager is ready, while memberManager waits until a client loads.
        clientManager = new ClientManager(getApplicationContext());
        edtClubId.setText("");
        edtClubId.setTextColor(Color.parseColor("#FFFFFF"));
        setEditDoneListener();
    }



}
