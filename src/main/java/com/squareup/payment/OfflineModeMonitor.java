package com.squareup.payment;

import com.squareup.badbus.BadBusRegistrant;

import io.reactivex.Observable;

import shadow.mortar.Scoped;

/**
 * Tracks whether the app is in offline mode and publishes {@link OfflineModeChangeEvent}s
 * through the badbus.
 */
public interface OfflineModeMonitor extends BadBusRegistrant, Scoped {
  /**
   * Emits true while offline and false while online.
   */
  Observable<Boolean> offlineMode();

  /** Pings the server right away if currently offline. */
  void pingImmediatelyIfOffline();

  /** Checks the encryptor used by offline mode. */
  void checkEncryptor();

  /**
   * Synchronous counterpart to offlineMode for callers that need the current value.
   */
  boolean isInOfflineMode();

  /** Set the app's offline mode state directly to offline. */
  void enterOfflineMode();

  /** Called when the activity resumes. */
  void activityResumed();

  /**
   * BadBusEvent denoting current server connectivity.
   *
   * @deprecated Use {@link #isInOfflineMode} or {@link #offlineMode} directly
   */
  @Deprecated
  class OfflineModeChangeEvent {
    public final boolean isInOfflineMode;

    public OfflineModeChangeEvent(boolean isInOfflineMode) {
      this.isInOfflineMode = isInOfflineMode;
    }

    /**
     * Equality and hash depend only on the offline flag, so two events with the same state are
     * interchangeable.
     */
    @Override public boolean equals(Object o) {
      if (!(o instanceof OfflineModeChangeEvent)) return false;
      return isInOfflineMode == ((OfflineModeChangeEvent) o).isInOfflineMode;
    }

    @Override public int hashCode() {
      return Boolean.valueOf(isInOfflineMode).hashCode();
    }

    @Override public String toString() {
      return String.format("OfflineModeChangeEvent{isInOfflineMode=%s}", isInOfflineMode);
    }
  }
}
