package com.normevo.whispering.diningspa;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.reservations.MyReservationsFragment;
import com.normevo.whispering.fragments.spa.SpaDetailsFragment;
import com.normevo.whispering.fragments.spa.SpaReservationFragment;
import com.normevo.whispering.fragments.spa.SpaSlotSearchFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class SpaTest extends DiningSpaTestSupport {

    @Test
    public void booksASpaSlotWithTheChosenGenderAndCancelsIt() throws Exception {
        openMenu(MENU_SPA);
        SpaDetailsFragment spa = waitForScreen(SpaDetailsFragment.class);
        waitUntil("the provider tab", () -> spa.getChildFragmentManager().findFragmentById(R.id.frameChildContent) instanceof SpaSlotSearchFragment);
        Fragment tab = spa.getChildFragmentManager().findFragmentById(R.id.frameChildContent);
        ListView slots = tab.getView().findViewById(R.id.listSpaTimeSlots);
        // the slot lookup waits 1.5 s after the last change of the search
        waitUntil("the spa slots", () -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0);
        View row = slots.getAdapter().getView(0, null, slots);
        // 09:00 with Mark: a service that lets the member choose the therapist's gender
        tap(row.findViewById(R.id.spaSlot2));

        SpaReservationFragment form = waitForScreen(SpaReservationFragment.class);
        tap(form.getView().findViewById(R.id.switchFemale));
        tap(form.getView().findViewById(R.id.btnConfirm));
        waitUntil("the booking", () -> server.getData().list("spaReservations").size() == 1);
        JsonObject stored = server.getData().list("spaReservations").get(0).getAsJsonObject();
        assertEquals("Deep Tissue Massage", stored.get("serviceName").getAsString());
        assertEquals("09:00", stored.get("reservationStartTime").getAsString());
        assertEquals("Female", stored.getAsJsonObject("providerPreference").get("providerGender").getAsString());
        pressDialog(R.id.btn_okay);

        openMenu(MENU_MY_RESERVATIONS);
        MyReservationsFragment mine = waitForScreen(MyReservationsFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.listMyReservations);
        waitUntil("my spa reservation", () -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete));
        pressDialog(R.id.btn_okay);
        waitUntil("the cancel", () -> server.getData().list("spaReservations").size() == 0);
    }

    @Test
    public void editsABookedSpaReservationToAnotherSlot() throws Exception {
        JsonObject booked = new JsonParser().parse("{\"reservationId\":1,\"memberId\":101,\"siteId\":1,"
                + "\"serviceName\":\"Swedish Massage\",\"duration\":60,\"reservationStartTime\":\"09:00\","
                + "\"provider\":{\"firstName\":\"Anna\",\"gender\":\"Female\"},\"spaType\":{\"showHoldingArea\":false},"
                + "\"comment\":\"\"}").getAsJsonObject();
        booked.addProperty("reservationDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
        server.getData().list("spaReservations").add(booked);

        openMenu(MENU_MY_RESERVATIONS);
        MyReservationsFragment mine = waitForScreen(MyReservationsFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.listMyReservations);
        waitUntil("my spa reservation", () -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgEditSwipe));
        waitForScreen(SpaReservationFragment.class);
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));

        SpaDetailsFragment spa = waitForScreen(SpaDetailsFragment.class);
        waitUntil("the provider tab", () -> spa.getChildFragmentManager().findFragmentById(R.id.frameChildContent) instanceof SpaSlotSearchFragment);
        ListView slots = spa.getChildFragmentManager().findFragmentById(R.id.frameChildContent).getView().findViewById(R.id.listSpaTimeSlots);
        waitUntil("the spa slots", () -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0);
        // 09:00 with Anna is this reservation's own slot, so the first free one is 09:00 with Mark
        tap(slots.getAdapter().getView(0, null, slots).findViewById(R.id.spaSlot1));

        SpaReservationFragment form = waitForScreen(SpaReservationFragment.class);
        TextView confirm = form.getView().findViewById(R.id.btnConfirm);
        waitUntil("the update form", () -> "Update".equals(confirm.getText().toString()));
        tap(confirm);
        waitUntil("the update", () -> "Mark".equals(booked.getAsJsonObject("provider").get("firstName").getAsString()));
        assertEquals(1, server.getData().list("spaReservations").size());
        assertEquals("Deep Tissue Massage", booked.get("serviceName").getAsString());
    }
}
