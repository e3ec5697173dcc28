package com.squareup.cardreader.squid.common;

import com.squareup.util.Preconditions;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/**
 * Fails when the SPE card reader reports ready a second time, which means SPE crashed or
 * restarted, unless the restart was caused by a firmware update.
 */
public class RealSpeRestartChecker implements SpeRestartChecker {

  private boolean cardReaderReportedReady = false;
  private boolean ignoreFirmwareUpdateRestart = false;

  @Inject
  public RealSpeRestartChecker() {}

  /** {@inheritDoc} */
  @Override
  public void setIgnoreFirmwareUpdateRestart(boolean ignoreFirmwareUpdateRestart) {
    this.ignoreFirmwareUpdateRestart = ignoreFirmwareUpdateRestart;
  }

  /** {@inheritDoc} */
  @Override
  public void onReaderReady() {
    Timber.d("Checking whether app restart is needed");

    // The first ready report always passes; a later one passes only if the firmware-update flag
    // was set since the previous one.
    Preconditions.checkState(!cardReaderReportedReady || ignoreFirmwareUpdateRestart,
        "SPE CardReader already reported reader ready. SPE may have crashed or restarted unexpectedly.");
    // Set after the check so the second report is the one that fails.
    cardReaderReportedReady = true;
    // The flag covers just one ready report; each firmware update must set it again.
    ignoreFirmwareUpdateRestart = false;
  }
}
