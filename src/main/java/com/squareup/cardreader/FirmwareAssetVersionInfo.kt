/*
 * Pairs a firmware asset enum with its version string, and prints the pair as "asset: version".
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrFirmwareAsset
import java.util.Locale

class FirmwareAssetVersionInfo {
    val firmwareAsset: CrFirmwareAsset
    val version: String

    internal constructor(firmwareAsset: Int, version: String) {
        // Turns the raw SWIG integer into its CrFirmwareAsset enum value.
        this.firmwareAsset = CrFirmwareAsset.swigToEnum(firmwareAsset)
        this.version = version
    }

    override fun toString(): String {
        // Locale.US keeps the output the same whatever the device's default locale is.
        return String.format(Locale.US, "%s: %s", firmwareAsset, version)
    }
}
