/*
 * Lets code set the reported Internet state by hand. setInternetState delivers the value to a
 * relay on the main scheduler, internetState streams it with repeated values dropped, and
 * isConnected reads the latest value. The relay starts at CONNECTED, and entering or leaving a
 * scope does nothing.
 */
package com.squareup.broadcasters;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.internet.InternetState;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.util.Main;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import shadow.mortar.MortarScope;

@SingleIn(AppScope.class)
public class MockConnectivityMonitor implements ConnectivityMonitor {
  private final BehaviorRelay<InternetState> internetState =
      BehaviorRelay.create(InternetState.CONNECTED);

  private final Scheduler mainScheduler;

  @Inject public MockConnectivityMonitor(@Main Scheduler mainScheduler) {
    this.mainScheduler = mainScheduler;
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
  }

  public void setInternetState(InternetState state) {
    // The relay is updated on mainScheduler rather than inline, so isConnected can still show the
    // old state right after this returns.
    Observable.just(state)
        .observeOn(mainScheduler)
        .subscribe(internetState);
  }

  @Override public Observable<InternetState> internetState() {
    return internetState.distinctUntilChanged();
  }

  @Override public boolean isConnected() {
    return internetState.getValue() == InternetState.CONNECTED;
  }
}
