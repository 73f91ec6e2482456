package com.normevo.whispering.profile;

import android.view.View;
import android.widget.ListView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.member.model.Intend;
import com.normevo.whispering.fragments.user.MemberShipCardFragment;
import com.normevo.whispering.utils.BasePreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The membership cards from the side menu (the member's and the dependants' cards with their
 * barcodes), and the check-in the front-desk beacon offers.
 */
public class MembershipCardTest extends ProfileTestSupport {

    private ListView cards() {
        return (ListView) screen().getView().findViewById(R.id.listMemberCards);
    }

    @Test
    public void cardsOfTheMemberAndTheDependantsAreShown() throws Exception {
        logIn();
        openMenu(102);
        waitUntil("the cards", () -> screen() instanceof MemberShipCardFragment && showsText(cards(), "Locker"));
        assertEquals("Ann Lee", text(screen().getView().findViewById(R.id.txtUserName)));
        onScreen(find(cards(), R.id.imgBarcode, ""));
        assertTrue(showsText(screen().getView(), "Sam Lee"));
        assertFalse(visible(screen().getView().findViewById(R.id.btnCheckIn)));
    }

    @Test
    public void theFrontDeskBeaconOffersCheckInAndChecksTheMemberIn() throws Exception {
        logIn();
        new BasePreferenceHelper(RuntimeEnvironment.getApplication()).putBeaconId(11);
        Intend frontDesk = new com.google.gson.Gson().fromJson("{\"intendId\":5}", Intend.class);
        ((BaseApplication) RuntimeEnvironment.getApplication()).getIndentObservable().notifyOthers(frontDesk);
        waitUntil("the check-in screen", () -> screen() instanceof MemberShipCardFragment
                && visible(screen().getView().findViewById(R.id.btnCheckIn)));
        View checkIn = screen().getView().findViewById(R.id.btnCheckIn);
        assertEquals("Check In", text(checkIn));
        tap(checkIn);
        assertEquals("Welcome Ann, you are checked in at Front Desk.", dialogMessage());
        assertEquals(1, server.getData().list("checkIns").size());
        assertEquals(ME, server.getData().list("checkIns").get(0).getAsJsonObject().get("memberId").getAsInt());
        assertEquals(11, server.getData().list("checkIns").get(0).getAsJsonObject().get("beaconId").getAsInt());
    }
}
