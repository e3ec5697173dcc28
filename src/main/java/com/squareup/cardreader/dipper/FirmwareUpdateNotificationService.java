/*
 * Keeps a foreground progress notification up while a reader firmware update runs. onCreate
 * injects dependencies, builds the notification, starts in the foreground and then registers with
 * FirmwareUpdateDispatcher. Progress callbacks redraw the same notification id with the new
 * percentage. Completion, abort, error, manifest failure and reconnect failure each call stopSelf.
 * The notification manager and builder are shared state: createNotification sets them and
 * onDestroy clears them, which is how late progress events get ignored after teardown.
 */
package com.squareup.cardreader.dipper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.dagger.Components;
import com.squareup.notification.Channels;
import com.squareup.notification.NotificationWrapper;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import javax.inject.Inject;

import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.timber.log.Timber;

public class FirmwareUpdateNotificationService extends Service implements FirmwareUpdateListener {

  @Inject FirmwareUpdateDispatcher firmwareUpdateDispatcher;
  @Inject NotificationWrapper notificationWrapper;
  @Inject Res res;
  @Inject Formatter<Percentage> percentageFormatter;

  /**
   * Set by createNotification and nulled in onDestroy; updateProgressNotification treats a null
   * builder as a stopped service.
   */
  private NotificationManager notificationManager;
  private NotificationCompat.Builder notificationBuilder;

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Injection must come first because createNotification reads notificationWrapper and res, and
   * the listener is added last so no progress callback can arrive before the builder exists.
   */
  @Override public void onCreate() {
    Timber.d("FirmwareUpdateNotificationService#onCreate %d", this.hashCode());
    Component component = Components.component(AppContextWrapper.appContext(), Component.class);
    component.inject(this);
    startForeground(R.id.firmware_update_notification_service, createNotification());
    firmwareUpdateDispatcher.addFirmwareUpdateListener(this);
  }

  /**
   * Unregisters from the dispatcher and drops the builder so any callback still in flight takes
   * the early return in updateProgressNotification.
   */
  @Override public void onDestroy() {
    Timber.d("FirmwareUpdateNotificationService#onDestroy %s", this.hashCode());
    stopSelf();
    firmwareUpdateDispatcher.removeFirmwareUpdateListener(this);
    notificationManager = null;
    notificationBuilder = null;
  }

  @Override public void onSendFirmwareManifestToServer(CardReaderInfo readerInfo) {
    Timber.d("FirmwareUpdateNotificationService#onSendFirmwareManifestToServer %d",
        this.hashCode());
  }

  @Override public void onFirmwareManifestServerResponseSuccess(CardReaderInfo readerInfo) {
    Timber.d("FirmwareUpdateNotificationService#onFirmwareManifestServerResponseSuccess %d",
        this.hashCode());
  }

  @Override public void onFirmwareManifestServerResponseFailure(CardReaderInfo readerInfo) {
    Timber.d("FirmwareUpdateNotificationService#onFirmwareManifestServerResponseFailure %d",
        this.hashCode());
    stopSelf();
  }

  /**
   * The notification already shows a zero-progress bar from createNotification, so a start needs
   * no redraw.
   */
  @Override public void onFirmwareUpdateStarted(CardReaderInfo readerInfo, boolean isForcedUpdate) {

  }

  @Override public void onFirmwareUpdateProgress(CardReaderInfo readerInfo,
      boolean isForcedUpdate,
      int percentDone,
      int estimatedTimeMs,
      boolean isRebootRequired) {
    updateProgressNotification(percentDone);
  }

  @Override public void onFirmwareUpdateComplete(CardReaderInfo readerInfo, boolean isForcedUpdate) {
    stopSelf();
  }

  @Override public void onFirmwareUpdateAborted(CardReaderInfo readerInfo, boolean isForcedUpdate) {
    stopSelf();
  }

  @Override public void onFirmwareUpdateError(CardReaderInfo readerInfo,
                                              boolean isForcedUpdate,
                                              CrsFirmwareUpdateResult updateResult) {
    stopSelf();
  }

  @Override
  public void onReaderFailedToConnectAfterRebootingFwup(CardReaderInfo readerInfo) {
    stopSelf();
  }

  /**
   * The progress max is 100, so percentDone maps straight onto the bar; ongoing with no
   * auto-cancel keeps the notification up while the service runs.
   */
  private Notification createNotification() {
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationBuilder = notificationWrapper.getNotificationBuilder(this, Channels.UPDATES)
        .setContentTitle(res.getString(R.string.firmware_update_notification_title))
        .setCategory(NotificationCompat.CATEGORY_PROGRESS)
        .setAutoCancel(false)
        .setOngoing(true)
        .setProgress(100, 0, false);

    return notificationBuilder.build();
  }

  /**
   * Example: percentDone 40 sets the bar to 40 of 100 and the content text to
   * percentageFormatter's rendering of Percentage.fromInt(40), reposted under the id used for
   * startForeground so it replaces the foreground notification.
   */
  private void updateProgressNotification(int progress) {
    if (notificationBuilder == null) {
      // The notification doesn't exist, so the service is no longer running
      return;
    }
    notificationBuilder.setProgress(100, progress, false);
    notificationBuilder.setContentText(percentageFormatter.format(Percentage.fromInt(progress)));
    notificationManager.notify(R.id.firmware_update_notification_service,
        notificationBuilder.build());
  }

  public interface Component {
    void inject(FirmwareUpdateNotificationService service);
  }
}
