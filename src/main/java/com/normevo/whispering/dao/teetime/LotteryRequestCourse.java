/*
 * One course in a lottery request with its priority. The id and priority are fixed by the
 * constructor and only the name can change; priority has no getter, so it is reached only through
 * the field access Jackson is given.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LotteryRequestCourse {
    private int courseId;
    private String courseName;
    private int priority;

    public LotteryRequestCourse(int courseId, String courseName, int priority) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.priority = priority;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
