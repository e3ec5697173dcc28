package com.squareup.cardreader.dipper;

import javax.inject.Inject;

/**
 * Starts the service that shows a firmware update's progress in a notification, once an update
 * starts.
 */
public interface FirmwareUpdateNotificationServiceStarter {
  void startFirmwareUpdateNotificationService();

  /** For an app that shows no firmware update notification: starting it does nothing. */
  final class NoServiceStarter implements FirmwareUpdateNotificationServiceStarter {
    @Inject public NoServiceStarter() {
    }

    @Override public void startFirmwareUpdateNotificationService() {
    }
  }
}
