package com.squareup.cardreader.squid.common;

/**
 * Keeps track of whether or not we should restart rather than trying to initialize again.
 */
public interface SpeRestartChecker {

  /** Called when the app initiates a firmware update of the reader. */
  void setIgnoreFirmwareUpdateRestart(boolean ignore);

  /** Called when a reader reports that it is ready. **/
  void onReaderReady();
  
  /**
   * Does nothing, for graphs where a second ready report must not fail.
   */
  class None implements SpeRestartChecker {

    @Override
    public void setIgnoreFirmwareUpdateRestart(boolean ignore) {
      // Do nothing
    }

    @Override
    public void onReaderReady() {
      // Do nothing
    }
  }
}
