package com.normevo.whispering.diningspa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.dining.DiningFragment;
import com.normevo.whispering.fragments.reservations.MyReservationsFragment;
import com.normevo.whispering.fragments.reservations.ReservationDetailsFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DiningTest extends DiningSpaTestSupport {

    /**
     * Set once when the test object is created, in the same MM/dd/yyyy US format the seeded
     * records and server messages use.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());

    /** Opens dining, adds a guest and a comment, and picks the Terrace table at 07:00 PM. */
    private View chooseTerraceTable() throws Exception {
        openMenu(MENU_DINING);
        View root = waitForScreen(DiningFragment.class).getView();
        tap(root.findViewById(R.id.img_add_guests));
        type(((LinearLayout) root.findViewById(R.id.ll_guests)).getChildAt(0), "Tom Guest");
        type(root.findViewById(R.id.txt_comments), "Window table please");
        ListView slots = root.findViewById(R.id.lst_reservations);
        // The free tables count the member and one guest; the adapter must also exist before row()
        // is used.
        waitUntil("the free tables for two", () -> "Party of 2".equals(text(root.findViewById(R.id.txt_info))) && slots.getAdapter() != null);
        // Row 1 of the free tables is the Terrace at 07:00 PM that the asserts expect.
        View row = row(slots, 1);
        assertEquals("Terrace", text(row.findViewById(R.id.txtDiningName)));
        assertEquals("07:00 PM", text(row.findViewById(R.id.txtDiningTime)));
        tap(row.findViewById(R.id.txtDiningRequest));
        assertEquals("Terrace, 07:00 PM, party of 2", text(root.findViewById(R.id.txt_info)));
        return root;
    }

    @Test
    public void booksATableForThePartyWithItsGuestAndComment() throws Exception {
        View dining = chooseTerraceTable();
        tap(dining.findViewById(R.id.txt_book_now));

        assertEquals("Your table at Terrace for 2 on " + today + " at 07:00 PM is booked.", readAndCloseDialog());
        JsonObject stored = server.getData().list("diningReservations").get(0).getAsJsonObject();
        assertEquals("Tom Guest", stored.getAsJsonArray("guests").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Window table please", stored.get("comments").getAsString());
    }

    @Test
    public void aTableTakenMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        View dining = chooseTerraceTable();
        // Member 102 takes the same location, date and time after the slot was chosen, so the
        // booking meets a full table.
        server.getData().list("diningReservations").add(new JsonParser().parse("{\"reservationId\":50,\"memberId\":102,"
                + "\"locationId\":1,\"reservationDate\":\"" + today + "\",\"reservationTime\":\"07:00 PM\"}"));

        tap(dining.findViewById(R.id.txt_book_now));

        assertEquals("Terrace is fully booked at 07:00 PM on " + today + ". Please choose another time.", readAndCloseDialog());
        // Only the seeded reservation is stored, so the refused booking wrote nothing.
        assertEquals(1, server.getData().list("diningReservations").size());
    }

    @Test
    public void myReservationsSayWhatEachIsOpenTheDetailsAndCancel() throws Exception {
        // A dining and a spa reservation for member 101 are seeded before the list opens, so rows
        // 0 and 1 are dining and spa.
        server.getData().list("diningReservations").add(new JsonParser().parse("{\"reservationId\":1,\"memberId\":101,"
                + "\"siteName\":\"Main Clubhouse\",\"locationId\":1,\"locationName\":\"Terrace\",\"partySize\":3,"
                + "\"reservationDate\":\"" + today + "\",\"reservationTime\":\"08:00 PM\",\"comments\":\"\"}"));
        server.getData().list("spaReservations").add(new JsonParser().parse("{\"reservationId\":1,\"memberId\":101,"
                + "\"serviceName\":\"Facial\",\"provider\":{\"firstName\":\"Lena\"},\"reservationDate\":\"" + today
                + "\",\"reservationStartTime\":\"14:00\"}"));
        openMenu(MENU_MY_RESERVATIONS);
        RecyclerView list = waitForScreen(MyReservationsFragment.class).getView().findViewById(R.id.listMyReservations);
        View dining = row(list, 0);
        assertEquals("Dining at Terrace on " + today + " at 08:00 PM, party of 3", text(dining.findViewById(R.id.txtEventInfo)));
        // The spa time is shown exactly as stored, as 14:00.
        assertEquals("Facial with Lena on " + today + " at 14:00", text(row(list, 1).findViewById(R.id.txtEventInfo)));

        tap(dining.findViewById(R.id.relContent));
        View details = waitForScreen(ReservationDetailsFragment.class).getView();
        assertEquals("Terrace", text(details.findViewById(R.id.txtLocationValue)));
        assertEquals("3", text(details.findViewById(R.id.txtPartyOf)));

        activity.onBackPressed();
        // Going back rebuilds the list, so a fresh RecyclerView is looked up.
        RecyclerView again = waitForScreen(MyReservationsFragment.class).getView().findViewById(R.id.listMyReservations);
        // Waits for the reload and every call to finish, so the delete tap hits the final row and
        // not one about to be replaced.
        waitUntil("the list read again", () -> !activity.isLoading() && !callsInFlight());
        tap(row(again, 0).findViewById(R.id.imgDelete));
        // Cancelling asks for confirmation first, and then an information dialog reports the
        // result.
        pressDialog(R.id.btn_okay);
        assertEquals("Your dining reservation has been cancelled.", readAndCloseDialog());
        // One row left, the spa reservation, shows that only the dining one was removed.
        waitUntil("the list without it", () -> again.getAdapter().getItemCount() == 1);
        assertFalse(showsText(again, "Dining at Terrace"));
        assertTrue(showsText(again, "Facial with Lena"));
    }
}
