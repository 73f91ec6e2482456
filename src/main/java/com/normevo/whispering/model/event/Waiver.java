/*
 * Holds one waiver as an id, a name, a status and an HTML note. It can also build a random-length
 * list of numbered sample waivers.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;
import java.util.List;

public class Waiver {
    private String note;
    private int waiverId;
    private String waiverName;
    private int waiverStatus;

    /**
     * Builds between one and five waivers, each with status 1 and an id, name and note that use
     * its one-based number.
     */
    public static List<Waiver> getSampleWaivers() {
        List<Waiver> waivers = new ArrayList<>();
        int count = numberOfWaiver();
        for (int i = 0; i < count; i++) {
            // Uses a one-based number, so ids run 1..count, not 0..count-1.
            int k = i + 1;
            Waiver waiver = new Waiver();
            waiver.setWaiverId(k);
            waiver.setWaiverStatus(1);
            waiver.setWaiverName("Waiver Name is : " + k);
            // The heading level follows k, so for k=2 the note is "<h2>Waiver Test </h2> <br/>
            // Note of the <b>Waiver <b>: 2", and k never goes past 5.
            waiver.setNote("<h" + k + ">Waiver Test </h" + k + "> <br/> Note of the <b>Waiver <b>: " + k);
            waivers.add(waiver);
        }
        return waivers;
    }

    private static int numberOfWaiver() {
        // Math.random() is in [0,1), so times 5 gives [0,5) and the cast truncates that to 0..4;
        // adding 1 gives 1..5, so 0.73 gives 3.65, then 3, then 4.
        return 1 + (int) (Math.random() * 5);
    }

    public String getNote() {
        return note;
    }

    public int getWaiverId() {
        return waiverId;
    }

    public String getWaiverName() {
        return waiverName;
    }

    public int getWaiverStatus() {
        return waiverStatus;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setWaiverId(int waiverId) {
        this.waiverId = waiverId;
    }

    public void setWaiverName(String waiverName) {
        this.waiverName = waiverName;
    }

    public void setWaiverStatus(int waiverStatus) {
        this.waiverStatus = waiverStatus;
    }
}
