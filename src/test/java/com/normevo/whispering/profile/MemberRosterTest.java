/*
 * Opens the member roster from menu item 111 and exercises it. A name search narrows the list. A
 * row's email and phone start a mail chooser and a dialler. Tapping the row opens that member's
 * profile without an edit icon. openRoster logs in and waits until a known member is listed, and
 * both tests start from it.
 */
package com.normevo.whispering.profile;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.user.MembersRoastersFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.fragments.user.profile.memberprofile.MemberProfileFragment;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member roster from the side menu: every member listed, a search by name, a member's
 * profile opened and a member called.
 */
public class MemberRosterTest extends ProfileTestSupport {

    private ListView rows() {
        return (ListView) screen().getView().findViewById(R.id.list_members);
    }

    private void openRoster() throws Exception {
        logIn();
        openMenu(111);
        // Waiting for a known member's row ensures the list has been filled from the server, not
        // just laid out.
        waitUntil("the roster", () -> screen() instanceof MembersRoastersFragment
                && find(rows(), R.id.txt_family_member_full_name, "Novak") != null);
    }

    @Test
    public void rosterListsTheMembersAndSearchesByName() throws Exception {
        openRoster();
        assertNotNull(find(rows(), R.id.txt_family_member_full_name, "Berg"));
        type(screen().getView().findViewById(R.id.edt_search), "OLG");
        // The search is applied after a delay, so the main looper's clock is advanced 600 ms to
        // let the delayed filter run. The query is an upper-case fragment, so the kept row shows
        // the match ignores case and can fall inside the name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil("the search result", () -> find(rows(), R.id.txt_family_member_full_name, "Berg") == null);
        assertNotNull(find(rows(), R.id.txt_family_member_full_name, "Novak"));
    }

    @Test
    public void aMemberOpensInTheProfileScreenAndCanBeCalled() throws Exception {
        openRoster();
        // The name label sits two levels below the row, hence getParent twice.
        View row = (View) find(rows(), R.id.txt_family_member_full_name, "Novak").getParent().getParent();
        tap(row.findViewById(R.id.txt_family_member_email));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The email tap starts a chooser whose EXTRA_INTENT holds the mail intent; the address is
        // in that intent's data.
        assertTrue(((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart().contains("olga.novak@demo-club.example"));
        tap(row.findViewById(R.id.txt_phone));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The phone tap starts an intent whose data carries the member's number.
        assertTrue(dial.getData().toString().contains("5550152"));

        tap(row);
        waitUntil("the member's profile", () -> screen() instanceof ProfileAbstractFragment
                && ((ProfileAbstractFragment) screen()).getChildFragmentManager().findFragmentById(R.id.frameChildContent) instanceof MemberProfileFragment
                && showsText(screen().getView(), "Novak"));
        // A profile opened from the roster belongs to another member, so it offers no edit icon.
        assertFalse("a roster profile has no edit icon", visible(topBarIcon()));
    }
}
