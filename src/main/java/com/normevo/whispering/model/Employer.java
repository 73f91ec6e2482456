/*
 * An immutable id and name set in the constructor. The id is a boxed Integer, so it may be null.
 */
package com.normevo.whispering.model;

/**
 * An employer of the club's look-up list.
 */
public class Employer {

    private Integer employerId;
    private String name;

    public Employer(Integer employerId, String name) {
        this.employerId = employerId;
        this.name = name;
    }

    public Integer getEmployerId() {
        return employerId;
    }

    public String getName() {
        return name;
    }
}
