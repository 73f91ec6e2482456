// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.eddystone.Eddystone.
package com.estimote.sdk.eddystone;

import com.estimote.sdk.MacAddress;

/**
 * An Eddystone beacon seen nearby: its UID (namespace and instance, as hex) or its URL. Identity
 * is the MAC plus namespace, instance and url, so the same beacon seen again with another signal
 * is equal.
 */
public class Eddystone {

    public final MacAddress macAddress;
    public final int txPower;
    public final int rssi;
    public final String namespace;
    public final String instance;
    public final String url;

    public Eddystone(MacAddress macAddress, int txPower, int rssi, String namespace, String instance, String url) {
        this.macAddress = macAddress;
        this.txPower = txPower;
        this.rssi = rssi;
        this.namespace = namespace;
        this.instance = instance;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Eddystone that = (Eddystone) o;
        return eq(macAddress, that.macAddress) && eq(namespace, that.namespace) && eq(instance, that.instance) && eq(url, that.url);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{macAddress, namespace, instance, url});
    }

    @Override
    public String toString() {
        return "Eddystone{macAddress=" + macAddress + ", txPower=" + txPower + ", rssi=" + rssi + ", namespace='" + namespace
                + "', instance='" + instance + "', url='" + url + "'}";
    }
}
