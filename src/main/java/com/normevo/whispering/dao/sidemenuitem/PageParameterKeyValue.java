/*
 * Mutable name-and-value pair listed by WebPage. The empty constructor leaves both fields null;
 * the two-argument constructor sets them at once.
 */
package com.normevo.whispering.dao.sidemenuitem;

/**
 * A parameter sent with a web page: name and value.
 */
public class PageParameterKeyValue {
    private String key;
    private String value;

    public PageParameterKeyValue() {
    }

    public PageParameterKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
