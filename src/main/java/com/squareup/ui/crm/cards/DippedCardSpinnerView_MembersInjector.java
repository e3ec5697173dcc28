/*
 * Fills DippedCardSpinnerView's injected presenter field. injectMembers fetches one Presenter from
 * the provider per call and hands it to the static injectPresenter, which writes the field.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class DippedCardSpinnerView_MembersInjector implements MembersInjector<DippedCardSpinnerView> {
  private final Provider<DippedCardSpinnerScreen.Presenter> presenterProvider;

  public DippedCardSpinnerView_MembersInjector(Provider<DippedCardSpinnerScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DippedCardSpinnerView> create(Provider<DippedCardSpinnerScreen.Presenter> presenterProvider) {
    return new DippedCardSpinnerView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DippedCardSpinnerView instance) {
    // Each call reads the provider again. Whether that yields a new Presenter depends on the
    // binding behind it.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A non-Presenter argument throws ClassCastException at the cast.
   */
  public static void injectPresenter(DippedCardSpinnerView instance, Object presenter) {
    instance.presenter = (DippedCardSpinnerScreen.Presenter) presenter;
  }
}
