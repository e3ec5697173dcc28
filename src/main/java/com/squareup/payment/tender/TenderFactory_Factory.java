/*
 * Implements Dagger's Factory for TenderFactory. It keeps one Provider per TenderFactory
 * constructor dependency and, on each get, pulls a value from every provider and builds a new
 * TenderFactory through newInstance. The static create only wraps providers and resolves nothing,
 * while newInstance builds straight from values already in hand. Location is the one dependency
 * passed on as its Provider rather than resolved, matching the TenderFactory constructor, which
 * keeps a Provider<Location>. So the location is looked up whenever TenderFactory asks for it, not
 * once when the factory is built.
 */
package com.squareup.payment.tender;

import android.location.Location;

import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.CardConverter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.LocalTenderCache;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.SwipeChipCardsSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type parameter ties get to TenderFactory, so this class can stand wherever a
 * Factory<TenderFactory> is expected.
 */
public final class TenderFactory_Factory implements Factory<TenderFactory> {
  /**
   * The providers are stored unresolved. No dependency is fetched until get runs, so building this
   * factory triggers no construction of payment services.
   */
  private final Provider<RetrofitQueue> taskQueueProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<EmployeeManagement> employeeManagementProvider;
  /**
   * Unlike every other provider here, this one is never called in get. It is forwarded as is to
   * TenderFactory.
   */
  private final Provider<Location> locationProvider;
  private final Provider<TenderProtoFactory> tenderProtoFactoryProvider;
  private final Provider<CurrencyCode> currencyCodeProvider;
  private final Provider<Res> resProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<CardConverter> cardConverterProvider;
  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;
  private final Provider<ActiveCardReader> activeCardReaderProvider;
  private final Provider<BranRemoteCardReader> branRemoteCardReaderProvider;
  private final Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider;
  private final Provider<PaperSignatureSettings> paperSignatureSettingsProvider;
  private final Provider<LocalTenderCache> localTenderCacheProvider;
  private final Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;
  private final Provider<SwipeChipCardsSettings> swipeChipCardsSettingsProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  /**
   * Only stores the twenty providers. Parameter order matches TenderFactory's constructor, and
   * create and newInstance rely on the same order.
   */
  public TenderFactory_Factory(Provider<RetrofitQueue> taskQueueProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Location> locationProvider,
      Provider<TenderProtoFactory> tenderProtoFactoryProvider,
      Provider<CurrencyCode> currencyCodeProvider, Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Transaction> transactionProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<BranRemoteCardReader> branRemoteCardReaderProvider,
      Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<SwipeChipCardsSettings> swipeChipCardsSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider) {
    this.taskQueueProvider = taskQueueProvider;
    this.settingsProvider = settingsProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.locationProvider = locationProvider;
    this.tenderProtoFactoryProvider = tenderProtoFactoryProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.transactionProvider = transactionProvider;
    this.cardConverterProvider = cardConverterProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.branRemoteCardReaderProvider = branRemoteCardReaderProvider;
    this.cashDrawerShiftManagerProvider = cashDrawerShiftManagerProvider;
    this.paperSignatureSettingsProvider = paperSignatureSettingsProvider;
    this.localTenderCacheProvider = localTenderCacheProvider;
    this.tipDeterminerFactoryProvider = tipDeterminerFactoryProvider;
    this.swipeChipCardsSettingsProvider = swipeChipCardsSettingsProvider;
    this.featuresProvider = featuresProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
  }

  @Override
  public TenderFactory get() {
    // Calls every provider except the location provider once, in argument order, and then builds a
    // fresh TenderFactory. Two calls to get therefore yield two distinct TenderFactory objects.
    // They share a dependency, such as the Transaction, only if its provider returns the same
    // object each time. If any provider throws, no TenderFactory is built.
    return newInstance(taskQueueProvider.get(), settingsProvider.get(),
        employeeManagementProvider.get(), locationProvider, tenderProtoFactoryProvider.get(),
        currencyCodeProvider.get(), resProvider.get(), moneyFormatterProvider.get(),
        transactionProvider.get(), cardConverterProvider.get(), cardReaderHubUtilsProvider.get(),
        activeCardReaderProvider.get(), branRemoteCardReaderProvider.get(),
        cashDrawerShiftManagerProvider.get(), paperSignatureSettingsProvider.get(),
        localTenderCacheProvider.get(), tipDeterminerFactoryProvider.get(),
        swipeChipCardsSettingsProvider.get(), featuresProvider.get(),
        offlineModeMonitorProvider.get());
  }

  /**
   * Same effect as the constructor. It takes the identical provider list in the identical order
   * and resolves nothing.
   */
  public static TenderFactory_Factory create(Provider<RetrofitQueue> taskQueueProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Location> locationProvider,
      Provider<TenderProtoFactory> tenderProtoFactoryProvider,
      Provider<CurrencyCode> currencyCodeProvider, Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Transaction> transactionProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<BranRemoteCardReader> branRemoteCardReaderProvider,
      Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<SwipeChipCardsSettings> swipeChipCardsSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider) {
    return new TenderFactory_Factory(taskQueueProvider, settingsProvider, employeeManagementProvider,
        locationProvider, tenderProtoFactoryProvider, currencyCodeProvider, resProvider,
        moneyFormatterProvider, transactionProvider, cardConverterProvider,
        cardReaderHubUtilsProvider, activeCardReaderProvider, branRemoteCardReaderProvider,
        cashDrawerShiftManagerProvider, paperSignatureSettingsProvider, localTenderCacheProvider,
        tipDeterminerFactoryProvider, swipeChipCardsSettingsProvider, featuresProvider,
        offlineModeMonitorProvider);
  }

  /**
   * TenderFactory's constructor has no access modifier, so code outside this package reaches it
   * only through this public method. Every argument except the location provider must already be
   * resolved, and none is checked here.
   */
  public static TenderFactory newInstance(RetrofitQueue taskQueue, AccountStatusSettings settings,
      EmployeeManagement employeeManagement, Provider<Location> locationProvider,
      TenderProtoFactory tenderProtoFactory, CurrencyCode currencyCode, Res res,
      Formatter<Money> moneyFormatter, Transaction transaction, CardConverter cardConverter,
      CardReaderHubUtils cardReaderHubUtils, ActiveCardReader activeCardReader,
      BranRemoteCardReader branRemoteCardReader,
      CashDrawerShiftManagerForPayments cashDrawerShiftManager,
      PaperSignatureSettings paperSignatureSettings, LocalTenderCache localTenderCache,
      TipDeterminerFactory tipDeterminerFactory, SwipeChipCardsSettings swipeChipCardsSettings,
      Features features, OfflineModeMonitor offlineModeMonitor) {
    // Arguments are passed positionally in TenderFactory's constructor order. Reordering either
    // parameter list without the other breaks compilation, since the parameter types differ.
    return new TenderFactory(taskQueue, settings, employeeManagement, locationProvider,
        tenderProtoFactory, currencyCode, res, moneyFormatter, transaction, cardConverter,
        cardReaderHubUtils, activeCardReader, branRemoteCardReader, cashDrawerShiftManager,
        paperSignatureSettings, localTenderCache, tipDeterminerFactory, swipeChipCardsSettings,
        features, offlineModeMonitor);
  }
}
