/*
 * Same fixed id and name pair as MemberPart, set once in the constructor and read through getters.
 */
package com.normevo.whispering.model;

/**
 * An occupation of the club's look-up list.
 */
public class Occupation {

    private int id;
    private String name;

    public Occupation(int id, String name) {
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
