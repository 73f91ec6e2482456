/*
 * Read-only pair with a boxed id, so a missing id reads null, not 0.
 */
package com.normevo.whispering.dao.lookup;

/**
 * A marital status of the club's look-up list.
 */
public class MaritalStatus {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
