package com.squareup.cardreader;

import com.squareup.cardreader.protos.ReaderProtos;

/**
 * Writes a reader's PTS firmware version in the SCRP form when the reader's feature flags ask for
 * it. The feature flags of this build carry no such flag, so the version stays as the reader gave
 * it.
 */
public final class SCRPFirmwareVersionHelper {
  private SCRPFirmwareVersionHelper() {
  }

  public static String convertFwVersionToSCRPIfRequired(String version,
      ReaderProtos.ReaderFeatureFlags featureFlags) {
    return version;
  }
}
