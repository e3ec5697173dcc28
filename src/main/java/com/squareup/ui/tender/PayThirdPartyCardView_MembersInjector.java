/*
 * Fills the two injected fields of PayThirdPartyCardView. injectMembers asks each provider for a
 * value on every call, presenter first and then the scope runner, and hands each to a static
 * setter. The static setters write the fields directly and can be used without providers; because
 * those fields are package-private, this class must stay in the same package.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayThirdPartyCardView_MembersInjector
    implements MembersInjector<PayThirdPartyCardView> {
  /**
   * Queried again on each injectMembers call, so whether two views share a presenter depends on
   * how this provider is scoped.
   */
  private final Provider<AbstractThirdPartyCardPresenter> presenterProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  public PayThirdPartyCardView_MembersInjector(
      Provider<AbstractThirdPartyCardPresenter> presenterProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    this.presenterProvider = presenterProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
  }

  public static MembersInjector<PayThirdPartyCardView> create(
      Provider<AbstractThirdPartyCardPresenter> presenterProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    // Static equivalent of the constructor; it does nothing beyond storing the providers.
    return new PayThirdPartyCardView_MembersInjector(presenterProvider, tenderScopeRunnerProvider);}

  @Override
  public void injectMembers(PayThirdPartyCardView instance) {
    // If a provider throws, injection stops there, and later fields keep their previous values.
    injectPresenter(instance, presenterProvider.get());
    injectTenderScopeRunner(instance, tenderScopeRunnerProvider.get());
  }

  public static void injectPresenter(PayThirdPartyCardView instance,
      AbstractThirdPartyCardPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTenderScopeRunner(PayThirdPartyCardView instance,
      TenderScopeRunner tenderScopeRunner) {
    instance.tenderScopeRunner = tenderScopeRunner;
  }
}
