// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.model.beacon.BeaconModel.
package com.estimote.sdk.cloud.model.beacon;

/** Hardware model name of a beacon as the cloud writes it, e.g. "D3.4". */
public class BeaconModel {

    private final String name;

    private BeaconModel(String name) {
        this.name = name;
    }

    public static BeaconModel fromString(String name) {
        return new BeaconModel(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
