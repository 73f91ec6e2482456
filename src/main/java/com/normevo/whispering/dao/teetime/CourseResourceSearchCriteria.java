/*
 * Request body naming a course and a date for a resource lookup; it has only setters and a
 * constructor, and Jackson writes its private fields directly because field visibility is set to
 * any.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class CourseResourceSearchCriteria {
    private int courseId;
    private String date;

    public CourseResourceSearchCriteria() {
    }

    public CourseResourceSearchCriteria(int courseId, String date) {
        this.courseId = courseId;
        this.date = date;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
