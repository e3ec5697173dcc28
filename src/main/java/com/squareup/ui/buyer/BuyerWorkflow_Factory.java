/*
 * Dagger factory that builds BuyerWorkflow from twenty providers, one for each constructor
 * dependency. create stores the providers, get resolves them, and the static newInstance passes
 * them to the constructor in its declared order. Each get call constructs a new BuyerWorkflow;
 * whether its dependencies are shared depends on what each provider returns.
 */
package com.squareup.ui.buyer;

import com.squareup.CountryCode;
import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.payment.PaymentCapturer;
import com.squareup.payment.PostReceiptOperations;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.print.PrinterStations;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Formatter;
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.Device;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyerWorkflow_Factory implements Factory<BuyerWorkflow> {
  /**
   * Each field below holds the provider for one BuyerWorkflow dependency. Each is resolved in get,
   * apart from countryCodeProvider.
   */
  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<PaymentCapturer> paymentCapturerProvider;

  private final Provider<Res> resProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<PostReceiptOperations> postReceiptOperationsProvider;

  private final Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider;

  /**
   * Not resolved in get; it is handed to BuyerWorkflow as a Provider, which reads it only when
   * building a receipt screen.
   */
  private final Provider<CountryCode> countryCodeProvider;

  /**
   * Despite its name, this field holds a Provider of DisplayNameProvider and is resolved with get
   * like the others.
   */
  private final Provider<DisplayNameProvider> displayNameProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  /**
   * Stores the providers unchanged and resolves none of them, so building the factory does not
   * create any dependency.
   */
  public BuyerWorkflow_Factory(Provider<PrinterStations> printerStationsProvider,
      Provider<Transaction> transactionProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<Features> featuresProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<PaymentCapturer> paymentCapturerProvider, Provider<Res> resProvider,
      Provider<Device> deviceProvider,
      Provider<PostReceiptOperations> postReceiptOperationsProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<HudToaster> hudToasterProvider, Provider<TenderFactory> tenderFactoryProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<DisplayNameProvider> displayNameProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider) {
    this.printerStationsProvider = printerStationsProvider;
    this.transactionProvider = transactionProvider;
    this.tipDeterminerFactoryProvider = tipDeterminerFactoryProvider;
    this.featuresProvider = featuresProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.paymentCapturerProvider = paymentCapturerProvider;
    this.resProvider = resProvider;
    this.deviceProvider = deviceProvider;
    this.postReceiptOperationsProvider = postReceiptOperationsProvider;
    this.skipReceiptScreenSettingsProvider = skipReceiptScreenSettingsProvider;
    this.settingsProvider = settingsProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.buyerFlowReceiptManagerProvider = buyerFlowReceiptManagerProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.displayNameProvider = displayNameProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
  }

  /**
   * Resolves every provider on each call, except countryCodeProvider which is passed through
   * unchanged, then delegates to newInstance. The argument order must match newInstance, because
   * the constructor's order differs from the order of the fields.
   */
  @Override public BuyerWorkflow get() {
    return newInstance(printerStationsProvider.get(), transactionProvider.get(),
        tipDeterminerFactoryProvider.get(), featuresProvider.get(), activeCardReaderProvider.get(),
        tenderInEditProvider.get(), paymentCapturerProvider.get(), resProvider.get(),
        deviceProvider.get(), postReceiptOperationsProvider.get(),
        skipReceiptScreenSettingsProvider.get(), settingsProvider.get(), hudToasterProvider.get(),
        tenderFactoryProvider.get(), moneyFormatterProvider.get(),
        apiTransactionStateProvider.get(), buyerFlowReceiptManagerProvider.get(),
        countryCodeProvider, displayNameProvider.get(), loyaltySettingsProvider.get());
  }

  /**
   * Static entry point that Dagger's component code uses; it only wraps the providers in a new
   * factory.
   */
  public static BuyerWorkflow_Factory create(Provider<PrinterStations> printerStationsProvider,
      Provider<Transaction> transactionProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<Features> featuresProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<PaymentCapturer> paymentCapturerProvider, Provider<Res> resProvider,
      Provider<Device> deviceProvider,
      Provider<PostReceiptOperations> postReceiptOperationsProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<HudToaster> hudToasterProvider, Provider<TenderFactory> tenderFactoryProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<DisplayNameProvider> displayNameProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider) {
    // Arguments keep the parameter order of create and the constructor, both of which start with
    // printerStations and end with loyaltySettings.
    return new BuyerWorkflow_Factory(printerStationsProvider, transactionProvider,
        tipDeterminerFactoryProvider, featuresProvider, activeCardReaderProvider,
        tenderInEditProvider, paymentCapturerProvider, resProvider, deviceProvider,
        postReceiptOperationsProvider, skipReceiptScreenSettingsProvider, settingsProvider,
        hudToasterProvider, tenderFactoryProvider, moneyFormatterProvider,
        apiTransactionStateProvider, buyerFlowReceiptManagerProvider, countryCodeProvider,
        displayNameProvider, loyaltySettingsProvider);
  }

  /**
   * Builds BuyerWorkflow directly from resolved dependencies plus the country code Provider, and
   * can also be called without going through a factory.
   */
  public static BuyerWorkflow newInstance(PrinterStations printerStations,
      Transaction transaction, TipDeterminerFactory tipDeterminerFactory,
      Features features, ActiveCardReader activeCardReader, TenderInEdit tenderInEdit,
      PaymentCapturer paymentCapturer, Res res, Device device,
      PostReceiptOperations postReceiptOperations,
      SkipReceiptScreenSettings skipReceiptScreenSettings, AccountStatusSettings settings,
      HudToaster hudToaster, TenderFactory tenderFactory, Formatter<Money> moneyFormatter,
      ApiTransactionState apiTransactionState, BuyerFlowReceiptManager buyerFlowReceiptManager,
      Provider<CountryCode> countryCodeProvider, DisplayNameProvider displayNameProvider,
      LoyaltySettings loyaltySettings) {
    // Passes arguments in the BuyerWorkflow constructor's declared order, which begins with
    // printerStations and transaction, not in the order of that class's fields.
    return new BuyerWorkflow(printerStations, transaction, tipDeterminerFactory, features,
        activeCardReader, tenderInEdit, paymentCapturer, res, device, postReceiptOperations,
        skipReceiptScreenSettings, settings, hudToaster, tenderFactory, moneyFormatter,
        apiTransactionState, buyerFlowReceiptManager, countryCodeProvider, displayNameProvider,
        loyaltySettings);
  }
}
