/*
 * Supplies RealReceiptWorkflow instances from ten providers covering receipt screen data, receipt
 * reader handling, the card reader hub, buyer-flow receipt management, checkout event logging,
 * curated images, loyalty and customer management settings, buyer locale override and analytics.
 * The constructor only stores the providers, so nothing is resolved until get() runs. Each get()
 * resolves every provider once, in declaration order, and hands the results to newInstance, which
 * calls the RealReceiptWorkflow constructor with the same positional order. create() is the static
 * entry point that builds the factory from a provider set.
 */
package com.squareup.checkoutflow.receipt;

import com.squareup.analytics.Analytics;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealReceiptWorkflow_Factory implements Factory<RealReceiptWorkflow> {
  /**
   * One provider per constructor argument of RealReceiptWorkflow; the field order matches the
   * argument order used in get() and newInstance().
   */
  private final Provider<ReceiptScreenDataHelper> receiptScreenDataHelperProvider;

  private final Provider<ReceiptReaderHandler> receiptReaderHandlerProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<CuratedImage> curatedImageProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the providers without calling them, so building the factory constructs none of the ten
   * dependencies.
   */
  public RealReceiptWorkflow_Factory(
      Provider<ReceiptScreenDataHelper> receiptScreenDataHelperProvider,
      Provider<ReceiptReaderHandler> receiptReaderHandlerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<Analytics> analyticsProvider) {
    this.receiptScreenDataHelperProvider = receiptScreenDataHelperProvider;
    this.receiptReaderHandlerProvider = receiptReaderHandlerProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.buyerFlowReceiptManagerProvider = buyerFlowReceiptManagerProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.curatedImageProvider = curatedImageProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolves all ten providers on every call and returns a new RealReceiptWorkflow; a provider
   * that throws aborts the call before the workflow constructor runs, so no partially built
   * workflow is returned.
   */
  @Override public RealReceiptWorkflow get() {
    return newInstance(receiptScreenDataHelperProvider.get(), receiptReaderHandlerProvider.get(), cardReaderHubProvider.get(), buyerFlowReceiptManagerProvider.get(), checkoutInformationEventLoggerProvider.get(), curatedImageProvider.get(), loyaltySettingsProvider.get(), customerManagementSettingsProvider.get(), buyerLocaleOverrideProvider.get(), analyticsProvider.get());
  }

  /**
   * Same effect as the public constructor, offered as a static method that binding code can call
   * with the provider set.
   */
  public static RealReceiptWorkflow_Factory create(
      Provider<ReceiptScreenDataHelper> receiptScreenDataHelperProvider,
      Provider<ReceiptReaderHandler> receiptReaderHandlerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<Analytics> analyticsProvider) {
    return new RealReceiptWorkflow_Factory(receiptScreenDataHelperProvider, receiptReaderHandlerProvider, cardReaderHubProvider, buyerFlowReceiptManagerProvider, checkoutInformationEventLoggerProvider, curatedImageProvider, loyaltySettingsProvider, customerManagementSettingsProvider, buyerLocaleOverrideProvider, analyticsProvider);
  }

  /**
   * Constructs the workflow directly from resolved values; because get() routes through here, a
   * change to the RealReceiptWorkflow constructor's parameters needs matching changes here, in
   * get(), in create() and in the constructor above.
   */
  public static RealReceiptWorkflow newInstance(ReceiptScreenDataHelper receiptScreenDataHelper,
      ReceiptReaderHandler receiptReaderHandler, CardReaderHub cardReaderHub,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      CheckoutInformationEventLogger checkoutInformationEventLogger, CuratedImage curatedImage,
      LoyaltySettings loyaltySettings,
      CustomerManagementSettings customerManagementSettings,
      BuyerLocaleOverride buyerLocaleOverride, Analytics analytics) {
    return new RealReceiptWorkflow(receiptScreenDataHelper, receiptReaderHandler, cardReaderHub, buyerFlowReceiptManager, checkoutInformationEventLogger, curatedImage, loyaltySettings, customerManagementSettings, buyerLocaleOverride, analytics);
  }
}
