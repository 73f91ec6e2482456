/*
 * Read-only beacon entry; the JSON member backend parses each item of the beacons reply into this
 * class, and with no setters the fields keep their defaults, 0 or null, unless parsing fills them.
 */
package com.normevo.whispering.dao.member.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A beacon of the club as the member's beacon list gives it: its id, name, type (2 = Eddystone)
 * and the key/value pairs that identify it.
 */
public class Beacon {

    private int deviceId;
    private String deviceName;
    private int deviceType;
    private ArrayList<HashMap<String, String>> keyValues;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public ArrayList<HashMap<String, String>> getKeyValues() {
        return keyValues;
    }
}
