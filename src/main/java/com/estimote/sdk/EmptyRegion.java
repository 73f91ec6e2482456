/*
 * BeaconRegion with all four constructor arguments null, creatable only within this package or by
 * subclasses.
 */
package com.estimote.sdk;

public class EmptyRegion extends BeaconRegion {
    protected EmptyRegion() {
        super(null, null, null, null);
    }

}
