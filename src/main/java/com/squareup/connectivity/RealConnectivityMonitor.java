/*
 * Tracks whether the device has an active network by asking ConnectivityManager at construction
 * and again on each connectivity broadcast. The latest result is kept in a BehaviorRelay. The
 * receiver exists only between onEnterScope and onExitScope; outside that window the relay keeps
 * its last value and emits nothing new. Each broadcast also has InternetStatusMonitor log the
 * connection status.
 */
package com.squareup.connectivity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.internet.InternetState;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.timber.log.Timber;

public final class RealConnectivityMonitor implements ConnectivityMonitor {

  private final Application context;
  private final ConnectivityManager connectivityManager;
  private final InternetStatusMonitor internetStatusMonitor;
  private final BehaviorRelay<InternetState> internetState;

  /**
   * Re-reads the state from ConnectivityManager instead of reading the intent. It pushes the
   * result even when unchanged, because internetState() drops repeats for its subscribers.
   */
  private final BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      internetState.accept(getInternetState());
      internetStatusMonitor.logNetworkConnectionStatus();
    }
  };

  @Inject public RealConnectivityMonitor(Application context,
                                         ConnectivityManager connectivityManager,
                                         InternetStatusMonitor internetStatusMonitor) {
    this.context = context;
    this.connectivityManager = connectivityManager;
    this.internetStatusMonitor = internetStatusMonitor;
    // Seeded from the current network before any broadcast arrives, so isConnected() and early
    // subscribers see a real value.
    this.internetState = BehaviorRelay.createDefault(getInternetState());
  }

  @Override public Observable<InternetState> internetState() {
    return internetState.distinctUntilChanged();
  }

  @Override public boolean isConnected() {
    return internetState.getValue() == InternetState.CONNECTED;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Must be paired with onExitScope. Android throws IllegalArgumentException when unregistering
    // a receiver that is not registered.
    context.registerReceiver(connectivityChangeReceiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Override public void onExitScope() {
    context.unregisterReceiver(connectivityChangeReceiver);
  }

  private InternetState getInternetState() {
    NetworkInfo active = connectivityManager.getActiveNetworkInfo();
    Timber.d("NetworkInfo is %s", active);
    // A network that is still connecting counts as CONNECTED. No active network (null) gives
    // NOT_CONNECTED.
    return active != null && active.isConnectedOrConnecting() ? InternetState.CONNECTED
        : InternetState.NOT_CONNECTED;
  }
}
