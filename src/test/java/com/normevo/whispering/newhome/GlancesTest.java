/*
 * UI tests for the home dashboard's glances: the values shown for the logged-in member, the screen
 * each glance opens, and editing the choice in a top list of chosen glances and a bottom list of
 * the others. `choice` reads the member's stored selection from the fake server as JSON array
 * text, so edits are checked by exact id order. `home()` waits for the glances and for the server
 * to go quiet, and `dragDown` creates the touch stream for reordering by drag.
 */
package com.normevo.whispering.newhome;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.whispering.fragments.user.MyAccountsFragment;
import com.normevo.whispering.newdesign.front.glances.GlancesFragmentNewDesign;
import com.normevo.whispering.newdesign.front.home.HomeFragmentNewDesign;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home dashboard's glances: values the server computes for the member, opening each one, and
 * choosing, removing and ordering them.
 */
public class GlancesTest extends NewHomeTestSupport {

    /** The home once its glances have come in (the home asks for them twice as it opens, and each answer closes the weather panel). */
    private View home() throws Exception {
        // All three conditions matter: the tab must exist, its third panel must show "Tee Times",
        // and no call may be in flight, since a later reply would change the panel again.
        waitUntil("the glances", () -> tab(HomeFragmentNewDesign.class) != null
                && showsText(tab(HomeFragmentNewDesign.class).getView().findViewById(R.id.lin_part3), "Tee Times")
                && !callsInFlight());
        return tab(HomeFragmentNewDesign.class).getView();
    }

    private String choice(int memberId) {
        JsonObject choice = server.getData().find("memberGlanceChoices", "memberId", Integer.toString(memberId));
        // Null when the member has no stored choice, which is how a refused change is detected.
        return choice == null ? null : choice.get("referenceIds").toString();
    }

    private GlancesFragmentNewDesign glancesScreen() throws Exception {
        tap(home().findViewById(R.id.img_glances));
        return waitForScreen(GlancesFragmentNewDesign.class);
    }

    /** A long press on the row's drag handle, then a move down past the next row and a release. */
    private void dragDown(RecyclerView list, View row) {
        View handle = onScreen(row.findViewById(R.id.imgDragDrop));
        // The handle's centre in the list's coordinates is the row's offset plus the handle's
        // offset plus half its size.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 800 ms before moving makes the press a long press that starts the drag.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 3/20 row height each reach 1.5 row heights below the press; for a 100
            // px row that is 15, 30, … 150 px.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + row.getHeight() * step * 3 / 20f, 0));
            idle();
        }
        // The finger is released at the final move's point, past the middle of the next row, so
        // the two rows swap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        idle();
    }

    @Test
    public void homeShowsTheMembersGlancesWithTheirValues() throws Exception {
        logInAsMember();
        View home = home();

        assertTrue(text(home, R.id.txt_value1_description).startsWith("Clear sky"));
        // The weather glance's value starts with the temperature the fake server reports.
        assertTrue(text(home, R.id.txt_value1).startsWith("72"));
        assertEquals("Account Balance", text(home, R.id.txt_value2_description));
        // Ann's transactions: 250 + 64.5 - 250 + 250 + 360 + 0 + 250 + 42
        assertTrue(text(home, R.id.txt_value2), text(home, R.id.txt_value2).replace(",", "").contains("966.5"));
        assertEquals("Tee Times", text(home, R.id.txt_value3_description));
        // The member has no tee times booked.
        assertEquals("0", text(home, R.id.txt_value3));
        assertTrue(text(home, R.id.txtWelcomeMessage).contains("Ann"));
    }

    @Test
    public void eachGlanceOpensItsScreen() throws Exception {
        logInAsMember();
        View home = home();

        tap(home.findViewById(R.id.txt_value1));
        waitUntil("the weather panel", () -> visible(home.findViewById(R.id.txt_humidity)));
        // The weather panel opens in place on the home and shows humidity and wind.
        assertEquals("40%", text(home, R.id.txt_humidity));
        assertEquals("8.5 mph", text(home, R.id.txt_winds));

        tap(home.findViewById(R.id.txt_value2));
        waitForScreen(MyAccountsFragment.class);
        assertEquals("My Account", text(activity.getCustomTopBar().findViewById(R.id.txtTitle)));
        // back with the top bar's arrow once the statements' loader closes (it takes a back press while up)
        tap(activity.getCustomTopBar().findViewById(R.id.iconLeft));

        // `home()` is called again so the glances are reloaded after coming back before the third
        // one is tapped.
        tap(home().findViewById(R.id.txt_value3));
        waitForScreen(TeeSheetInfoFragment.class);
    }

    @Test
    public void glancesAreRemovedAddedAndOrderedByDragging() throws Exception {
        logInAsMember();
        GlancesFragmentNewDesign screen = glancesScreen();
        RecyclerView top = (RecyclerView) screen.getView().findViewById(R.id.recycler_view_top);
        RecyclerView bottom = (RecyclerView) screen.getView().findViewById(R.id.recycler_view_bottom);
        waitUntil("both lists", () -> row(top, R.id.txtGlanceName, "Tee Times") != null && row(bottom, R.id.txtGlanceName, "Notifications") != null);

        tap(row(top, R.id.txtGlanceName, "Weather").findViewById(R.id.imgAdd));
        // The stored ids are compared as exact text, so both their content and their order are
        // checked.
        waitUntil("the weather removed on the server", () -> "[3,21]".equals(choice(MEMBER)));
        assertTrue(row(bottom, R.id.txtGlanceName, "Weather") != null);

        tap(row(bottom, R.id.txtGlanceName, "Notifications").findViewById(R.id.imgAdd));
        waitUntil("notifications added on the server", () -> "[3,21,115]".equals(choice(MEMBER)));

        dragDown(top, row(top, R.id.txtGlanceName, "Account Balance"));
        // The drag swaps the first two ids: "[3,21,115]" becomes "[21,3,115]".
        waitUntil("the new order on the server", () -> "[21,3,115]".equals(choice(MEMBER)));
    }

    @Test
    public void theTopListKeepsOneToThreeGlances() throws Exception {
        logInAsMember();
        GlancesFragmentNewDesign screen = glancesScreen();
        RecyclerView bottom = (RecyclerView) screen.getView().findViewById(R.id.recycler_view_bottom);
        waitUntil("the bottom list", () -> row(bottom, R.id.txtGlanceName, "Open Checks") != null);

        tap(row(bottom, R.id.txtGlanceName, "Open Checks").findViewById(R.id.imgAdd));

        // With three glances already chosen, a fourth is refused with this message, and nothing is
        // stored for the member.
        assertEquals("You can select 3 items max", dialogText(activity));
        assertEquals(null, choice(MEMBER));
    }
}
