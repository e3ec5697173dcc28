/*
 * Fills the injected fields of a SaveCardCustomerEmailView. injectMembers asks each provider for a
 * value on every call, presenter first and then Res, and the static helpers write them into the
 * view; each helper can also be called alone to set one field.
 */
package com.squareup.ui.crm.cards;

import com.squareup.util.Res;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class SaveCardCustomerEmailView_MembersInjector implements MembersInjector<SaveCardCustomerEmailView> {
  private final Provider<SaveCardCustomerEmailScreen.Presenter> presenterProvider;
  private final Provider<Res> resProvider;

  public SaveCardCustomerEmailView_MembersInjector(Provider<SaveCardCustomerEmailScreen.Presenter> presenterProvider, Provider<Res> resProvider) {
    this.presenterProvider = presenterProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<SaveCardCustomerEmailView> create(Provider<SaveCardCustomerEmailScreen.Presenter> presenterProvider, Provider<Res> resProvider) {
    return new SaveCardCustomerEmailView_MembersInjector(presenterProvider, resProvider);
  }

  @Override
  public void injectMembers(SaveCardCustomerEmailView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectRes(instance, resProvider.get());
  }

  /**
   * The parameter is typed Object and cast on assignment, so a value that is not a
   * SaveCardCustomerEmailScreen.Presenter fails here with ClassCastException rather than at
   * compile time.
   */
  public static void injectPresenter(SaveCardCustomerEmailView instance, Object presenter) {
    instance.presenter = (SaveCardCustomerEmailScreen.Presenter) presenter;
  }

  public static void injectRes(SaveCardCustomerEmailView instance, Res res) {
    instance.res = res;
  }
}
