/*
 * Fixed once built: the constructor sets the id and name and only getters follow, so one entry can
 * be shared between lists.
 */
package com.normevo.whispering.model;

/**
 * One entry of a member look-up list (gender, name prefix or suffix): its id and display name.
 */
public class MemberPart {
    private int id;
    private String name;

    public MemberPart(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
