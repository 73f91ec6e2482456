/*
 * Read-only wrapper of one name, never assigned in this class.
 */
package com.normevo.whispering.model;

/**
 * A person listed by name.
 */
public class User {

    private String name;

    public String getName() {
        return name;
    }
}
