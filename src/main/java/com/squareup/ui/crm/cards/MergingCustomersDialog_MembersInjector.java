/*
 * Fills MergingCustomersDialog's injected presenter field. injectMembers fetches one
 * MergingCustomersPresenter from the provider per call and passes it to the static
 * injectPresenter, which writes the field.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class MergingCustomersDialog_MembersInjector implements MembersInjector<MergingCustomersDialog> {
  private final Provider<MergingCustomersPresenter> presenterProvider;

  public MergingCustomersDialog_MembersInjector(Provider<MergingCustomersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MergingCustomersDialog> create(Provider<MergingCustomersPresenter> presenterProvider) {
    return new MergingCustomersDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MergingCustomersDialog instance) {
    // Each call reads the provider again. Whether that yields a new presenter depends on the
    // binding behind it.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A non-MergingCustomersPresenter argument throws ClassCastException at the cast.
   */
  public static void injectPresenter(MergingCustomersDialog instance, Object presenter) {
    instance.presenter = (MergingCustomersPresenter) presenter;
  }
}
