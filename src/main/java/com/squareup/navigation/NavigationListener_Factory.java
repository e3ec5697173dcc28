/*
 * Builds NavigationListener instances for Dagger through the Factory interface: the two providers
 * are stored at construction, and each get call asks them for dependencies and passes those to the
 * static newInstance.
 */
package com.squareup.navigation;

import com.squareup.flowlegacy.ScreenChangeLedgerManager;
import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationListener_Factory implements Factory<NavigationListener> {
  private final Provider<OhSnapLogger> ohSnapProvider;

  private final Provider<ScreenChangeLedgerManager> screenChangeLedgerManagerProvider;

  public NavigationListener_Factory(
      Provider<OhSnapLogger> ohSnapProvider,
      Provider<ScreenChangeLedgerManager> screenChangeLedgerManagerProvider) {
    this.ohSnapProvider = ohSnapProvider;
    this.screenChangeLedgerManagerProvider = screenChangeLedgerManagerProvider;
  }

  @Override
  public NavigationListener get() {
    // Both providers are queried again on every call and a new listener is always constructed, so
    // whether listeners share a logger or ledger depends only on how those providers scope their
    // values.
    return newInstance(ohSnapProvider.get(), screenChangeLedgerManagerProvider.get());
  }

  public static NavigationListener_Factory create(
      Provider<OhSnapLogger> ohSnapProvider,
      Provider<ScreenChangeLedgerManager> screenChangeLedgerManagerProvider) {
    return new NavigationListener_Factory(ohSnapProvider, screenChangeLedgerManagerProvider);
  }

  public static NavigationListener newInstance(
      OhSnapLogger ohSnap, ScreenChangeLedgerManager screenChangeLedgerManager) {
    return new NavigationListener(ohSnap, screenChangeLedgerManager);
  }
}
