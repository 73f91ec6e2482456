/*
 * Orders tee time slots by their time strings, converting each with the pattern "h:mm a" before
 * comparing.
 */
package com.normevo.whispering.fragments.teetime;

import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.utils.Utilities;

import java.util.Comparator;
import java.util.Date;

class TimeComparator implements Comparator<TimeSlotTeeTime> {
        @Override
        public int compare(TimeSlotTeeTime o1, TimeSlotTeeTime o2) {
            if(o1!=null&&o1.getTime()!=null && o2!=null && o2.getTime()!=null){
                Date firstTime=Utilities.getFormattedDateInDate(o1.getTime(),"h:mm a","h:mm a");
                Date seconds=Utilities.getFormattedDateInDate(o2.getTime(),"h:mm a","h:mm a");
                if(firstTime!=null && seconds!=null) {
                    return firstTime.compareTo(seconds);
                }
            }
            // Any null slot, null time or failed conversion yields 0, so such slots count as equal
            // to every other slot.
            return 0;
        }
    }
