// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.client.Header.
package com.estimote.sdk.repackaged.http.client;

/** One HTTP header; the name may be null for a status line. */
public final class Header {
    /**
     * Unlike Retrofit's Header, this one has no equals or hashCode comparing name and value.
     */
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
