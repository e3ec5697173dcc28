/*
 * Supplies ReaderHudManager instances to Dagger. On each call, get() fetches a HudToaster from the
 * stored provider and constructs a new manager with it. create() wraps a provider, and
 * newInstance() builds a manager from a toaster already in hand.
 */
package com.squareup.cardreader.dipper;

import com.squareup.register.widgets.HudToaster;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReaderHudManager_Factory implements Factory<ReaderHudManager> {
  private final Provider<HudToaster> hudToasterProvider;

  public ReaderHudManager_Factory(Provider<HudToaster> hudToasterProvider) {
    this.hudToasterProvider = hudToasterProvider;
  }

  @Override
  public ReaderHudManager get() {
    return new ReaderHudManager(hudToasterProvider.get());
  }

  public static ReaderHudManager_Factory create(Provider<HudToaster> hudToasterProvider) {
    return new ReaderHudManager_Factory(hudToasterProvider);
  }

  public static ReaderHudManager newInstance(HudToaster hudToaster) {
    return new ReaderHudManager(hudToaster);
  }
}
