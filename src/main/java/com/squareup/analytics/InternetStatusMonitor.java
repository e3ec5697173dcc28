/*
 * Classifies the active network as Wi-Fi, cellular, Ethernet or offline, and logs a StatusEvent
 * carrying both the current and the previous classification. Calls within one second of the last
 * logged event are ignored. previousState and lastSentStatusMS persist between calls and are only
 * updated when an event is actually sent.
 */
package com.squareup.analytics;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.analytics.event.v1.StatusEvent;
import com.squareup.util.Clock;

import javax.inject.Inject;

/**
 * Monitors the status of the internet connection(s) available to the device, records changes
 * as they occur.
 */
public class InternetStatusMonitor {

  private final ConnectivityManager manager;
  private final Analytics analytics;
  private final Clock clock;
  /**
   * Null until the first event is logged, so the first StatusEvent carries no previous state.
   */
  private StatusEvent.InternetConnection previousState;
  private long lastSentStatusMS;

  // Amount of time to wait between logging network status updates.
  static final long COOLDOWN_DURATION_MS = 1000L;

  @Inject InternetStatusMonitor(ConnectivityManager manager, Analytics analytics, Clock clock) {
    this.manager = manager;
    this.analytics = analytics;
    this.clock = clock;
  }

  public void logNetworkConnectionStatus() {
    // The comparison is strictly greater-than. If the last event was sent at 5000 ms, a call at
    // 5800 or 6000 is skipped and a call at 6001 is logged. lastSentStatusMS starts at 0, so the
    // first call logs only once the elapsed realtime exceeds 1000.
    if (clock.getElapsedRealtime() - lastSentStatusMS > COOLDOWN_DURATION_MS) {
      StatusEvent.InternetConnection internetConnection = getNetworkConnection();
      analytics.logEvent(new StatusEvent(internetConnection, previousState));
      previousState = internetConnection;
      // The clock is read again here, so the cooldown counts from after the event was logged.
      lastSentStatusMS = clock.getElapsedRealtime();
    }

  }

  public StatusEvent.InternetConnection getNetworkConnection() {
    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
    // A missing network, a disconnected network or any type other than the three checked all fall
    // through to OFFLINE.
    if (networkInfo != null && networkInfo.isConnected()) {
      int type = networkInfo.getType();
      if (type == ConnectivityManager.TYPE_WIFI) return StatusEvent.InternetConnection.WIFI;
      else if (type == ConnectivityManager.TYPE_MOBILE) return StatusEvent.InternetConnection.CELLULAR;
      else if (type == ConnectivityManager.TYPE_ETHERNET) return StatusEvent.InternetConnection.ETHERNET;
    }

    return StatusEvent.InternetConnection.OFFLINE;
  }
}
