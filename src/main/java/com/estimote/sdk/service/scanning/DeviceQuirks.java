/*
 * Matches Build.MANUFACTURER and Build.MODEL against fixed manufacturer names and model prefixes
 * to single out devices for scanning. Manufacturer matching is case-insensitive, and models are
 * lowercased before the prefix check.
 */
package com.estimote.sdk.service.scanning;

import android.os.Build;

public class DeviceQuirks {

    /**
     * Returns false only when both the manufacturer and the "sm-g" model prefix match; for
     * example, model "SM-G930F" from that manufacturer gives false.
     */
    public static boolean isNotSamsungGalaxy() {
        return "samsung".compareToIgnoreCase(Build.MANUFACTURER) != 0
                || !Build.MODEL.toLowerCase().startsWith("sm-g");
    }

    /**
     * Returns false for the listed model prefixes of the two named manufacturers and true for
     * every other device.
     */
    public static boolean isScanSupported() {
        if ("motorola".compareToIgnoreCase(Build.MANUFACTURER) == 0) {
            if (Build.MODEL.toLowerCase().startsWith("motoe")
                    || Build.MODEL.toLowerCase().startsWith("xt1526")
                    || Build.MODEL.toLowerCase().startsWith("xt1021")
                    || Build.MODEL.toLowerCase().startsWith("xt0000")) {
                return false;
            }
        }

        if ("samsung".compareToIgnoreCase(Build.MANUFACTURER) == 0) {
            if (Build.MODEL.toLowerCase().startsWith("sm-g90")) {
                return false;
            }
        }

        return true;
    }

}
