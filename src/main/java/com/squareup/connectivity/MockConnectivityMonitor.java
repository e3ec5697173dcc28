/*
 * Holds an internet state that is set by hand rather than read from the system. It starts as
 * CONNECTED. setInternetState delivers the new value on the main scheduler, so isConnected() can
 * still report the old value until that scheduler runs. Subscribers see only changes, and the
 * scope callbacks do nothing.
 */
package com.squareup.connectivity;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.internet.InternetState;
import com.squareup.thread.Main;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

import shadow.mortar.MortarScope;

public class MockConnectivityMonitor implements ConnectivityMonitor {

  private final BehaviorRelay<InternetState> internetState =
      BehaviorRelay.createDefault(InternetState.CONNECTED);
  private final Scheduler mainScheduler;

  @Inject public MockConnectivityMonitor(@Main Scheduler mainScheduler) {
    this.mainScheduler = mainScheduler;
  }

  public void setInternetState(InternetState state) {
    // Publish the new state on the main scheduler.
    Observable.just(state).observeOn(mainScheduler).subscribe(internetState);
  }

  @Override public void onEnterScope(MortarScope scope) { }

  @Override public void onExitScope() { }

  @Override public Observable<InternetState> internetState() {
    // BehaviorRelay replays its latest value, so a new subscriber gets the current state at once.
    // Setting CONNECTED twice in a row emits only once.
    return internetState.distinctUntilChanged();
  }

  @Override public boolean isConnected() {
    return internetState.getValue() == InternetState.CONNECTED;
  }
}
