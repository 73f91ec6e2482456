/*
 * Read-only pair; no constructor or setter in this class assigns the key or the value.
 */
package com.normevo.whispering.dao.sidemenuitem;

/**
 * A header sent with a web page: name and value.
 */
public class PageHeaderKeyValue {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
