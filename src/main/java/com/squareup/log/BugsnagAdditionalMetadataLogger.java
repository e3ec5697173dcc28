package com.squareup.log;

import javax.inject.Inject;

public class BugsnagAdditionalMetadataLogger implements CrashAdditionalLogger {
  private final OhSnapLogger ohSnapLogger;

  @Inject
  BugsnagAdditionalMetadataLogger(OhSnapLogger ohSnapLogger){
    this.ohSnapLogger = ohSnapLogger;
  }

  /**
   * The throwable is ignored; only current logger state is added.
   */
  @Override public void addLogs(Throwable throwable) {
    // The extra data is collected now, not when the throwable was created.
    ohSnapLogger.logExtraDataForCrash();
  }
}
