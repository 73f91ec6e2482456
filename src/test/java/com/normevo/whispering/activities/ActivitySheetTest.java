package com.normevo.whispering.activities;

import com.normevo.whispering.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The activity sheet opens from the home screen and keeps to the chosen time of day. */
public class ActivitySheetTest extends ActivitiesTestSupport {

    @Test
    public void showsTheDefaultAreaAndFiltersByTimeOfDay() throws Exception {
        openActivitySheet();
        assertEquals("Court 1", ((android.widget.TextView) screen().getView().findViewById(R.id.txtLocation)).getText().toString());
        assertEquals("Available Slot", rowTitle("07:00 AM"));

        tap(screen().getView().findViewById(R.id.txtEvening));
        waitUntil("the evening slots", () -> row("07:00 AM") == null && row("05:00 PM") != null);
        assertNull(row("11:00 AM"));
        assertNotNull(row("07:00 PM"));
    }
}
