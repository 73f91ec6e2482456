// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.model.Power.
package com.estimote.sdk.model;

/** Transmit power levels; value is the number the cloud uses, which is the level in dBm. */
public enum Power {
    LEVEL_1(-30), LEVEL_2(-20), LEVEL_3(-16), LEVEL_4(-12), LEVEL_5(-8), LEVEL_6(-4), LEVEL_7(0), LEVEL_8(4);

    public final int value;
    public final int powerInDbm;

    Power(int dbm) {
        this.value = dbm;
        this.powerInDbm = dbm;
    }

    /** Returns null for a number that is no level. */
    public static Power fromValue(int value) {
        for (Power power : values()) {
            if (power.value == value) {
                return power;
            }
        }
        return null;
    }
}
