/*
 * Creates StoreAndForwardQuickEnableCoordinator objects for Dagger from an Observable of legacy
 * workflow screens and a Res. get resolves both providers and passes them to newInstance, which
 * calls the coordinator's constructor.
 */
package com.squareup.ui.buyer.storeandforward;

import com.squareup.util.Res;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import kotlin.Unit;

import shadow.com.squareup.workflow.legacy.Screen;

public final class StoreAndForwardQuickEnableCoordinator_Factory
    implements Factory<StoreAndForwardQuickEnableCoordinator> {
  /**
   * Each emission is a legacy workflow Screen parameterized by Unit and
   * StoreAndForwardQuickEnable.Event.
   */
  private final Provider<Observable<Screen<Unit, StoreAndForwardQuickEnable.Event>>> screensProvider;

  private final Provider<Res> resProvider;

  public StoreAndForwardQuickEnableCoordinator_Factory(
      Provider<Observable<Screen<Unit, StoreAndForwardQuickEnable.Event>>> screensProvider,
      Provider<Res> resProvider) {
    this.screensProvider = screensProvider;
    this.resProvider = resProvider;
  }

  @Override
  public StoreAndForwardQuickEnableCoordinator get() {
    // The Observable is resolved when the coordinator is built. The coordinator is therefore tied
    // to whichever stream instance the binding yields at that moment.
    return newInstance(screensProvider.get(), resProvider.get());
  }

  public static StoreAndForwardQuickEnableCoordinator_Factory create(
      Provider<Observable<Screen<Unit, StoreAndForwardQuickEnable.Event>>> screensProvider,
      Provider<Res> resProvider) {
    return new StoreAndForwardQuickEnableCoordinator_Factory(screensProvider, resProvider);
  }

  public static StoreAndForwardQuickEnableCoordinator newInstance(
      Observable<Screen<Unit, StoreAndForwardQuickEnable.Event>> screens, Res res) {
    return new StoreAndForwardQuickEnableCoordinator(screens, res);
  }
}
