/*
 * Injects the presenter into ChooseCustomerToSaveCardViewV2. injectMembers takes one presenter
 * from the provider and passes it to injectPresenter, which assigns the view's field directly.
 */
package com.squareup.ui.crm.v2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ChooseCustomerToSaveCardViewV2_MembersInjector implements MembersInjector<ChooseCustomerToSaveCardViewV2> {
  private final Provider<ChooseCustomerToSaveScreenV2.Presenter> presenterProvider;

  public ChooseCustomerToSaveCardViewV2_MembersInjector(Provider<ChooseCustomerToSaveScreenV2.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseCustomerToSaveCardViewV2> create(Provider<ChooseCustomerToSaveScreenV2.Presenter> presenterProvider) {
    return new ChooseCustomerToSaveCardViewV2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseCustomerToSaveCardViewV2 instance) {
    // A value is fetched on every call; whether each view gets the same presenter instance depends
    // on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChooseCustomerToSaveCardViewV2 instance, ChooseCustomerToSaveScreenV2.Presenter presenter) {
    instance.presenter = presenter;
  }
}
