package com.squareup.cardreader.ble;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulate all Bluetooth Scan rules for picking out Square devices.
 */
public class BleScanFilter {
  private static final int SCAN_RECORD_TYPE_UUID = 6;
  private static final byte[] SCAN_RECORD_TYPE_UUID_BYTES = {
      124, -18, -113, 117, -40, -66, 23, -79, 124, 75, 21, 8, 97, -18, -127, 21
  };

  public boolean isCompatibleDevice(BleScanResult scanResult) {
    // Any scan result carrying a name counts as compatible.
    return scanResult.getName() != null;
  }

  public List<ScanFilter> createScanFiltersForSquarePos() {
    //noinspection ConstantConditions
    ParcelUuid uuid = new ParcelUuid(R12Gatt.UUID_LCR_SERVICE);
    ScanFilter filter = new ScanFilter.Builder().setServiceUuid(uuid).build();
    return Collections.singletonList(filter);
  }

  public boolean isCompatibleDevice(byte[] scanRecord) {
    SparseArray<byte[]> scanRecords = parseScanRecord(scanRecord);
    // Compatibility needs an exact match of the full 16-byte payload stored under type 6.
    byte[] uuid = scanRecords.get(SCAN_RECORD_TYPE_UUID);
    return Arrays.equals(SCAN_RECORD_TYPE_UUID_BYTES, uuid);
  }

  /**
   * Packs each scan record inside an Array. The index is determined by the Scan Record type.
   * For UUID of length 128bit,the type would be: 6.
   * For Device Name, the type would be: 9.
   * Please visit the following page for more information:
   * https://www.bluetooth.org/docman/handlers/downloaddoc.ashx?doc_id=303383
   */

  private static SparseArray<byte[]> parseScanRecord(byte[] scanRecord) {
    SparseArray<byte[]> records = new SparseArray<>();

    int currentPos = 0;
    while (currentPos < scanRecord.length) {
      // Advertising data is a series of [length, type, data] entries where length counts the type
      // byte plus data; a zero length ends the data early.
      int length = scanRecord[currentPos++];
      if (length <= 0 || currentPos >= scanRecord.length) {
        break;
      }
      int dataLength = length - 1;
      int fieldType = scanRecord[currentPos++];
      if (fieldType == 0) {
        break;
      }
      // An entry whose declared length overruns the record is copied with zero padding by
      // copyOfRange; a repeated type keeps the last entry.
      records.put(fieldType, Arrays.copyOfRange(scanRecord, currentPos, currentPos + dataLength));
      currentPos += dataLength;
    }
    return records;
  }
}
