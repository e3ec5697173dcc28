/*
 * Status-stream event that records a current and a previous state as enum constant names. It is
 * filed under "Internet Connection" or "Display Connection" depending on which constructor is
 * used.
 */
package com.squareup.analytics.event.v1;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class StatusEvent extends EventStreamEvent {

  public enum InternetConnection {
    WIFI,
    CELLULAR,
    ETHERNET,
    OFFLINE,
  }

  public enum DisplayConnection {
    DISCONNECTED,
    CONNECTED,
    TAMPERED,
    INCOMPATIBLE,
    UPDATING
  }

  public final String status;
  public final String previousStatus;

  public StatusEvent(InternetConnection internetConnection,
      InternetConnection previousInternetConnection) {
    super(EventStream.Name.STATUS, "Internet Connection");
    status = internetConnection.name();
    // A null previous state is stored as "UNKNOWN", as on a first connectivity report.
    previousStatus =
        previousInternetConnection != null ? previousInternetConnection.name() : "UNKNOWN";
  }

  public StatusEvent(DisplayConnection displayConnection,
      DisplayConnection previousDisplayConnection) {
    super(EventStream.Name.STATUS, "Display Connection");
    status = displayConnection.name();
    // Unlike the internet constructor, this one reads the previous state directly, so callers must
    // pass a non-null previous display state.
    previousStatus = previousDisplayConnection.name();
  }
}
