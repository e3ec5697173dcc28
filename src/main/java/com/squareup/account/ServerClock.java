package com.squareup.account;

import com.squareup.logging.RemoteLogger;
import com.squareup.util.Clock;

import java.util.Date;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * The server's time, estimated from the offset between the server time of the last account status
 * and the device's elapsed realtime (which does not jump when the user changes the wall clock).
 * Registered in the logged-in scope.
 */
public class ServerClock implements Scoped {
  private final long serverTimeMinusElapsedRealtime;
  private final Clock clock;
  private final RemoteLogger remoteLogger;

  public ServerClock(long serverTimeMinusElapsedRealtime, Clock clock, RemoteLogger remoteLogger) {
    this.serverTimeMinusElapsedRealtime = serverTimeMinusElapsedRealtime;
    this.clock = clock;
    this.remoteLogger = remoteLogger;
  }

  /**
   * The server's time now. Without a known offset (no account status has told the server time yet)
   * this is the device's wall clock, and that is reported.
   */
  public Date getCurrentTime() {
    if (serverTimeMinusElapsedRealtime == 0) {
      remoteLogger.w(new IllegalStateException("Server time unknown, using the device's time."));
      return new Date(clock.getCurrentTimeMillis());
    }
    return new Date(serverTimeMinusElapsedRealtime + clock.getElapsedRealtime());
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
  }
}
