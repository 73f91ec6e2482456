/*
 * Combines cached scan results into one list per beacon and keeps a separate set of address
 * strings. fromScanResults pairs each active UID sighting with the telemetry sighting for the same
 * MAC and orders the result by signal strength. The address set is only added to, removed from and
 * tested for emptiness.
 */
package com.estimote.sdk.beacon.parse;

import com.estimote.sdk.MacAddress;
import com.estimote.sdk.beacon.BeaconResult;
import com.estimote.sdk.connection.internal.CharacteristicType;
import com.estimote.sdk.service.scan.BeaconCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SightingTracker {
  private static final Comparator<BeaconResult> RSSI_COMPARATOR = new Comparator<BeaconResult>() {
    @Override
    public int compare(BeaconResult o1, BeaconResult o2) {
      // Sorts in descending order of RSSI, so -60 comes before -80, putting the strongest signal
      // first.
      return o2.rssi < o1.rssi ? -1 : o2.rssi == o1.rssi ? 0 : 1;
    }
  };
  /**
   * A HashSet, so adding an address twice keeps a single entry.
   */
  private Set<String> addresses = new HashSet<>();

  /**
   * A linear scan that returns the first match, or null when nothing matches.
   */
  private BeaconResult findByMacAddress(List<BeaconResult> list, MacAddress macAddress) {
    for (BeaconResult beacon : list) {
      if (macAddress.equals(beacon.macAddress)) {
        return beacon;
      }
    }
    return null;
  }

  /**
   * Output holds one entry per base sighting. Telemetry results with no matching UID sighting are
   * dropped, and base sightings without telemetry get a null timestamp and null telemetry.
   */
  private List<BeaconResult> mergeByMacAddress(List<BeaconResult> base, List<BeaconResult> telemetryResults) {
    List<BeaconResult> result = new ArrayList<>();
    for (BeaconResult beacon : base) {
      BeaconResult telemetry = findByMacAddress(telemetryResults, beacon.macAddress);
      result.add(new BeaconResult(
          beacon.macAddress,
          beacon.txPower,
          beacon.rssi,
          beacon.namespace,
          beacon.instanceId,
          beacon.url,
          telemetry == null ? null : telemetry.timestamp,
          telemetry == null ? null : telemetry.telemetry, beacon.eidInfo));
    }
    Collections.sort(result, RSSI_COMPARATOR);
    return result;
  }

  public List<BeaconResult> fromScanResults(BeaconCache.CacheSnapshot snapshot) {
    List<BeaconResult> basicResults = snapshot.getActive(CharacteristicType.EDDYSTONE_UID);
    List<BeaconResult> telemetryResults = snapshot.getActive(CharacteristicType.EDDYSTONE_TELEMETRY);
    return mergeByMacAddress(basicResults, telemetryResults);
  }

  public void addAddress(String address) {
    addresses.add(address);
  }

  public boolean hasAddresses() {
    return !addresses.isEmpty();
  }

  public void removeAddress(String address) {
    addresses.remove(address);
  }

  public boolean hasTrackedAddresses() {
    return !addresses.isEmpty();
  }
}
