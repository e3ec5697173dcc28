package com.squareup.connectivity;

import com.squareup.internet.InternetState;

import io.reactivex.Observable;

import shadow.mortar.Scoped;

/**
 * Provides easy access to and an observable for the current {@link InternetState}.
 *
 * Automatically scoped because some implementations need to register broadcast listeners
 * that last the lifetime of the application.
 */
public interface ConnectivityMonitor extends Scoped {

  /**
   * Returns a new {@link Observable} on each call.
   *
   * @return a stream of {@link InternetState} events.
   */
  Observable<InternetState> internetState();

  /** This is useful for initializing the stream of {@link #internetState}. */
  @Deprecated boolean isConnected();
}
