/*
 * Read-only id and name of a request type; nothing here assigns them.
 */
package com.normevo.whispering.dao.conciergerequests;

public class RequestType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
