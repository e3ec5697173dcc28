package com.squareup.account;

import com.squareup.util.Clock;

import java.util.Date;

import javax.inject.Inject;

/** The time as the server counts it: the device's clock moved by the offset the server told. */
public class ServerClock {
  private final Clock clock;
  private long offsetMillis;

  @Inject public ServerClock(Clock clock) {
    this.clock = clock;
  }

  /** Records the server's time, as read in a response, against the device's clock. */
  public void setServerTime(long serverTimeMillis) {
    offsetMillis = serverTimeMillis - clock.getCurrentTimeMillis();
  }

  public Date getCurrentTime() {
    return new Date(clock.getCurrentTimeMillis() + offsetMillis);
  }
}
