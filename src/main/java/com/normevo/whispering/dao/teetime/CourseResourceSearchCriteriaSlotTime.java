/*
 * Request body like CourseResourceSearchCriteria with a slot time and a slot type added; all four
 * fields are set only through setters, so an unset courseId or slotType is written as 0.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class CourseResourceSearchCriteriaSlotTime {
    private int courseId;
    private String date;
    private String slotTime;
    private int slotType;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

}
