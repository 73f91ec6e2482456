/*
 * Launch runs as a chain of asynchronous callbacks, each step started from inside the previous
 * one: onCreate finds the stored client, the ping decides whether to go on, loadTheme fills
 * BaseApplication.theme and themeManager, and only after getAppConfigurations returns does
 * loginDefaultMember read settingsConfiguration and useNewService. The nesting fixes the order, so
 * a step moved out of its callback would run before the data it needs. Every failure ends in
 * startLoginActivity. A successful re-validation ends in redirectToMainActivity.
 */
package com.normevo.whispering.activities;

import android.content.Intent;
import android.os.Bundle;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.client.ClientManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.theme.Font;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * The launcher. Without a stored club it opens the club ID screen. With one it checks that the
 * club's server answers, loads the club's theme and settings, and signs the stored member in again
 * (home screen) or opens the club's login screen. A push notification's extras go on to the home
 * screen.
 */
public class SplashActivityCC extends DockActivity {

    /**
     * Created only once a client exists; both stay null when onCreate leaves early for the club ID
     * screen.
     */
    private ClientManager clientManager;
    private MemberManager memberManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        BaseApplication.dockActivity = this;
        // The stored client is loaded only when none is in memory; if it is still null after
        // loading, no club has been connected.
        if (Configuration.getInstance().getClient() == null) {
            Configuration.getInstance().loadClient();
        }
        final Client client = Configuration.getInstance().getClient();
        if (client == null) {
            startActivity(new Intent(this, ConnectLoginActivity.class));
            finish();
            return;
        }
        // The managers are built only after the client check, so every callback below can rely on
        // them.
        clientManager = new ClientManager(this);
        memberManager = new MemberManager(this);
        clientManager.ping(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    loadTheme(client);
                } else {
                    // A failed ping skips loadTheme, so a default Theme and its ThemeManager are
                    // built here to give the login screen something to style with; the server's
                    // message goes with it.
                    BaseApplication.theme = new Theme();
                    BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
                    startLoginActivity(true, response.getResponseMessage());
                }
            }
        });
    }

    /**
     * The club's theme, with the fonts stored when the club was connected.
     */
    private void loadTheme(final Client client) {
        clientManager.getAppTheme("2", new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid answer or an empty body both fall back to a default Theme, so the
                // theme is never null after this line.
                BaseApplication.theme = response.isValid() && response.getResponse() != null ? (Theme) response.getResponse() : new Theme();
                ArrayList<Font> fonts = basePreferenceHelper.getClientFontFamily();
                // Stored fonts replace the server's font list only when at least one was stored
                // and the theme has typography; an empty stored list keeps the server's fonts.
                if (!fonts.isEmpty() && BaseApplication.theme.getTypography() != null) {
                    BaseApplication.theme.getTypography().getFontFamily().setFontList(fonts);
                }
                // Built after the font list is set, so the manager sees the final theme.
                BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
                // Signing in waits for the configurations because loginDefaultMember reads
                // settingsConfiguration and useNewService.
                getAppConfigurations(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        loginDefaultMember(client);
                    }
                });
            }
        });
    }

    /**
     * Re-validates the club's default member with the server and stores the answer; with no stored
     * member, or an invalid or empty answer, it opens the login screen without a message.
     */
    private void loginDefaultMember(final Client client) {
        MemberCD defaultMember = memberManager.getDefaultMember(client.getClientId());
        if (defaultMember == null) {
            startLoginActivity(false);
            return;
        }
        // Without settings, or without a key in them, the stored member is used as read.
        final String nskey = settingsConfiguration != null ? settingsConfiguration.getNskey() : null;
        if (nskey != null) {
            defaultMember = Utilities.decryptMember(defaultMember, nskey);
        }
        // The stored password is kept because the member the server returns is given this password
        // before it is stored.
        final String password = defaultMember.getPassword();
        Member memberMO = new Member();
        memberMO.setMemberNumber(defaultMember.getMemberNumber());
        memberMO.setPassword(defaultMember.getPassword());
        memberMO.setCompanyId(client.getCompanyId());
        memberMO.setSiteId(client.getSiteId());
        memberMO.setUseNewService(useNewService);
        memberManager.validateMember(memberMO, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Member member = response.isValid() ? (Member) response.getResponse() : null;
                if (member == null) {
                    startLoginActivity(false);
                    return;
                }
                member.setMemberUK(member.getEncryptedMemberId());
                member.setClientId(client.getClientId());
                member.setPassword(password);
                MemberCD memberCd = member.getMemberCd();
                // Encrypted with the same key it was decrypted with, so the stored record keeps
                // the form loadDefaultMember expects on the next launch.
                if (nskey != null) {
                    memberCd = Utilities.encryptMember(memberCd, nskey);
                }
                memberManager.updateMember(memberCd);
                // Configuration holds the decrypted member, while the database copy above stays
                // encrypted when a key exists.
                Configuration.getInstance().setMember(Utilities.decryptMember(member, nskey, useNewService));
                redirectToMainActivity();
            }
        });
    }

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onBackStackChanged() {
    }
}
