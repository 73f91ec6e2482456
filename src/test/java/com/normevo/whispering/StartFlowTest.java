package com.normevo.whispering;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.normevo.whispering.activities.ConnectLoginActivity;
import com.normevo.whispering.activities.LoginActivity;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.newdesign.activities.LoginActivityNewDesign;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher: connect to a club, log in (old and new design), and be logged in again on
 * the next start.
 */
public class StartFlowTest extends ShellTestSupport {

    /**
     * Returns the connect screen itself, not the one it starts, so a test can read the dialog left
     * on it when no next screen opens.
     */
    private Activity connect(String clubId) throws Exception {
        Activity splash = launch(SplashActivityCC.class, null);
        Activity connect = next(splash);
        assertTrue(connect instanceof ConnectLoginActivity);
        type(connect, R.id.edtClubId, clubId);
        click(connect, R.id.btnConnect);
        return connect;
    }

    @Test
    public void connectsToClubByIdAndAppliesItsThemeAndFonts() throws Exception {
        Activity login = settingsLoaded(next(connect("DEMO")), R.id.edt_username);
        assertTrue(login instanceof LoginActivity);
        assertEquals("Demo Country Club", Configuration.getInstance().getClient().getClientName());
        assertNotNull(BaseApplication.theme.getPalette());
        // Every font the server lists has to end up in the theme's font family, so the two counts
        // match.
        assertEquals(server.getData().list("fonts").size(), BaseApplication.theme.getTypography().getFontFamily().getFontList().size());
        assertNotNull(BaseApplication.themeManager.getFont("OpenSans Regular"));
    }

    @Test
    public void unknownClubIdShowsInvalidClubId() throws Exception {
        Activity connect = connect("NO-SUCH-CLUB");
        assertTrue(dialogText((AppCompatActivity) connect).contains("invalid Club ID"));
        // No started activity means the unknown club ID kept the app on the connect screen.
        assertNull(shadowOf(connect).getNextStartedActivity());
    }

    @Test
    public void logsInByEmailAndIsLoggedInAgainOnNextStart() throws Exception {
        Activity login = settingsLoaded(next(connect("DEMO")), R.id.edt_username);
        type(login, R.id.edt_username, "ann.lee@demo-club.example");
        type(login, R.id.edt_password, "fairway1");
        click(login, R.id.btn_sign_in);
        Activity home = next(login);
        assertTrue(home instanceof MainActivity);
        // Member 101 is the one the server's data pairs with these credentials.
        assertEquals(101, (int) Configuration.getInstance().getMember().getMemberId());

        // Next start: the stored member goes straight to the home screen.
        Configuration.getInstance().setMember(null);
        // With client and member both cleared in memory, member 101 at the next check can only
        // come from what the first login left behind.
        Configuration.getInstance().setClient(null);
        Activity again = next(launch(SplashActivityCC.class, null));
        assertTrue(again instanceof MainActivity);
        assertEquals(101, (int) Configuration.getInstance().getMember().getMemberId());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() throws Exception {
        Activity login = settingsLoaded(next(connect("DEMO")), R.id.edt_username);
        // With both fields empty, sign-in starts nothing and adds no fragment, so no dialog
        // either: the form is refused before any request.
        click(login, R.id.btn_sign_in);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(((AppCompatActivity) login).getSupportFragmentManager().getFragments().isEmpty());

        type(login, R.id.edt_username, "ann.lee@demo-club.example");
        type(login, R.id.edt_password, "wrong");
        click(login, R.id.btn_sign_in);
        // The expected text is read from the server's own data, so the dialog has to show the
        // server's message word for word.
        assertEquals(server.getData().object("messages").get("invalidLogin").getAsString(), dialogText((AppCompatActivity) login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logsInByMemberNumberInNewDesign() throws Exception {
        // Both settings are changed before connecting, so the connect step reads them. With these
        // values the new-design login opens and takes the member number 1002.
        server.getData().object("settings").addProperty("clubNowVersion", 2);
        server.getData().object("settings").addProperty("loginVia", 2);
        Activity login = next(connect("DEMO"));
        assertTrue(login instanceof LoginActivityNewDesign);
        settingsLoaded(login, R.id.edtUserName);
        type(login, R.id.edtUserName, "1002");
        type(login, R.id.edtPassword, "greens22");
        click(login, R.id.btnSignIn);
        // The class name is compared in full because the new design's MainActivity has the same
        // simple name as the old one.
        assertEquals(com.normevo.whispering.newdesign.activities.MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(102, (int) Configuration.getInstance().getMember().getMemberId());
    }

    @Test
    public void serverThatDoesNotAnswerOpensLoginInServerDownMode() throws Exception {
        next(connect("DEMO"));
        // The first connect leaves the club behind; stopping the server and clearing the client
        // makes the next splash screen need a server that no longer answers.
        server.stop();
        Configuration.getInstance().setClient(null);
        android.content.Intent login = started(launch(SplashActivityCC.class, null));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("SERVER_DOWN", false));
        // A fresh running server replaces the stopped one, so the shared field holds a live server
        // again once this test ends.
        server = new server.ClubServer().start();
    }
}
