package com.normevo.whispering.events;

import android.widget.ListView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.member.model.MemberLocation;
import com.normevo.whispering.fragments.clubactivity.ClubActivityDetailFragment;
import com.normevo.whispering.fragments.clubactivity.ClubActivityFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ClubActivityTest extends EventsTestSupport {

    @Test
    public void showsWhoIsAtTheClubAndAMembersActivity() throws Exception {
        openMenu(MENU_CLUB_ACTIVITY);
        ClubActivityFragment activityScreen = waitForScreen(ClubActivityFragment.class);
        ListView members = activityScreen.getView().findViewById(R.id.listMembers);
        waitUntil("the members at the club", () -> members.getAdapter().getCount() == 2);
        assertEquals("Raj Patel", ((MemberLocation) members.getAdapter().getItem(0)).getMember().getDisplayName());

        members.performItemClick(null, 0, 0);
        ClubActivityDetailFragment detail = waitForScreen(ClubActivityDetailFragment.class);
        TextView name = detail.getView().findViewById(R.id.txtUserName);
        waitUntil("the member's name", () -> name.getText().toString().contains("Raj"));
    }
}
