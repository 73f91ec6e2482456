package com.normevo.whispering;

import android.app.Activity;

import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the club server stand-in on this machine and the app from its
 * launcher, connecting to the demo club and logging a member in; each screen reached is written
 * to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShellTestSupport {

    @Test
    public void start() throws Exception {
        Activity splash = launch(SplashActivityCC.class, null);
        screenshot(splash, "1-splash");

        Activity connect = next(splash);
        type(connect, R.id.edtClubId, "DEMO");
        screenshot(connect, "2-connect");
        click(connect, R.id.btnConnect);

        Activity login = settingsLoaded(next(connect), R.id.edt_username);
        type(login, R.id.edt_username, "ann.lee@demo-club.example");
        type(login, R.id.edt_password, "fairway1");
        screenshot(login, "3-login");
        click(login, R.id.btn_sign_in);

        Activity home = next(login);
        // The welcome note fills in after the home screen has started, so the screenshot waits
        // until it shows the text.
        waitFor(() -> showsText(home.findViewById(R.id.linWelcomeNote), "Welcome"));
        screenshot(home, "4-home");

        openSideMenu((MainActivity) home);
        screenshot(home, "5-side-menu");
    }
}
