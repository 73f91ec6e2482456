/*
 * Read-only pair parsed from the committees reply; with no setters, an unfilled field reads as
 * null.
 */
package com.normevo.whispering.dao.member.model;

/**
 * A club committee the member sits on, with the member's post in it.
 */
public class Committee {

    private String name;
    private String post;

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }
}
