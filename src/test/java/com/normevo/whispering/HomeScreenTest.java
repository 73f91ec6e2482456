package com.normevo.whispering;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.whispering.newdesign.activities.LoginActivityNewDesign;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen after a login: its side menu from the server, and logging out.
 */
public class HomeScreenTest extends ShellTestSupport {

    private MainActivity home() throws Exception {
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = settingsLoaded(next(connect), R.id.edt_username);
        type(login, R.id.edt_username, "mia.berg@demo-club.example");
        type(login, R.id.edt_password, "tennis33");
        click(login, R.id.btn_sign_in);
        return (MainActivity) next(login);
    }

    @Test
    public void homeOpensWithTheSideMenuItemsOfTheServer() throws Exception {
        final MainActivity home = home();
        final ListView menu = (ListView) home.findViewById(R.id.list_menu);
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == server.getData().list("menuItems").size());
        assertEquals("Club Website", ((SideMenuItem) menu.getAdapter().getItem(1)).getAppMenuItemName());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) != null);
    }

    @Test
    public void logOutFromTheNewDesignMenuReturnsToTheLoginScreen() throws Exception {
        server.getData().object("settings").addProperty("clubNowVersion", 2);
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = settingsLoaded(next(connect), R.id.edtUserName);
        type(login, R.id.edtUserName, "mia.berg@demo-club.example");
        type(login, R.id.edtPassword, "tennis33");
        click(login, R.id.btnSignIn);
        Activity home = next(login);
        click(home, R.id.lin_menu);
        waitFor(() -> "Logout".contentEquals(((TextView) home.findViewById(R.id.txtStopWatch)).getText()));
        click(home, R.id.txtStopWatch);
        Activity loginAgain = next(home);
        assertTrue(loginAgain instanceof LoginActivityNewDesign);
        assertNull(Configuration.getInstance().getMember());
        assertNull(new MemberManager(home).getDefaultMember(Configuration.getInstance().getClient().getClientId()));
    }
}
