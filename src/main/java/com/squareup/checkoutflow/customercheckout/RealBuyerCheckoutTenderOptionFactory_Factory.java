/*
 * Supplies RealBuyerCheckoutTenderOptionFactory instances to Dagger, resolving the Application,
 * the buyer checkout workflow and the country code from their providers on every get, while
 * putting the tender payment result handler behind a memoizing Lazy. create stores the four
 * providers, get pulls values from them, and newInstance passes the arguments to the constructor
 * in the order it receives them.
 */
package com.squareup.checkoutflow.customercheckout;

import android.app.Application;

import com.squareup.CountryCode;
import com.squareup.buyercheckout.BuyerCheckoutV2Workflow;
import com.squareup.tenderpayment.TenderPaymentResultHandler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBuyerCheckoutTenderOptionFactory_Factory
    implements Factory<RealBuyerCheckoutTenderOptionFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<BuyerCheckoutV2Workflow> buyerCheckoutV2WorkflowProvider;

  private final Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider;

  private final Provider<CountryCode> countryCodeProvider;

  public RealBuyerCheckoutTenderOptionFactory_Factory(
      Provider<Application> applicationProvider,
      Provider<BuyerCheckoutV2Workflow> buyerCheckoutV2WorkflowProvider,
      Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider,
      Provider<CountryCode> countryCodeProvider
  ) {
    this.applicationProvider = applicationProvider;
    this.buyerCheckoutV2WorkflowProvider = buyerCheckoutV2WorkflowProvider;
    this.tenderPaymentResultHandlerProvider = tenderPaymentResultHandlerProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public RealBuyerCheckoutTenderOptionFactory get() {
    // The handler is the only argument wrapped in DoubleCheck.lazy, so its provider is not called
    // until the option factory first calls Lazy.get, and then only once per returned instance; the
    // other three providers are called immediately, once per get.
    return newInstance(
        applicationProvider.get(),
        buyerCheckoutV2WorkflowProvider.get(),
        DoubleCheck.lazy(tenderPaymentResultHandlerProvider),
        countryCodeProvider.get());
  }

  public static RealBuyerCheckoutTenderOptionFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<BuyerCheckoutV2Workflow> buyerCheckoutV2WorkflowProvider,
      Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider,
      Provider<CountryCode> countryCodeProvider
  ) {
    return new RealBuyerCheckoutTenderOptionFactory_Factory(
        applicationProvider,
        buyerCheckoutV2WorkflowProvider,
        tenderPaymentResultHandlerProvider,
        countryCodeProvider);
  }

  /**
   * newInstance can be called directly with values that are already resolved, bypassing the
   * providers; the caller then supplies its own Lazy for the handler.
   */
  public static RealBuyerCheckoutTenderOptionFactory newInstance(
      Application application,
      BuyerCheckoutV2Workflow buyerCheckoutV2Workflow,
      Lazy<TenderPaymentResultHandler> tenderPaymentResultHandler,
      CountryCode countryCode) {
    return new RealBuyerCheckoutTenderOptionFactory(
        application,
        buyerCheckoutV2Workflow,
        tenderPaymentResultHandler,
        countryCode);
  }
}
