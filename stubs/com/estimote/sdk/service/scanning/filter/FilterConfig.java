// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.service.scanning.filter.FilterConfig.
package com.estimote.sdk.service.scanning.filter;

import com.estimote.sdk.BeaconRegion;

import java.util.Collection;

/** What a scan looks for; ScanFilters turns it into hardware scan filters. */
public class FilterConfig {
    public Collection<BeaconRegion> regions;
    public boolean nearables;
    public boolean packetBeacons;
    public boolean serviceBeacons;
    public boolean serviceAdvertisers;
    public boolean serviceDevices;
    public boolean namedDevices;
}
