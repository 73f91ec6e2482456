/*
 * Drives the parking map and driver shuttle screens through the shared test support. Each test
 * opens a menu item, waits for the fragment, and then acts through taps. It checks three things:
 * views, the fragment's private fields read by reflection, and the JSON records held by the
 * server. The parking test answers the location permission request before checking the map layer
 * and the site list. The driver test taps shuttle switches one after another and polls the server
 * records, because each tap reaches the server asynchronously.
 */
package com.normevo.whispering.diningspa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.drivershuttle.DriverShuttleSettingsFragment;
import com.normevo.whispering.fragments.parking.ParkingInfoMapFragment;
import com.normevo.whispering.utils.BasePreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingAndShuttleTest extends DiningSpaTestSupport {

    @Test
    public void theParkingScreenShowsTheClubsParkings() throws Exception {
        openMenu(MENU_PARKING);
        ParkingInfoMapFragment parking = waitForScreen(ParkingInfoMapFragment.class);
        // Polls until the fragment's private map field is set, since the map arrives after the
        // screen does; the layer check below reads it.
        waitUntil("the map", () -> map(parking) != null);
        // the app asks for the location on resume and again from the map; Android cancels the
        // overlapping request with an empty answer, then answers the asked one when the member allows
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The first, empty result answers the cancelled overlapping request. The permissions are
        // granted before the second result so that the activity finds them held.
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        // An empty dialog text shows that no permission or error dialog was left on screen after
        // the grant.
        assertEquals("", dialogText());
        assertTrue("the my-location layer", myLocationEnabled(map(parking)));

        // Rows are looked up by position, so these checks depend on the order in which the sites
        // are listed.
        RecyclerView sites = parking.getView().findViewById(R.id.recyclerParkingSites);
        assertEquals("Clubhouse Parking", text(row(sites, 0).findViewById(R.id.txt_list_item)));
        assertEquals("Tennis Parking", text(row(sites, 1).findViewById(R.id.txt_list_item)));
        // kept for the entry check at the parkings' fences
        assertEquals(2, new BasePreferenceHelper(RuntimeEnvironment.getApplication()).getParkings().size());
        tap(row(sites, 1).findViewById(R.id.txt_list_item));
        // the chosen site's name reads against the shape behind it (white on near-white is 1.04)
        TextView chosen = (TextView) row(sites, 1).findViewById(R.id.txt_list_item);
        assertTrue("contrast", contrast(chosen) > 2);
        tap(chosen);
    }

    /**
     * Reads the private mMap field by reflection; it stays null until the map is ready, which the
     * first wait in the parking test relies on.
     */
    private GoogleMap map(ParkingInfoMapFragment parking) throws Exception {
        Field field = ParkingInfoMapFragment.class.getDeclaredField("mMap");
        field.setAccessible(true);
        return (GoogleMap) field.get(parking);
    }

    private boolean myLocationEnabled(GoogleMap map) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the map type has no such field, which
        // fails the test rather than reading false.
        Field field = GoogleMap.class.getDeclaredField("myLocationEnabled");
        field.setAccessible(true);
        return field.getBoolean(map);
    }

    /** The titles of the shuttle markers on the parking map. */
    @SuppressWarnings("unchecked")
    private List<String> shuttleMarkers(ParkingInfoMapFragment parking) throws Exception {
        // Reads the fragment's private marker list; an empty list gives an empty result, which the
        // marker test polls on until markers appear.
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
        // List.toString gives "[a, b]", so this asserts exactly one marker with that title.
        assertEquals("[Shuttle 3]", shuttleMarkers(parking).toString());
    }

    /** The switch of a shuttle in the driver's list. */
    private View shuttleSwitch(RecyclerView list, String name) throws Exception {
        // Scans every adapter position and returns null when no row shows the name, which callers
        // treat as the list not being loaded yet.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View label = row(list, i).findViewById(R.id.switchGeneralSettings);
            if (showsText(label, name))
                return label;
        }
        return null;
    }

    @Test
    public void aDriverTakesAShuttleThenSwitchesToAnother() throws Exception {
        openMenu(MENU_SHUTTLE_DRIVER);
        DriverShuttleSettingsFragment settings = waitForScreen(DriverShuttleSettingsFragment.class);
        RecyclerView list = settings.getView().findViewById(R.id.listRecyclerSettings);
        waitUntil("the shuttles", () -> shuttleSwitch(list, "Shuttle 1") != null);

        tap(shuttleSwitch(list, "Shuttle 1"));
        // The JsonObject is the server's live record, so polling its status sees the change once
        // the app's request has been handled.
        JsonObject one = server.getData().find("shuttles", "shuttleId", "1");
        waitUntil("shuttle 1 taken", () -> "Reserved".equals(one.get("status").getAsString()));
        assertEquals(ME, one.get("memberId").getAsInt());

        // The list reloads after the first shuttle is taken, so the switch is found afresh rather
        // than reused from before.
        waitUntil("the list again", () -> shuttleSwitch(list, "Shuttle 2") != null);
        tap(shuttleSwitch(list, "Shuttle 2"));
        JsonObject two = server.getData().find("shuttles", "shuttleId", "2");
        // Both conditions must hold at once: taking a second shuttle also releases the first one
        // back to Available.
        waitUntil("shuttle 2 taken and shuttle 1 left", () -> "Reserved".equals(two.get("status").getAsString())
                && "Available".equals(one.get("status").getAsString()));
        assertEquals(ME, two.get("memberId").getAsInt());
    }
}
