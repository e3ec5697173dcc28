package com.squareup.broadcasters;

import com.squareup.internet.InternetState;

import rx.Observable;

import shadow.mortar.Scoped;

/**
 * Monitors changes in Internet connectivity.
 */
public interface ConnectivityMonitor extends Scoped {
  /** Emits whenever this object's {@link #isConnected} may have changed. */
  Observable<InternetState> internetState();

  /** True iff {@link #internetState} is {@link InternetState#CONNECTED}. */
  @Deprecated
  boolean isConnected();
}
