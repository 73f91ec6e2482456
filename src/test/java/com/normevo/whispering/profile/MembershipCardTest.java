/*
 * Opens the membership cards from menu item 102. The card list must show the signed-in member's
 * name, a barcode, a card carrying the text "Locker" and a dependant's card. Without a front-desk
 * beacon the check-in button stays hidden.
 */
package com.normevo.whispering.profile;

import android.widget.ListView;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.user.MemberShipCardFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The membership cards from the side menu (the member's and the dependants' cards with their
 * barcodes); the check-in the front-desk beacon offers is BeaconCheckInTest's.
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
        // onScreen requires the barcode image found in the card list to be within the screen.
        onScreen(find(cards(), R.id.imgBarcode, ""));
        assertTrue(showsText(screen().getView(), "Sam Lee"));
        // With no beacon offering check-in, the check-in button is not visible.
        assertFalse(visible(screen().getView().findViewById(R.id.btnCheckIn)));
    }
}
