/*
 * Holds a native system-feature pointer and reports the reader's dock state to it as a hardware
 * platform feature. The pointer must be set through initialize before setDocked, or the lateinit
 * access throws.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrsHardwarePlatformFeature
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_system_t
import com.squareup.cardreader.lcr.SystemFeatureNative

class X2SystemFeatureV2{

    lateinit var featurePointer: SWIGTYPE_p_cr_system_t

    private fun initialize(featurePointer: SWIGTYPE_p_cr_system_t) {
      this.featurePointer = featurePointer
    }

    private fun setDocked(isDocked: Boolean) {
        // A true value maps to BRAN_DOCKED and false maps to BRAN_UNDOCKED.
        if(isDocked) {
            SystemFeatureNative.cr_system_set_hardware_platform_feature(featurePointer, CrsHardwarePlatformFeature.CRS_HARDWARE_PLATFORM_FEATURE_BRAN_DOCKED);
        } else {
            SystemFeatureNative.cr_system_set_hardware_platform_feature(featurePointer, CrsHardwarePlatformFeature.CRS_HARDWARE_PLATFORM_FEATURE_BRAN_UNDOCKED);
        }
    }
}
