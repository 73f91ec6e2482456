// Stand-in for Google Play services Maps (not served): com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Works before maps are initialized; the real factory throws then.
        return new CameraUpdate(bounds, padding);
    }
}
