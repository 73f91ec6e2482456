/*
 * Each test reaches the old-design login screen through loginScreen and then leaves it by another
 * control. Guest sign-in lands on the home fragment and leaves the login activity running. The
 * link and forgot-password controls start WebViewActivity with a page path in the KEY_WEB_VIEW
 * extra. Sign-up opens RegistrationActivity, and a filled form shows the server's registered
 * message and adds a guest to the server data.
 */
package com.normevo.whispering;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.RegistrationActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.activities.WebViewActivity;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's ways in without an account: guest entry, the guest links, forgot password
 * and sign-up.
 */
public class GuestEntryTest extends ShellTestSupport {

    /**
     * The splash screen leads to the club-id screen. Connecting with DEMO opens the login screen,
     * which is returned once its user name hint shows that the club settings have arrived.
     */
    private Activity loginScreen() throws Exception {
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        return settingsLoaded(next(connect), R.id.edt_username);
    }

    @Test
    public void guestEntersHomeAndLoginStaysOpen() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.btnGuestSignIn);
        // Assigning the inherited activity field lets screen() and the side-menu helpers work on
        // this home screen.
        activity = (MainActivity) next(login);
        waitUntil("the guest home", () -> screen() instanceof HomeFragment && showsText(screen().getView(), "Club Website"));
        View menu = openSideMenu(activity).findViewById(R.id.sideMenuContainer);
        waitUntil("the guest menu", () -> showsText(menu, "Guest") && showsText(menu, "Club News"));
        // Guest entry opens home on top of the login screen without finishing it.
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestLinksAndForgotPasswordOpenTheWebView() throws Exception {
        final Activity login = loginScreen();
        // The link's label comes from the served settings, so the test waits for it before
        // tapping.
        waitFor(() -> showsText(login.findViewById(R.id.btn_link_one), "Club News"));
        click(login, R.id.btn_link_one);
        // started only reads the intent. The activity is launched separately by open, after the
        // extra has been checked.
        Intent link = started(login);
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra(Constants.KEY_WEB_VIEW).contains("/pages/club-news"));
        Activity web = open(link);
        WebView page = (WebView) web.findViewById(R.id.webView);
        String news = shadowOf(page).getLastLoadedUrl();
        assertTrue(news.endsWith("/pages/club-news"));
        // The page's link to the membership page is followed. The shadow web view keeps no history
        // of its own, so each page the app loads goes into it as a web view's would.
        shadowOf(page).pushEntryToHistory(news);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, news.replace("club-news", "membership"));
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        // Back returns to the news page pushed first, and forward goes again to the membership
        // page pushed second.
        click(web, R.id.imgWebBack);
        assertEquals(news, page.getUrl());
        click(web, R.id.imgWebForward);
        assertTrue(page.getUrl().endsWith("/pages/membership"));

        // The login activity is still open under the web view, so its forgot-password control can
        // be tapped next.
        click(login, R.id.txt_forgot_password);
        Intent forgot = started(login);
        assertEquals(WebViewActivity.class.getName(), forgot.getComponent().getClassName());
        assertTrue(forgot.getStringExtra(Constants.KEY_WEB_VIEW).contains("/pages/forgot-password"));
    }

    @Test
    public void signUpOpensRegistrationAndAFilledFormRegistersAGuest() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.btn_sign_up);
        final Activity registration = next(login);
        assertTrue(registration instanceof RegistrationActivity);
        // The form is checked only once its last field, zip code, can be reached, so typing does
        // not start before the form is set up.
        waitFor(() -> visible(registration.findViewById(R.id.edtZipCode)));
        type(registration, R.id.edtFirstName, "Zoe");
        type(registration, R.id.edtLastName, "Park");
        type(registration, R.id.edtEmail, "zoe.park@example.org");
        type(registration, R.id.edtEmailConfirm, "zoe.park@example.org");
        type(registration, R.id.edtPhone, "5550142");
        type(registration, R.id.edtAddress1, "9 Green Lane");
        type(registration, R.id.edtCity, "Springfield");
        type(registration, R.id.edtZipCode, "12345");
        // The top bar's right icon submits the form.
        tap(((CustomTopBar) registration.findViewById(R.id.customTopBar)).getRightIcon());
        // The expected text is read from the server's messages data, so the test follows whatever
        // message the server sends.
        assertEquals(server.getData().object("messages").get("registered").getAsString(), dialogText((AppCompatActivity) registration));
        // Polls the server's guests list until an entry with the typed email appears, since the
        // form's arrival is checked apart from the dialog.
        waitFor(() -> {
            for (JsonElement guest : server.getData().list("guests")) {
                if ("zoe.park@example.org".equals(guest.getAsJsonObject().get("email").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }
}
