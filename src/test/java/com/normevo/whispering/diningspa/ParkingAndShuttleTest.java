package com.normevo.whispering.diningspa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.drivershuttle.DriverShuttleSettingsFragment;
import com.normevo.whispering.fragments.parking.ParkingInfoMapFragment;
import com.normevo.whispering.utils.BasePreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ParkingAndShuttleTest extends DiningSpaTestSupport {

    @Test
    public void theParkingScreenShowsTheClubsParkings() throws Exception {
        openMenu(MENU_PARKING);
        ParkingInfoMapFragment parking = waitForScreen(ParkingInfoMapFragment.class);
        RecyclerView sites = parking.getView().findViewById(R.id.recyclerParkingSites);
        waitUntil("the parking sites", () -> sites.getAdapter() != null && sites.getAdapter().getItemCount() == 2);
        assertEquals(2, new BasePreferenceHelper(RuntimeEnvironment.getApplication()).getParkings().size());
        assertEquals("Lot A", parking.getParkings().get(0).getParkingLots().get(0).getParkingLotName());
    }

    /** The titles of the shuttle markers on the parking map. */
    @SuppressWarnings("unchecked")
    private List<String> shuttleMarkers(ParkingInfoMapFragment parking) throws Exception {
        Field field = ParkingInfoMapFragment.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Marker marker : (List<Marker>) field.get(parking))
            titles.add(marker.getTitle());
        return titles;
    }

    @Test
    public void aMemberSeesTheDrivenShuttlesOnTheParkingMap() throws Exception {
        openMenu(MENU_PARKING);
        ParkingInfoMapFragment parking = waitForScreen(ParkingInfoMapFragment.class);
        // only shuttle 3 has a driver
        waitUntil("the shuttle markers", () -> !shuttleMarkers(parking).isEmpty());
        assertEquals("[Shuttle 3]", shuttleMarkers(parking).toString());
    }

    /** The row of a shuttle in the driver's list. */
    private View shuttleRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null)
                continue;
            TextView label = holder.itemView.findViewById(R.id.switchGeneralSettings);
            if (label.getVisibility() == View.VISIBLE && label.getText().toString().trim().equals(name))
                return holder.itemView;
        }
        return null;
    }

    @Test
    public void aDriverTakesAShuttleThenSwitchesToAnother() throws Exception {
        openMenu(MENU_SHUTTLE_DRIVER);
        DriverShuttleSettingsFragment settings = waitForScreen(DriverShuttleSettingsFragment.class);
        RecyclerView list = settings.getView().findViewById(R.id.listRecyclerSettings);
        waitUntil("the shuttles", () -> shuttleRow(list, "Shuttle 1") != null);

        tap(shuttleRow(list, "Shuttle 1").findViewById(R.id.switchGeneralSettings));
        JsonObject one = server.getData().find("shuttles", "shuttleId", "1");
        waitUntil("shuttle 1 taken", () -> "Reserved".equals(one.get("status").getAsString()));
        assertEquals(ME, one.get("memberId").getAsInt());

        waitUntil("the list again", () -> shuttleRow(list, "Shuttle 2") != null);
        tap(shuttleRow(list, "Shuttle 2").findViewById(R.id.switchGeneralSettings));
        JsonObject two = server.getData().find("shuttles", "shuttleId", "2");
        waitUntil("shuttle 2 taken and shuttle 1 left", () -> "Reserved".equals(two.get("status").getAsString())
                && "Available".equals(one.get("status").getAsString()));
        assertEquals(ME, two.get("memberId").getAsInt());
    }
}
