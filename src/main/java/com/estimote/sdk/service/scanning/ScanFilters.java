/*
 * Turns a FilterConfig into the list of Android BLE scan filters for a hardware-filtered scan; a
 * device matching any one filter is reported. Each enabled kind adds its own filters:
 * manufacturer-data filters per region, one per secure UUID for any-region scanning, and filters
 * for nearables, packet beacons, service advertisers and named devices, all built by static
 * helpers with no shared state. The list is empty when nothing in the config is enabled.
 */
package com.estimote.sdk.service.scanning;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.os.Build;
import android.os.ParcelUuid;

import com.estimote.sdk.BeaconRegion;
import com.estimote.sdk.EmptyRegion;
import com.estimote.sdk.beacon.parse.EddystoneParser;
import com.estimote.sdk.internal.utils.FrameType;
import com.estimote.sdk.repackaged.scanner.BluetoothUuid;
import com.estimote.sdk.service.scanning.filter.FilterConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScanFilters {

    private static final ParcelUuid DEVICE_INFO_SERVICE_UUID = ParcelUuid.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    public static List<ScanFilter> buildScanFilters(FilterConfig specification) {
        List<ScanFilter> result = new ArrayList<ScanFilter>();

        boolean isAnyRegion = false;
        boolean isUuidFilteringRequired = false;
        // An EmptyRegion only sets isAnyRegion, and every other region gets a manufacturer filter.
        // A region with no UUID, major or minor ends the loop: later regions get no filter, an
        // earlier EmptyRegion no longer adds secure-UUID filters, and the device-information
        // filter is added at the end. For example, an EmptyRegion followed by such a blank region
        // yields the blank region's filter and the device-information filter, but no secure-UUID
        // filters.
        if (specification.regions != null) {
            for (BeaconRegion region : specification.regions) {
                if (region instanceof EmptyRegion)
                    isAnyRegion = true;
                else {
                    result.add(createIdentifierFilter(region));
                    if (region.getProximityUUID() == null && region.getMajor() == null && region.getMinor() == null) {
                        isUuidFilteringRequired = true;
                        isAnyRegion = false;
                        break;
                    }
                }
            }
        }

        if (isAnyRegion) {
            for (final UUID uuid : FrameType.secureUuids) {
                result.add(createUuidFilter(uuid));
            }
        }

        if (specification.nearables) {
            result.add(NearableParser.createManufacturerFilter());
        }

        if (specification.packetBeacons) {
            result.add(EddystoneParser.createScanFilter());
        }

        // One filter covers all three service flags.
        if (specification.serviceBeacons || specification.serviceAdvertisers || specification.serviceDevices) {
            ParcelUuid parcelUuid = BluetoothUuid.parseUuidFrom(new byte[]{-102, -2});
            ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(parcelUuid).build();
            result.add(scanFilter);
        }

        // setDeviceName matches the whole name exactly, so each of these three spellings needs its
        // own filter.
        if (specification.namedDevices) {
            result.add(new ScanFilter.Builder().setDeviceName("EST").build());
            result.add(new ScanFilter.Builder().setDeviceName("est").build());
            result.add(new ScanFilter.Builder().setDeviceName("estimote").build());
        }

        if (isUuidFilteringRequired) {
            result.add(createDeviceInfoFilter());
        }

        return result;
    }

    /**
     * The filter data is a prefix: two header bytes, the 16 UUID bytes big-endian, then major and
     * minor as 2-byte big-endian values. A major is written only after a UUID and a minor only
     * after a major, so the data is 2, 18, 20 or 22 bytes. With no mask, a shorter prefix leaves
     * all later bytes unconstrained.
     */
    private static ScanFilter createIdentifierFilter(BeaconRegion region) {
        ScanFilter.Builder builder = new ScanFilter.Builder();

        ByteArrayOutputStream manufacturerDataBytes = new ByteArrayOutputStream();
        DataOutputStream manufacturerDataStream = new DataOutputStream(manufacturerDataBytes);

        try {
            // iBeacon identifier
            manufacturerDataStream.write(0x02);

            // remaining bytes in data section
            manufacturerDataStream.write(0x15);

            if (region.getProximityUUID() != null) {
                ByteBuffer bb = ByteBuffer.allocate(16);
                bb.putLong(region.getProximityUUID().getMostSignificantBits());
                bb.putLong(region.getProximityUUID().getLeastSignificantBits());
                manufacturerDataStream.write(bb.array());

                if (region.getMajor() != null) {
                    manufacturerDataStream.writeShort(region.getMajor());

                    if (region.getMinor() != null) {
                        manufacturerDataStream.writeShort(region.getMinor());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        builder.setManufacturerData(0x004C, manufacturerDataBytes.toByteArray());

        ScanFilter scanFilter = builder.build();
        return scanFilter;
    }

    /**
     * Requires an exact device-name match plus at least seven bytes of service data under the
     * device-information UUID; the mask is all zero, so none of those bytes is compared.
     */
    private static ScanFilter createDeviceInfoFilter() {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setDeviceName("estimote");

        byte[] mask = new byte[7];
        byte[] value = new byte[7];

        builder.setServiceData(DEVICE_INFO_SERVICE_UUID, mask, value);

        ScanFilter scanFilter = builder.build();
        return scanFilter;
    }

    /**
     * Same layout as createIdentifierFilter with a UUID only, so the filter matches any major and
     * minor under that UUID.
     */
    private static ScanFilter createUuidFilter(UUID uuid) {
        ScanFilter.Builder builder = new ScanFilter.Builder();

        ByteArrayOutputStream manufacturerDataBytes = new ByteArrayOutputStream();
        DataOutputStream manufacturerDataStream = new DataOutputStream(manufacturerDataBytes);

        try {
            // iBeacon identifier
            manufacturerDataStream.write(0x02);

            // remaining bytes in data section
            manufacturerDataStream.write(0x15);

            ByteBuffer bb = ByteBuffer.allocate(16);
            bb.putLong(uuid.getMostSignificantBits());
            bb.putLong(uuid.getLeastSignificantBits());
            manufacturerDataStream.write(bb.array());
        } catch (IOException e) {
            e.printStackTrace();
        }

        builder.setManufacturerData(0x004C, manufacturerDataBytes.toByteArray());

        ScanFilter scanFilter = builder.build();
        return scanFilter;
    }

}
