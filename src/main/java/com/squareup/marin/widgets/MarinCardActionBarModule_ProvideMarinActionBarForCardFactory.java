/*
 * Dagger factory for the card action bar. get and the static provideMarinActionBarForCard both
 * call the module's static method and reject a null result. create hands out one shared factory,
 * because the factory holds no state.
 */
package com.squareup.marin.widgets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarinCardActionBarModule_ProvideMarinActionBarForCardFactory
    implements Factory<MarinCardActionBar> {
  @Override
  public MarinCardActionBar get() {
    return provideMarinActionBarForCard();
  }

  public static MarinCardActionBarModule_ProvideMarinActionBarForCardFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MarinCardActionBar provideMarinActionBarForCard() {
    return Preconditions.checkNotNull(MarinCardActionBarModule.provideMarinActionBarForCard(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: INSTANCE is built when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final MarinCardActionBarModule_ProvideMarinActionBarForCardFactory INSTANCE =
        new MarinCardActionBarModule_ProvideMarinActionBarForCardFactory();
  }
}
