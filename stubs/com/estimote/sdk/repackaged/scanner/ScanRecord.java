// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.scanner.ScanRecord (its copy of Android's ScanRecord).
package com.estimote.sdk.repackaged.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The advertising data of one BLE scan result, split into its AD structures. Unlike Android's
 * class, absent lists and maps are empty rather than null. A structure that runs past the end of
 * the bytes ends the parse; what was read before it is kept.
 */
public class ScanRecord {

    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();
    private final Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
    private String deviceName;
    private final byte[] bytes;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ScanRecord parse(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ScanRecord record = new ScanRecord(scanRecord);
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos++] & 0xFF;
            // On an overrunning structure, Android's ScanRecord instead returns a record holding
            // only the raw bytes and drops all data parsed so far.
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, pos + 1, pos + length);
            switch (type) {
                case 0x02: case 0x03:
                    record.addUuids(data, 2);
                    break;
                case 0x04: case 0x05:
                    record.addUuids(data, 4);
                    break;
                case 0x06: case 0x07:
                    record.addUuids(data, 16);
                    break;
                case 0x08: case 0x09:
                    record.deviceName = new String(data);
                    break;
                case 0x16: case 0x20: case 0x21:
                    int uuidLength = type == 0x16 ? 2 : type == 0x20 ? 4 : 16;
                    if (data.length >= uuidLength) {
                        record.serviceData.put(BluetoothUuid.parseUuidFrom(Arrays.copyOfRange(data, 0, uuidLength)),
                                Arrays.copyOfRange(data, uuidLength, data.length));
                    }
                    break;
                case 0xFF:
                    if (data.length >= 2) {
                        int company = ((data[1] & 0xFF) << 8) + (data[0] & 0xFF);
                        record.manufacturerSpecificData.put(company, Arrays.copyOfRange(data, 2, data.length));
                    }
                    break;
                // Flags (0x01) and TX power level (0x0A) land here and are dropped; Android's
                // ScanRecord keeps them for getAdvertiseFlags and getTxPowerLevel.
                default:
                    break;
            }
            pos += length;
        }
        return record;
    }

    private void addUuids(byte[] data, int uuidLength) {
        for (int i = 0; i + uuidLength <= data.length; i += uuidLength) {
            serviceUuids.add(BluetoothUuid.parseUuidFrom(Arrays.copyOfRange(data, i, i + uuidLength)));
        }
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerSpecificData.get(manufacturerId);
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    public byte[] getServiceData(ParcelUuid serviceDataUuid) {
        return serviceData.get(serviceDataUuid);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
