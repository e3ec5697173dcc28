/*
 * Tracks whether the device has an active network. The state is read from ConnectivityManager once
 * at construction, then re-read on every connectivity-change broadcast and pushed into a
 * BehaviorRelay. Subscribers get the current state first and then only changes, while isConnected
 * reads the relay's latest value. The receiver is registered in onEnterScope and unregistered in
 * onExitScope, so the two must be called in that order.
 */
package com.squareup.broadcasters;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.internet.InternetState;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;

import javax.inject.Inject;

import rx.Observable;

import shadow.mortar.MortarScope;
import shadow.timber.log.Timber;

@SingleIn(AppScope.class)
public final class RealConnectivityMonitor implements ConnectivityMonitor {
  private final Application context;
  private final ConnectivityManager connectivityManager;
  private final InternetStatusMonitor internetStatusMonitor;
  private final BehaviorRelay<InternetState> internetState;

  @Inject public RealConnectivityMonitor(Application context, ConnectivityManager connectivityManager,
      InternetStatusMonitor internetStatusMonitor) {
    this.context = context;
    this.connectivityManager = connectivityManager;
    this.internetStatusMonitor = internetStatusMonitor;
    // Seeding the relay with the current state gives isConnected and early subscribers a value
    // before any broadcast arrives. This needs connectivityManager to be assigned first, because
    // getInternetState reads it.
    this.internetState = BehaviorRelay.create(getInternetState());
  }

  @Override
  public Observable<InternetState> internetState() {
    // Drops repeats, so two broadcasts that both report CONNECTED produce one emission.
    return internetState.distinctUntilChanged();
  }

  @Override
  public boolean isConnected() {
    return internetState.getValue() == InternetState.CONNECTED;
  }

  @Override
  public void onEnterScope(MortarScope scope) {
    context.registerReceiver(connectivityChangeReceiver,
        new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
  }

  @Override public void onExitScope() {
    // Android throws IllegalArgumentException when unregistering a receiver that was never
    // registered, so this relies on onEnterScope having run first.
    context.unregisterReceiver(connectivityChangeReceiver);
  }

  private final BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // Every broadcast updates the relay and logs the status, even when the state has not
      // changed; only internetState() filters out repeats.
      internetState.call(getInternetState());
      internetStatusMonitor.logNetworkConnectionStatus();
    }
  };

  private InternetState getInternetState() {
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    Timber.d("NetworkInfo is %s", networkInfo);
    // A network that is still connecting maps to CONNECTED, while no active network (null) maps to
    // NOT_CONNECTED.
    return networkInfo != null && networkInfo.isConnectedOrConnecting() ? InternetState.CONNECTED
        : InternetState.NOT_CONNECTED;
  }
}
