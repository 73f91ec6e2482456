/*
 * Turns a raw BLE scan record into a BeaconResult or an EidFrame. It first confirms that the
 * record carries service data for the fixed service UUID, then classifies the frame by the high
 * nibble of a type byte. Each kind reads its fields from fixed byte offsets once a length check
 * passes. The UID and URL checks read that nibble from the service data, while the telemetry and
 * EID checks read it from the raw record at offset 11. Every rejected or too-short frame yields
 * null rather than an exception.
 */
package com.estimote.sdk.beacon.parse;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.estimote.sdk.MacAddress;
import com.estimote.sdk.beacon.BeaconResult;
import com.estimote.sdk.beacon.TelemetryData;
import com.estimote.sdk.logging.ByteUtils;
import com.estimote.sdk.repackaged.scanner.ScanRecord;
import okio.ByteString;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EddystoneParser {
  private static final ParcelUuid EDDYSTONE_SERVICE_UUID = new ParcelUuid(UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"));
  public static final Map<Byte, String> URL_SCHEMES;
  public static final Map<Byte, String> URL_SUFFIXES;

  static {
    // Compression codes 0x00 to 0x0d each expand to a domain ending, with or without a trailing
    // slash. decodeUrl substitutes them for the raw byte.
    Map<Byte, String> map = new HashMap<>();
    map.put((byte) 0x00, ".com/");
    map.put((byte) 0x01, ".org/");
    map.put((byte) 0x02, ".edu/");
    map.put((byte) 0x03, ".net/");
    map.put((byte) 0x04, ".info/");
    map.put((byte) 0x05, ".biz/");
    map.put((byte) 0x06, ".gov/");
    map.put((byte) 0x07, ".com");
    map.put((byte) 0x08, ".org");
    map.put((byte) 0x09, ".edu");
    map.put((byte) 0x0a, ".net");
    map.put((byte) 0x0b, ".info");
    map.put((byte) 0x0c, ".biz");
    map.put((byte) 0x0d, ".gov");
    URL_SUFFIXES = Collections.unmodifiableMap(map);
  }

  static {
    Map<Byte, String> map = new HashMap<>();
    map.put((byte) 0x00, "http://www.");
    map.put((byte) 0x01, "https://www.");
    map.put((byte) 0x02, "http://");
    map.put((byte) 0x03, "https://");
    URL_SCHEMES = Collections.unmodifiableMap(map);
  }

  @TargetApi(21)
  public static ScanFilter createScanFilter() {
    ScanFilter.Builder builder = new ScanFilter.Builder();
    builder.setServiceUuid(EDDYSTONE_SERVICE_UUID);
    return builder.build();
  }

  public static BeaconResult parseBeaconResult(BluetoothDevice device, int rssi, ScanRecord record, long timestamp) {
    if (!hasEddystoneService(record)) {
      return null;
    }
    byte[] serviceData = record.getServiceData(EDDYSTONE_SERVICE_UUID);
    // hasEddystoneService only guarantees one byte, but tx power is read at index 1, so at least
    // two bytes are needed.
    if (serviceData.length < 2) {
      return null;
    }
    // The byte is kept signed, so a raw 0xEE gives -18.
    int txPower = serviceData[1];
    // UID is tested before URL and telemetry. The namespace is 10 bytes at record offset 13 (20
    // hex characters), and the instance id is 6 bytes at offset 23, so the record must have 29
    // bytes.
    if (isUid(record)) {
      if (!hasBytes(record.getBytes(), 29)) {
        return null;
      }
      return new BeaconResult(
          MacAddress.fromString(device.getAddress()),
          txPower,
          rssi,
          ByteString.of(record.getBytes(), 13, 10).hex(),
          ByteString.of(record.getBytes(), 23, 6).hex(),
          null,
          null,
          null,
          null);
    } else if (isUrl(record)) {
      return new BeaconResult(
          MacAddress.fromString(device.getAddress()),
          txPower,
          rssi,
          null,
          null,
          buildUrl(record),
          null,
          null,
          null);
    } else if (isTelemetry(record)) {
      if (!hasBytes(record.getBytes(), 25)) {
        return null;
      }
      // Telemetry results carry no tx power (0) and are the only ones stamped with the scan
      // timestamp.
      return new BeaconResult(
          MacAddress.fromString(device.getAddress()),
          0,
          rssi,
          null,
          null,
          null,
          timestamp,
          parseTelemetry(record),
          null);
    } else {
      return null;
    }
  }

  public static String getUrlScheme(byte code) {
    String scheme = URL_SCHEMES.get(code);
    return scheme == null ? "http://" : scheme;
  }

  /**
   * Bytes from start to the end are decoded one by one. A suffix code expands, and any other byte
   * is cast to a char. For example, 'e', 'x', 0x07 gives "ex.com".
   */
  public static String decodeUrl(byte[] record, int start) {
    StringBuilder url = new StringBuilder();
    for (int i = start; i < record.length; i++) {
      String suffix = getUrlSuffix(record[i]);
      if (suffix != null) {
        url.append(suffix);
      } else {
        url.append((char) record[i]);
      }
    }
    return url.toString();
  }

  public static boolean hasEddystoneService(ScanRecord record) {
    return record != null && record.getServiceUuids() != null && record.getServiceUuids().contains(EDDYSTONE_SERVICE_UUID) &&
        record.getServiceData(EDDYSTONE_SERVICE_UUID) != null && record.getServiceData(EDDYSTONE_SERVICE_UUID).length > 0;
  }

  private static int toUnsigned(byte signed) {
    return (int)signed & 0xFF;
  }

  /**
   * Reads an unsigned 16 bit integer from two bytes.
   */
  private static int readUInt16(byte[] record, int start) {
    // Big-endian, with both bytes unsigned. For example, 0x01 0x02 gives 258.
    return toUnsigned(record[start + 1]) + (toUnsigned(record[start]) << 8);
  }

  /**
   * Reads a big-endian 32 bit integer from four bytes.
   */
  private static int readInt32(byte[] record, int start) {
    // Values of 2^31 or more wrap around to negative ints.
    return (toUnsigned(record[start]) << 24)
        + (toUnsigned(record[start + 1]) << 16)
        + (toUnsigned(record[start + 2]) << 8)
        + toUnsigned(record[start + 3]);
  }

  private static String getUrlSuffix(byte code) {
    return URL_SUFFIXES.get(code);
  }

  private static boolean hasBytes(byte[] bytes, int length) {
    return bytes != null && bytes.length >= length;
  }

  static boolean isUid(ScanRecord record) {
    byte[] bytes = record.getServiceData(EDDYSTONE_SERVICE_UUID);
    // A high nibble of 0 marks UID, and 0x10 (16) marks URL below.
    return bytes != null && (bytes[0] & 0xf0) == 0;
  }

  static boolean isUrl(ScanRecord record) {
    byte[] bytes = record.getServiceData(EDDYSTONE_SERVICE_UUID);
    return bytes != null && (bytes[0] & 0xf0) == 16;
  }

  static boolean isTelemetry(ScanRecord record) {
    byte[] bytes = record.getBytes();
    // At least 12 bytes are needed to read index 11. A high nibble of 0x20 marks telemetry, and
    // 0x30 marks EID in isEid.
    return hasBytes(bytes, 3 + 8 + 1) && (bytes[3 + 8] & 0xf0) == 32;
  }

  public static boolean isEid(ScanRecord record) {
    byte[] bytes = record.getBytes();
    return hasBytes(bytes, 3 + 8 + 1) && (bytes[3 + 8] & 0xf0) == 48;
  }

  static String buildUrl(ScanRecord record) {
    if (record.getServiceData(EDDYSTONE_SERVICE_UUID).length < 3) {
      return "";
    }
    byte schemeCode = (byte) (record.getServiceData(EDDYSTONE_SERVICE_UUID)[1 + 1] & 0x0f);
    return getUrlScheme(schemeCode) + decodeUrl(record.getServiceData(EDDYSTONE_SERVICE_UUID), 3);
  }

  private static TelemetryData parseTelemetry(ScanRecord scanRecord) {
      // Reads battery from offset 13 and temperature from offset 15. The temperature is a 16-bit
      // value passed through signExtend and divided by 256, so 6528 reads as 25.5. Two 32-bit
      // counters follow at offsets 17 and 21, and the second is scaled by 100 in long arithmetic
      // so it cannot overflow int.
      return new TelemetryData(
        readUInt16(scanRecord.getBytes(), 13),
        ByteUtils.signExtend(readUInt16(scanRecord.getBytes(), 15), 16) / 256.0d,
        readInt32(scanRecord.getBytes(), 17),
        100L * readInt32(scanRecord.getBytes(), 21));
  }

  public static EidFrame parseEid(BluetoothDevice device, int rssi, ScanRecord scanRecord, long timestamp) {
    // Both checks must admit the frame. The 8-byte id at offset 13 needs 21 bytes, and tx power is
    // the signed byte at offset 12.
    return (hasEddystoneService(scanRecord) && isEid(scanRecord)) && hasBytes(scanRecord.getBytes(), 21) ?
        new EidFrame(MacAddress.fromString(device.getAddress()), scanRecord.getBytes()[12], rssi, ByteString.of(scanRecord.getBytes(), 13, 8)) :
        null;
  }
}
