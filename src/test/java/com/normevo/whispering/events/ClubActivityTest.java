/*
 * Checks the club activity screen, first showing everyone at the club and then filtered by
 * location. It then opens a member's detail. The location is chosen from a dialog list whose row
 * is found by its text, and the search button applies the filter.
 */
package com.normevo.whispering.events;

import android.view.View;
import android.widget.ListView;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.clubactivity.ClubActivityDetailFragment;
import com.normevo.whispering.fragments.clubactivity.ClubActivityFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClubActivityTest extends EventsTestSupport {

    @Test
    public void showsWhoIsAtTheClubByLocationAndAMembersActivity() throws Exception {
        openMenu(MENU_CLUB_ACTIVITY);
        View screen = waitForScreen(ClubActivityFragment.class).getView();
        ListView members = screen.findViewById(R.id.listMembers);
        // Before any filter, all three members at the club are listed.
        waitUntil("the members at the club", () -> members.getAdapter().getCount() == 3);
        assertTrue(showsText(members, "Berg, Mia"));

        tap(screen.findViewById(R.id.txtSearchQuery));
        // The clear icons for location and time stay hidden while nothing is set.
        for (int clear : new int[]{R.id.imgCrossLocation, R.id.imgCrossFrom, R.id.imgCrossTo})
            assertFalse("no Clear with nothing set", visible(screen.findViewById(clear)));
        tap(screen.findViewById(R.id.txtLocation));
        waitUntil("the locations", () -> dialogView(R.id.list_players) != null);
        tapRow((ListView) dialogView(R.id.list_players), position((ListView) dialogView(R.id.list_players), "Spa"));
        assertEquals("Spa", text(screen.findViewById(R.id.txtLocation)));
        tap(screen.findViewById(R.id.txtSearch));
        // Searching with the location narrows the list to the one member there.
        waitUntil("the members at the spa", () -> members.getAdapter().getCount() == 1);
        assertTrue(showsText(members, "Kim, Noah"));
        assertFalse(showsText(members, "Berg, Mia"));

        tapRow(members, 0);
        View detail = waitForScreen(ClubActivityDetailFragment.class).getView();
        waitUntil("the member's name", () -> showsText(detail, "Noah"));
        assertTrue(showsText(detail, "Phone: 555-0142"));
        assertTrue(showsText(detail, "Email: noah.kim@demo-club.example"));
        tap(detail.findViewById(R.id.txtPhone));
    }

    /** The row of the location list that shows the name. */
    private int position(ListView list, String name) throws Exception {
        // Waits until some attached row shows the name, so the while loop below always stops on a
        // match.
        waitUntil(name, () -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (showsText(list.getChildAt(i), name))
                    return true;
            return false;
        });
        int i = 0;
        while (!showsText(list.getChildAt(i), name))
            i++;
        // Child indexes start at the first visible row, so adding getFirstVisiblePosition gives
        // the adapter position, which tapRow converts back; for example, first visible 4 and child
        // 1 give position 5.
        return i + list.getFirstVisiblePosition();
    }
}
