/*
 * Tells the native system feature whether the hardware platform is docked or undocked, using the
 * feature pointer held by SystemFeatureLegacy. The pointer is fetched on every call, so setDocked
 * works only once that legacy feature holds a pointer.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrsHardwarePlatformFeature;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_system_t;
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;

import javax.inject.Inject;

public class X2SystemFeature {
  private final SystemFeatureLegacy systemFeature;
  private final SystemFeatureNativeInterface systemFeatureNative;

  @Inject public X2SystemFeature(SystemFeatureLegacy systemFeature,
      SystemFeatureNativeInterface systemFeatureNative) {
    this.systemFeature = systemFeature;
    this.systemFeatureNative = systemFeatureNative;
  }

  public void setDocked(boolean docked) {
    SWIGTYPE_p_cr_system_t systemFeaturePointer = systemFeature.getFeaturePointer();
    // A missing pointer throws before any native call is made, so null is never passed to the
    // native setter.
    if (systemFeaturePointer == null) {
      throw new IllegalStateException("SystemFeature.getFeaturePointer cannot be null");
    }
    // The boolean chooses one of two platform feature constants, and both branches call the same
    // native setter.
    if (docked) {
      systemFeatureNative.cr_system_set_hardware_platform_feature(systemFeaturePointer,
          CrsHardwarePlatformFeature.CRS_HARDWARE_PLATFORM_FEATURE_BRAN_DOCKED);
    } else {
      systemFeatureNative.cr_system_set_hardware_platform_feature(systemFeaturePointer,
          CrsHardwarePlatformFeature.CRS_HARDWARE_PLATFORM_FEATURE_BRAN_UNDOCKED);
    }
  }
}
