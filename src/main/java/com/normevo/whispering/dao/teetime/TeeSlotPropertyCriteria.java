package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeSlotPropertyCriteria {
    private int courseId;
    private int reservationId;
    private String date;
    private ArrayList<String> times;

    public TeeSlotPropertyCriteria(int courseId, int reservationId, String date, ArrayList<String> times) {
        this.courseId = courseId;
        this.reservationId = reservationId;
        this.date = date;
        this.times = times;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<String> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<String> times) {
        this.times = times;
    }

}
