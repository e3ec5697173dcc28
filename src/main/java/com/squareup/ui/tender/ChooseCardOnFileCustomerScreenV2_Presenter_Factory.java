/*
 * Builds the Presenter of the card-on-file customer search for Dagger. The constructor stores ten
 * providers. Each get() call asks every provider for one value, in constructor-parameter order,
 * and passes the values to newInstance, which calls the Presenter constructor, so every get()
 * constructs a new Presenter. create is the static entry that builds the factory from the
 * providers, and newInstance also serves callers that already hold all ten dependencies.
 */
package com.squareup.ui.tender;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.crm.RealRolodexGroupLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ChooseCardOnFileCustomerScreenV2_Presenter_Factory implements Factory<ChooseCardOnFileCustomerScreenV2.Presenter> {
  /**
   * Every provider field is final, is set once in the constructor and is read only in get().
   */
  private final Provider<RolodexContactLoader> contactLoaderProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Res> resProvider;

  private final Provider<RealRolodexServiceHelper> rolodexProvider;

  private final Provider<RealRolodexGroupLoader> groupLoaderProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<EventStreamAnalytics> analyticsProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  /**
   * The money formatter comes last here, as it does in the constructor, create, get and
   * newInstance.
   */
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  /**
   * Nothing is checked here: a null provider is stored as is and fails only when get() calls it.
   */
  public ChooseCardOnFileCustomerScreenV2_Presenter_Factory(
      Provider<RolodexContactLoader> contactLoaderProvider,
      Provider<Flow> flowProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<RealRolodexServiceHelper> rolodexProvider,
      Provider<RealRolodexGroupLoader> groupLoaderProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<EventStreamAnalytics> analyticsProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Formatter<Money>> moneyFormatterProvider) {
    this.contactLoaderProvider = contactLoaderProvider;
    this.flowProvider = flowProvider;
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.rolodexProvider = rolodexProvider;
    this.groupLoaderProvider = groupLoaderProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.analyticsProvider = analyticsProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
  }

  @Override
  public ChooseCardOnFileCustomerScreenV2.Presenter get() {
    // Each provider's get() runs here, left to right, on every call, so a provider that builds a
    // fresh object yields fresh dependencies for each Presenter.
    return newInstance(contactLoaderProvider.get(), flowProvider.get(), transactionProvider.get(), resProvider.get(), rolodexProvider.get(), groupLoaderProvider.get(), tenderInEditProvider.get(), analyticsProvider.get(), x2ScreenRunnerProvider.get(), moneyFormatterProvider.get());
  }

  public static ChooseCardOnFileCustomerScreenV2_Presenter_Factory create(
      Provider<RolodexContactLoader> contactLoaderProvider,
      Provider<Flow> flowProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<RealRolodexServiceHelper> rolodexProvider,
      Provider<RealRolodexGroupLoader> groupLoaderProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<EventStreamAnalytics> analyticsProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Formatter<Money>> moneyFormatterProvider) {
    // Does the same as the public constructor, with no extra logic and the argument order
    // unchanged.
    return new ChooseCardOnFileCustomerScreenV2_Presenter_Factory(contactLoaderProvider, flowProvider, transactionProvider, resProvider, rolodexProvider, groupLoaderProvider, tenderInEditProvider, analyticsProvider, x2ScreenRunnerProvider, moneyFormatterProvider);
  }

  public static ChooseCardOnFileCustomerScreenV2.Presenter newInstance(
      RolodexContactLoader contactLoader,
      Flow flow,
      Transaction transaction,
      Res res,
      RealRolodexServiceHelper rolodex,
      RealRolodexGroupLoader groupLoader,
      TenderInEdit tenderInEdit,
      EventStreamAnalytics analytics,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      Formatter<Money> moneyFormatter) {
    // Arguments go to the Presenter constructor in this method's parameter order, from the contact
    // loader to the money formatter.
    return new ChooseCardOnFileCustomerScreenV2.Presenter(contactLoader, flow, transaction, res, rolodex, groupLoader, tenderInEdit, analytics, x2ScreenRunner, moneyFormatter);
  }
}
