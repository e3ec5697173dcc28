/*
 * Lets Dagger build RealEmoneyTenderOptionFactory from seven providers: the constructor or
 * create() stores them, and each get() pulls a value from all but one and passes them to
 * newInstance(). The tender-payment result handler is the exception; it is wrapped in a Lazy so
 * that it is only obtained when first used.
 */
package com.squareup.checkoutflow.emoney;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tenderpayment.TenderPaymentResultHandler;
import com.squareup.util.Res;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEmoneyTenderOptionFactory_Factory implements Factory<RealEmoneyTenderOptionFactory> {
  /**
   * Each field holds a provider unresolved; nothing is asked of any provider until get() runs.
   */
  private final Provider<Res> resProvider;

  private final Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider;

  private final Provider<EmoneyWorkflow> emoneyWorkflowProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<Features> featuresProvider;

  public RealEmoneyTenderOptionFactory_Factory(Provider<Res> resProvider, Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider, Provider<EmoneyWorkflow> emoneyWorkflowProvider, Provider<CardReaderHub> cardReaderHubProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<Features> featuresProvider) {
    this.resProvider = resProvider;
    this.tenderPaymentResultHandlerProvider = tenderPaymentResultHandlerProvider;
    this.emoneyWorkflowProvider = emoneyWorkflowProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealEmoneyTenderOptionFactory get() {
    // DoubleCheck.lazy wraps the handler provider, so the handler is fetched on the Lazy's first
    // get() and then reused by that Lazy. The other six values are fetched right here, so a
    // provider that throws makes this call throw. Each get() makes a new
    // RealEmoneyTenderOptionFactory with a new Lazy.
    return newInstance(resProvider.get(), DoubleCheck.lazy(tenderPaymentResultHandlerProvider), emoneyWorkflowProvider.get(), cardReaderHubProvider.get(), cardReaderHubUtilsProvider.get(), accountStatusSettingsProvider.get(), featuresProvider.get());
  }

  /**
   * Same as calling the constructor; returns a new factory on each call.
   */
  public static RealEmoneyTenderOptionFactory_Factory create(Provider<Res> resProvider, Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider, Provider<EmoneyWorkflow> emoneyWorkflowProvider, Provider<CardReaderHub> cardReaderHubProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<Features> featuresProvider) {
    return new RealEmoneyTenderOptionFactory_Factory(resProvider, tenderPaymentResultHandlerProvider, emoneyWorkflowProvider, cardReaderHubProvider, cardReaderHubUtilsProvider, accountStatusSettingsProvider, featuresProvider);
  }

  /**
   * Builds the object directly from ready values, for callers that already hold them, including a
   * handler they have already wrapped in a Lazy.
   */
  public static RealEmoneyTenderOptionFactory newInstance(Res res, Lazy<TenderPaymentResultHandler> tenderPaymentResultHandler, EmoneyWorkflow emoneyWorkflow, CardReaderHub cardReaderHub, CardReaderHubUtils cardReaderHubUtils, AccountStatusSettings accountStatusSettings, Features features) {
    return new RealEmoneyTenderOptionFactory(res, tenderPaymentResultHandler, emoneyWorkflow, cardReaderHub, cardReaderHubUtils, accountStatusSettings, features);
  }
}
