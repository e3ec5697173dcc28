/*
 * Decides whether a scanned BLE device is compatible and builds the platform scan filter list. Raw
 * advertisement bytes are split by parseScanRecord into payloads keyed by chunk type. The payload
 * stored under SCAN_RECORD_TYPE_UUID must then equal SCAN_RECORD_TYPE_UUID_BYTES byte for byte.
 * The BleScanResult overload only requires a non-null device name, and the filter list holds a
 * single service-UUID filter.
 */
package com.squareup.blescan

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import android.util.SparseArray
import com.squareup.cardreader.ble.R12GattPublic
import java.util.Arrays

class BleScanFilter {
    companion object {
        private var SCAN_RECORD_TYPE_UUID = 6
        private val SCAN_RECORD_TYPE_UUID_BYTES : ByteArray = byteArrayOf(124, -18, -113, 117, -40, -66, 23, -79, 124, 75, 21, 8, 97, -18, -127, 21)

        // Splits the advertisement data into length/type/data chunks, keyed by type.
        private fun parseScanRecord(scanRecord: ByteArray): SparseArray<ByteArray> {
            val advertisementHints = SparseArray<ByteArray>()
            var offset = 0
            while (offset < scanRecord.size) {
                val chunkLengthAllFields = scanRecord[offset++].toInt() and 0xFF
                // A zero length, or a length running past the end of the array, stops parsing and
                // keeps the chunks found so far.
                if (chunkLengthAllFields == 0x00 || chunkLengthAllFields > scanRecord.size - offset) {
                    break
                }
                // The length byte counts the type byte too, so [3, 9, a, b] gives type 9 with data
                // [a, b], and the offset ends at 4.
                val chunkLengthSingleField = chunkLengthAllFields - 1

                val chunkType = scanRecord[offset].toInt()
                if (chunkType == 0x00) {
                    break
                }               // increment offset to first embedded data byte and parse data
                offset++
                val embeddedData = Arrays.copyOfRange(scanRecord, offset, offset + chunkLengthSingleField)

                // A repeated type overwrites the earlier payload.
                advertisementHints.put(chunkType, embeddedData)
                offset = offset + chunkLengthSingleField

            }
            return advertisementHints
        }
    }

    fun isCompatibleDevice(bleScanResult: BleScanResult): Boolean {
        return (bleScanResult.device.name != null)
    }

    fun createScanFiltersForSquarePos(): List<ScanFilter> {
        val genericUuid = ParcelUuid(R12GattPublic.UUID_LCR_SERVICE)
        return listOf(ScanFilter.Builder().setServiceUuid(genericUuid).build())
    }

    fun isCompatibleDevice(scanRecord: ByteArray): Boolean {
        val advertisementHints = parseScanRecord(scanRecord)
        val uuidField = advertisementHints[SCAN_RECORD_TYPE_UUID]

        // An absent type gives null, which never equals the expected bytes.
        return Arrays.equals(SCAN_RECORD_TYPE_UUID_BYTES, uuidField)
    }
}
