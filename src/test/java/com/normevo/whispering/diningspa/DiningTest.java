package com.normevo.whispering.diningspa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.dining.DiningFragment;
import com.normevo.whispering.fragments.reservations.MyReservationsFragment;
import com.normevo.whispering.fragments.reservations.ReservationDetailsFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiningTest extends DiningSpaTestSupport {

    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());

    /** Opens dining, adds a guest and picks the first table time (Terrace, 06:00 PM). */
    private DiningFragment chooseTerraceTable() throws Exception {
        openMenu(MENU_DINING);
        DiningFragment dining = waitForScreen(DiningFragment.class);
        View root = dining.getView();
        tap(root.findViewById(R.id.img_add_guests));
        ((EditText) ((LinearLayout) root.findViewById(R.id.ll_guests)).getChildAt(0)).setText("Tom Guest");
        ((EditText) root.findViewById(R.id.txt_comments)).setText("Window table please");
        ListView slots = root.findViewById(R.id.lst_reservations);
        waitUntil("the free tables for two", () -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0
                && ((TextView) root.findViewById(R.id.txt_info)).getText().toString().contains("2"));
        View row = slots.getAdapter().getView(0, null, slots);
        assertEquals("Terrace", ((TextView) row.findViewById(R.id.txtDiningName)).getText().toString());
        tap(row.findViewById(R.id.txtDiningRequest));
        return dining;
    }

    @Test
    public void booksATableSeesItInMyReservationsAndCancelsIt() throws Exception {
        DiningFragment dining = chooseTerraceTable();
        tap(dining.getView().findViewById(R.id.txt_book_now));
        waitUntil("the booking", () -> server.getData().list("diningReservations").size() == 1);
        JsonObject stored = server.getData().list("diningReservations").get(0).getAsJsonObject();
        assertEquals(2, stored.get("partySize").getAsInt());
        assertEquals("Tom Guest", stored.getAsJsonArray("guests").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Window table please", stored.get("comments").getAsString());
        assertEquals(today, stored.get("reservationDate").getAsString());
        pressDialog(R.id.btn_okay);

        openMenu(MENU_MY_RESERVATIONS);
        MyReservationsFragment mine = waitForScreen(MyReservationsFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.listMyReservations);
        waitUntil("my dining reservation", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.txtEventInfo)).getText().toString().contains("Terrace"));

        tap(row.findViewById(R.id.relContent));
        ReservationDetailsFragment details = waitForScreen(ReservationDetailsFragment.class);
        assertEquals("Terrace", ((TextView) details.getView().findViewById(R.id.txtLocationValue)).getText().toString());
        assertEquals("2", ((TextView) details.getView().findViewById(R.id.txtPartyOf)).getText().toString());

        activity.onBackPressed();
        mine = waitForScreen(MyReservationsFragment.class);
        RecyclerView again = mine.getView().findViewById(R.id.listMyReservations);
        waitUntil("the list again", () -> again.findViewHolderForAdapterPosition(0) != null);
        tap(again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete));
        pressDialog(R.id.btn_okay);
        waitUntil("the cancel", () -> server.getData().list("diningReservations").size() == 0);
        waitUntil("the cancel message", () -> dialogText().contains("cancelled"));
    }

    @Test
    public void aTableTakenMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        DiningFragment dining = chooseTerraceTable();
        JsonObject other = new JsonObject();
        other.addProperty("reservationId", 50);
        other.addProperty("memberId", 102);
        other.addProperty("locationId", 1);
        other.addProperty("reservationDate", today);
        other.addProperty("reservationTime", "06:00 PM");
        server.getData().list("diningReservations").add(other);

        tap(dining.getView().findViewById(R.id.txt_book_now));
        waitUntil("the refusal", () -> dialogText().contains("fully booked"));
        assertEquals(1, server.getData().list("diningReservations").size());
    }
}
