/*
 * Stores one school record for a member, made of affiliation, education level, school name, and
 * the undergraduate month and year, with no validation.
 */
package com.normevo.whispering.dao.member.model;

public class SchoolAffiliation {

    private String affiliation;
    private String educationLevel;
    private String schoolName;
    /**
     * The month is free text while the year is an int, so the two are never checked against each
     * other.
     */
    private String underGradMonth;
    /**
     * A primitive int, so a record that was never filled reports year 0 rather than null.
     */
    private int underGradYear;

    public String getAffiliation() {
        return affiliation;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getUnderGradMonth() {
        return underGradMonth;
    }

    public int getUnderGradYear() {
        return underGradYear;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setUnderGradMonth(String underGradMonth) {
        this.underGradMonth = underGradMonth;
    }

    public void setUnderGradYear(int underGradYear) {
        this.underGradYear = underGradYear;
    }
}
