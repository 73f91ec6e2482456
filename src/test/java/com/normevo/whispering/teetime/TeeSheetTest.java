package com.normevo.whispering.teetime;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The tee sheet: it opens from the home screen's menu with the default course's tee times.
 */
public class TeeSheetTest extends TeeTimeTestSupport {

    @Test
    public void opensFromTheMenuWithTheCourseTeeTimes() throws Exception {
        openTeeSheet();
        assertEquals("07:00 AM", shownTimes().get(0));
        assertEquals("07:10 AM", shownTimes().get(1));
    }
}
