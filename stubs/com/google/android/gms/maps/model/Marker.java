// Stand-in for Google Play services Maps (not served): com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on a GoogleMap stand-in: the options it was added with, a tag, and whether it shows
 * the map's one info window. It lives in the map's marker list until removed.
 */
public final class Marker {

    private final List<Marker> mapMarkers;
    private final MarkerOptions options;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which passes its own marker list. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        mapMarkers.remove(this);
        infoWindowShown = false;
    }

    /** A map shows one info window at a time, so this one takes it from the others. */
    public void showInfoWindow() {
        for (Marker marker : mapMarkers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = mapMarkers.contains(this);
    }
}
