/*
 * Criteria for loading the tee sheet of a course: course, date, status, time period and a
 * SheetRequestHeader, each with a getter and a setter. Jackson reads the fields directly because
 * field visibility is set to any. The int fields are 0 and the date and header are null until set,
 * and nothing here checks the values.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class CourseViewSearchCriteria {
    private int courseId;
    private String date;
    private int status;
    private int timePeriod;
    private SheetRequestHeader sheetRequestHeader;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

}
