package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;

import javax.inject.Inject;

/**
 * The X2 reader's system feature under the name the X2 reader component builds it by: the built
 * {@link X2SystemFeature} (docked or undocked to the reader over the legacy system feature).
 */
public class X2SystemFeatureLegacy extends X2SystemFeature {
  @Inject public X2SystemFeatureLegacy(SystemFeatureLegacy systemFeature,
      SystemFeatureNativeInterface systemFeatureNative) {
    super(systemFeature, systemFeatureNative);
  }
}
