/*
 * Books, cancels and edits spa appointments through the spa screens and checks both the dialogs
 * and the server's stored reservations. tab() waits for a child fragment of the spa screen to list
 * its slots, firstSlot() waits until the first slot button shows the expected text, and choose()
 * sets a picker through the support class. Expected dates come from the device's current day, so
 * the messages and the seeded reservation match whatever day the test runs.
 */
package com.normevo.whispering.diningspa;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.reservations.MyReservationsFragment;
import com.normevo.whispering.fragments.spa.SpaDetailsFragment;
import com.normevo.whispering.fragments.spa.SpaReservationFragment;
import com.normevo.whispering.fragments.spa.SpaServiceTypeFragment;
import com.normevo.whispering.fragments.spa.SpaSlotSearchFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SpaTest extends DiningSpaTestSupport {

    /**
     * Built once per test object in MM/dd/yyyy, the form used both in the booking messages and in
     * the seeded reservation's date.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());

    /** The spa screen's tab of this kind, once its slots are listed. */
    private View tab(Class<? extends Fragment> kind) throws Exception {
        SpaDetailsFragment spa = waitForScreen(SpaDetailsFragment.class);
        // Waits for two things: that the child is of the requested class, and that its slot list
        // has an adapter. Checking the class alone could return a tab whose slots are not listed
        // yet.
        waitUntil(kind.getSimpleName(), () -> spa.getChildFragmentManager().findFragmentById(R.id.frameChildContent).getClass() == kind
                && ((ListView) spa.getChildFragmentManager().findFragmentById(R.id.frameChildContent).getView().findViewById(R.id.listSpaTimeSlots)).getAdapter() != null);
        // Returns the child's root view, so callers look up pickers and slot lists only inside
        // that tab.
        return spa.getChildFragmentManager().findFragmentById(R.id.frameChildContent).getView();
    }

    /** The first slot button once it shows this slot (the lookup waits 1.5 s after the last change). */
    private View firstSlot(View tab, String shown) throws Exception {
        ListView slots = tab.findViewById(R.id.listSpaTimeSlots);
        // A slot button shows time, provider and service on three lines joined by newlines, which
        // is the form of the expected strings passed in.
        waitUntil(shown, () -> shown.equals(text(row(slots, 0).findViewById(R.id.spaSlot1))));
        // The row is fetched again after the wait, because the list's row views change while it
        // reloads.
        return row(slots, 0).findViewById(R.id.spaSlot1);
    }

    private void choose(View tab, int row, int picker, String value) throws Exception {
        // Finds the row and its NumberPicker inside the tab and passes them to the support class's
        // choose, which sets the picker to the given display value.
        choose(tab.findViewById(row), (NumberPicker) tab.findViewById(picker), value);
    }

    @Test
    public void searchesByServiceAndBooksWithAGenderPreference() throws Exception {
        openMenu(MENU_SPA);
        // Waits for the default by-provider tab to list its slots before switching tabs, so the
        // tap lands after the first load.
        tab(SpaSlotSearchFragment.class);
        tap(waitForScreen(SpaDetailsFragment.class).getView().findViewById(R.id.txtServiceTab));
        View byService = tab(SpaServiceTypeFragment.class);
        choose(byService, R.id.linServices, R.id.pickerService, "Deep Tissue Massage");
        tap(firstSlot(byService, "09:00 AM\nMark\nDeep Tissue Massage"));

        View form = waitForScreen(SpaReservationFragment.class).getView();
        assertEquals("Appointment for Ann Lee", text(form.findViewById(R.id.lblAddGuestDetails)));
        // The provider shows Any because the slot was picked by service, not by provider.
        assertEquals("Any", text(form.findViewById(R.id.txtProvider)));
        // Turns on the female preference; the server is expected to pick a provider of that
        // gender.
        tap(form.findViewById(R.id.switchFemale));
        assertEquals("Confirm", text(form.findViewById(R.id.btnConfirm)));
        tap(form.findViewById(R.id.btnConfirm));

        // provider "Any" of the preferred gender: Grace, who gives the service and is free at 09:00
        assertEquals("Your Deep Tissue Massage with Grace on " + today + " at 09:00 is booked.", readAndCloseDialog());
        // The first stored spa reservation is the one just booked; the store keeps both the
        // requested preference and the gender of the provider given.
        JsonObject stored = server.getData().list("spaReservations").get(0).getAsJsonObject();
        assertEquals("Female", stored.getAsJsonObject("providerPreference").get("providerGender").getAsString());
        assertEquals("Female", stored.getAsJsonObject("provider").get("gender").getAsString());
    }

    @Test
    public void searchesByProviderAtASiteOnADayFromATimeThenBooksAndCancels() throws Exception {
        openMenu(MENU_SPA);
        View byProvider = tab(SpaSlotSearchFragment.class);
        // Selects the second site in the site list before choosing a provider.
        tap(row((RecyclerView) byProvider.findViewById(R.id.recyclerSpaSites), 1).findViewById(R.id.txt_list_item));
        choose(byProvider, R.id.linSelectProvider, R.id.pickerProvider, "Paul");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The picker shows days as "EEE, MMM dd" in the US locale, so the value must be formatted
        // the same way to match its display text.
        choose(byProvider, R.id.linDateTime, R.id.pickerDate, new SimpleDateFormat("EEE, MMM dd", Locale.US).format(tomorrow.getTime()));
        // The chosen time is the earliest slot shown; for example, a 02:00 PM slot is left out
        // when the time is 03:00 PM.
        choose(byProvider, R.id.linDateTime, R.id.pickerTime, "03:00 PM");
        View slot = firstSlot(byProvider, "03:00 PM\nPaul\nSwedish Massage");
        // Paul's 02:00 PM is before the time, and Lena is another provider
        View slots = row((ListView) byProvider.findViewById(R.id.listSpaTimeSlots), 0);
        assertEquals("04:00 PM\nPaul\nSwedish Massage", text(slots.findViewById(R.id.spaSlot2)));
        // Only two slots match, so the third slot button stays hidden.
        assertFalse(visible(slots.findViewById(R.id.spaSlot3)));
        tap(slot);

        tap(waitForScreen(SpaReservationFragment.class).getView().findViewById(R.id.btnConfirm));
        String day = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(tomorrow.getTime());
        // The message gives the time in 24-hour form, so 03:00 PM reads 15:00.
        assertEquals("Your Swedish Massage with Paul on " + day + " at 15:00 is booked.", readAndCloseDialog());

        openMenu(MENU_MY_RESERVATIONS);
        RecyclerView list = waitForScreen(MyReservationsFragment.class).getView().findViewById(R.id.listMyReservations);
        assertEquals("Swedish Massage with Paul on " + day + " at 15:00", text(row(list, 0).findViewById(R.id.txtEventInfo)));
        tap(row(list, 0).findViewById(R.id.imgDelete));
        // Deleting asks for confirmation first; only the okay button sends the cancellation.
        pressDialog(R.id.btn_okay);
        assertEquals("Your spa reservation has been cancelled.", readAndCloseDialog());
        // The server's list is empty afterward, so the cancellation removed the stored record
        // rather than marking it.
        assertEquals(0, server.getData().list("spaReservations").size());
    }

    @Test
    public void editsABookedSpaReservationToAnotherProvidersSlot() throws Exception {
        // Seeds a booked reservation straight into the server store before the list loads, so the
        // edit path is reached without booking through the screens.
        server.getData().list("spaReservations").add(new JsonParser().parse("{\"reservationId\":1,\"memberId\":101,\"siteId\":1,"
                + "\"serviceName\":\"Swedish Massage\",\"duration\":60,\"reservationDate\":\"" + today + "\",\"reservationStartTime\":\"09:00\","
                + "\"provider\":{\"firstName\":\"Anna\",\"gender\":\"Female\"},\"spaType\":{\"showHoldingArea\":false},\"comment\":\"\"}"));

        openMenu(MENU_MY_RESERVATIONS);
        RecyclerView list = waitForScreen(MyReservationsFragment.class).getView().findViewById(R.id.listMyReservations);
        // The edit icon only becomes reachable once the row is swiped open.
        swipeOpen(row(list, 0));
        tap(row(list, 0).findViewById(R.id.imgEditSwipe));
        // An existing reservation opens read-only, without the gender switches shown when booking.
        assertFalse("no gender switches on the reservation read", visible(waitForScreen(SpaReservationFragment.class).getView().findViewById(R.id.linTwoH4)));
        // The top bar's right button leads from the reservation to the search tabs, where another
        // slot can be picked.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));

        View byProvider = tab(SpaSlotSearchFragment.class);
        choose(byProvider, R.id.linSelectProvider, R.id.pickerProvider, "Mark");
        tap(firstSlot(byProvider, "09:00 AM\nMark\nDeep Tissue Massage"));
        View form = waitForScreen(SpaReservationFragment.class).getView();
        // With a reservation being edited, the form's button reads Update instead of Confirm.
        assertEquals("Update", text(form.findViewById(R.id.btnConfirm)));
        tap(form.findViewById(R.id.btnConfirm));

        assertEquals("Your Deep Tissue Massage with Mark on " + today + " at 09:00 has been changed.", readAndCloseDialog());
        RecyclerView again = waitForScreen(MyReservationsFragment.class).getView().findViewById(R.id.listMyReservations);
        waitUntil("the changed reservation", () -> showsText(again, "Deep Tissue Massage with Mark"));
        // One record remains, so the edit replaced the reservation rather than adding a second.
        assertEquals(1, server.getData().list("spaReservations").size());
    }
}
