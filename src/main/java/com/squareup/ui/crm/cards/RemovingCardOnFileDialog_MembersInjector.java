/*
 * Fills RemovingCardOnFileDialog's injected presenter field. injectMembers fetches one
 * RemovingCardOnFilePresenter from the provider per call and hands it to the static
 * injectPresenter, which writes the field.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class RemovingCardOnFileDialog_MembersInjector implements MembersInjector<RemovingCardOnFileDialog> {
  private final Provider<RemovingCardOnFilePresenter> presenterProvider;

  public RemovingCardOnFileDialog_MembersInjector(Provider<RemovingCardOnFilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RemovingCardOnFileDialog> create(Provider<RemovingCardOnFilePresenter> presenterProvider) {
    return new RemovingCardOnFileDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RemovingCardOnFileDialog instance) {
    // Each call reads the provider again. Whether that yields a new presenter depends on the
    // binding behind it.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A non-RemovingCardOnFilePresenter argument throws ClassCastException at the cast.
   */
  public static void injectPresenter(RemovingCardOnFileDialog instance, Object presenter) {
    instance.presenter = (RemovingCardOnFilePresenter) presenter;
  }
}
