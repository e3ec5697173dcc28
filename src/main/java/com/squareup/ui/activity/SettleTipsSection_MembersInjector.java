/*
 * Dagger members injector that puts a SettleTipsSectionPresenter into a SettleTipsSection's
 * injected field. injectMembers asks the provider for a presenter on each call and hands it to the
 * static injectPresenter, which a component can also call directly with a presenter it already
 * holds.
 */
package com.squareup.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettleTipsSection_MembersInjector
    implements MembersInjector<SettleTipsSection> {
  private final Provider<SettleTipsSectionPresenter> presenterProvider;

  public SettleTipsSection_MembersInjector(
      Provider<SettleTipsSectionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettleTipsSection> create(
      Provider<SettleTipsSectionPresenter> presenterProvider) {
    return new SettleTipsSection_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettleTipsSection instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettleTipsSection instance,
      SettleTipsSectionPresenter presenter) {
    instance.presenter = presenter;
  }
}
