/*
 * Holds a course id, a sheet date and a freeze message read from JSON. There are no setters, so
 * Jackson fills the private fields directly.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeSheetBlockDTO {
    private Integer courseId;
    private String teeSheetDate;
    private String freezeMessage;

    public Integer getCourseId() {
        return courseId;
    }

    public String getTeeSheetDate() {
        return teeSheetDate;
    }

    public String getFreezeMessage() {
        return freezeMessage;
    }

}
