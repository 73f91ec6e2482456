/*
 * Row type that the JSON spa backend parses slot search results into; with only getters, its four
 * slots come from the payload, and any slot the payload leaves out stays null.
 */
package com.normevo.whispering.dao.spa;

/**
 * One row of spa slots, up to four times.
 */
public class SpaListWrapper {
    private SpaTimeSlot time1;
    private SpaTimeSlot time2;
    private SpaTimeSlot time3;
    private SpaTimeSlot time4;

    public SpaTimeSlot getTime1() {
        return time1;
    }

    public SpaTimeSlot getTime2() {
        return time2;
    }

    public SpaTimeSlot getTime3() {
        return time3;
    }

    public SpaTimeSlot getTime4() {
        return time4;
    }
}
