/*
 * Builds DippedCardSpinnerScreen.Presenter objects for injection. get() asks the held provider for
 * a Runner and passes it to newInstance, which calls the Presenter constructor directly.
 */
package com.squareup.ui.crm.cards;


import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for DippedCardSpinnerScreen.Presenter; each get() builds a new one. */
public final class DippedCardSpinnerScreen_Presenter_Factory implements Factory<DippedCardSpinnerScreen.Presenter> {
  /**
   * The wildcard type lets a provider of any Runner subtype be passed in.
   */
  private final Provider<? extends DippedCardSpinnerScreen.Runner> runnerProvider;

  public DippedCardSpinnerScreen_Presenter_Factory(Provider<? extends DippedCardSpinnerScreen.Runner> runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override public DippedCardSpinnerScreen.Presenter get() {
    // The provider is read again on every call, so each presenter gets whatever Runner the
    // provider returns at that moment.
    return newInstance(runnerProvider.get());
  }

  public static DippedCardSpinnerScreen_Presenter_Factory create(Provider<? extends DippedCardSpinnerScreen.Runner> runnerProvider) {
    return new DippedCardSpinnerScreen_Presenter_Factory(runnerProvider);
  }

  /**
   * Lets a caller that already holds a Runner build the Presenter without a provider.
   */
  public static DippedCardSpinnerScreen.Presenter newInstance(DippedCardSpinnerScreen.Runner runner) {
    return new DippedCardSpinnerScreen.Presenter(runner);
  }
}
