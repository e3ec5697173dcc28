/*
 * Hands out a new builder for each kind of tender: card, smart card, e-money, instrument, cash,
 * other, no-sale and zero. Each builder receives this factory, so the services held in its fields
 * travel with the builder. It also answers the questions builders put while building, about reader
 * capability, tipping, signature features and invoices. Reader lookups go to the connected
 * BranRemoteCardReader first, then to the active reader, then to the reader hub. Every create
 * method returns a fresh builder, so none of them share state with earlier builders.
 */
package com.squareup.payment.tender;

import android.location.Location;

import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.money.MoneyBuilder;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.CardConverter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.LocalTenderCache;
import com.squareup.protos.client.cashdrawers.CashDrawerShiftEvent;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.SwipeChipCardsSettings;
import com.squareup.settings.server.TipSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds new tenders.
 */
public class TenderFactory {

  protected final RetrofitQueue taskQueue;
  protected final AccountStatusSettings settings;
  protected final EmployeeManagement employeeManagement;
  protected final Provider<Location> locationProvider;
  protected final TenderProtoFactory tenderProtoFactory;
  protected final CurrencyCode currencyCode;
  protected final Res res;
  protected final Formatter<Money> moneyFormatter;
  protected final Transaction transaction;
  protected final CardConverter cardConverter;
  protected final CardReaderHubUtils cardReaderHubUtils;
  /**
   * Private, unlike most fields here; it is read only through cardReaderInfo.
   */
  private final ActiveCardReader activeCardReader;
  protected final BranRemoteCardReader branRemoteCardReader;
  protected final CashDrawerShiftManagerForPayments cashDrawerShiftManager;
  protected final PaperSignatureSettings paperSignatureSettings;
  protected final LocalTenderCache localTenderCache;
  private final TipDeterminerFactory tipDeterminerFactory;
  protected final SwipeChipCardsSettings swipeChipCardsSettings;
  private final Features features;
  protected final OfflineModeMonitor offlineModeMonitor;

  @Inject TenderFactory(RetrofitQueue taskQueue, AccountStatusSettings settings,
      EmployeeManagement employeeManagement, Provider<Location> locationProvider,
      TenderProtoFactory tenderProtoFactory, CurrencyCode currencyCode, Res res,
      Formatter<Money> moneyFormatter, Transaction transaction, CardConverter cardConverter,
      CardReaderHubUtils cardReaderHubUtils, ActiveCardReader activeCardReader,
      BranRemoteCardReader branRemoteCardReader, CashDrawerShiftManagerForPayments cashDrawerShiftManager,
      PaperSignatureSettings paperSignatureSettings, LocalTenderCache localTenderCache,
      TipDeterminerFactory tipDeterminerFactory, SwipeChipCardsSettings swipeChipCardsSettings,
      Features features, OfflineModeMonitor offlineModeMonitor) {
    this.taskQueue = taskQueue;
    this.settings = settings;
    this.employeeManagement = employeeManagement;
    this.locationProvider = locationProvider;
    this.tenderProtoFactory = tenderProtoFactory;
    this.currencyCode = currencyCode;
    this.res = res;
    this.moneyFormatter = moneyFormatter;
    this.transaction = transaction;
    this.cardConverter = cardConverter;
    this.cardReaderHubUtils = cardReaderHubUtils;
    this.activeCardReader = activeCardReader;
    this.branRemoteCardReader = branRemoteCardReader;
    this.cashDrawerShiftManager = cashDrawerShiftManager;
    this.paperSignatureSettings = paperSignatureSettings;
    this.localTenderCache = localTenderCache;
    this.tipDeterminerFactory = tipDeterminerFactory;
    this.swipeChipCardsSettings = swipeChipCardsSettings;
    this.features = features;
    this.offlineModeMonitor = offlineModeMonitor;
  }

  public EmoneyTender.Builder createEmoney() {
    // The e-money builder gets null as its second argument, as the smart card builder does.
    return new EmoneyTender.Builder(this, null);
  }

  public MagStripeTenderBuilder.CreditCardTenderBuilder createCreditCard() {
    // Both magnetic-stripe builders receive swipeChipCardsSettings. The gift card builder also
    // takes the caller's encrypted block unchanged.
    return new MagStripeTenderBuilder.CreditCardTenderBuilder(this, swipeChipCardsSettings);
  }

  public MagStripeTenderBuilder.GiftCardTenderBuilder createGiftCard(String encryptedBlock) {
    return new MagStripeTenderBuilder.GiftCardTenderBuilder(this, swipeChipCardsSettings, encryptedBlock);
  }

  public InstrumentTender.Builder createInstrument() {
    return new InstrumentTender.Builder(this);
  }

  public SmartCardTenderBuilder createSmartCard() {
    return new SmartCardTenderBuilder(this);
  }

  public CashTender.Builder createCash() {
    return new CashTender.Builder(this);
  }

  public CashTender.Builder createCash(Money amount, Money tendered) {
    // Sets tendered through the chained setter, then amount on the same builder. For amount 5.00
    // and tendered 10.00, the builder carries both values.
    CashTender.Builder builder = createCash().setTendered(tendered);
    builder.setAmount(amount);
    return builder;
  }

  public CashTender.Builder createZeroCash() {
    // One zero Money in the factory's currency fills both amount and tendered.
    Money zeroMoney = MoneyBuilder.of(0L, currencyCode);
    return createCash(zeroMoney, zeroMoney);
  }

  public OtherTender.Builder createOther() {
    return new OtherTender.Builder(this);
  }

  public OtherTender.Builder createOther(OtherTenderType type, String note, Money amount) {
    OtherTender.Builder builder = new OtherTender.Builder(this).setType(type).setNote(note);
    builder.setAmount(amount);
    return builder;
  }

  public NoSaleTender.Builder createNoSale() {
    return new NoSaleTender.Builder(this);
  }

  public ZeroTender.Builder createZeroToReplaceCash() {
    // A zero tender that replaces cash carries the CASH_TENDER_PAYMENT shift event type. The card
    // version below passes null instead.
    return new ZeroTender.Builder(this, CashDrawerShiftEvent.Type.CASH_TENDER_PAYMENT);
  }
  
  public ZeroTender.Builder createZeroToReplaceCard() {
    return new ZeroTender.Builder(this, null);
  }

  /** Info of the remote or active card reader, or null if there is none. */
  protected CardReaderInfo cardReaderInfo() {
    // A connected remote reader wins: the active reader is not consulted at all while it is
    // connected.
    if (branRemoteCardReader.isConnected()) {
      return branRemoteCardReader.getCardReaderInfo();
    }
    // Returns null when there is no remote reader and no active reader, so callers must check
    // before using the result.
    return activeCardReader.hasActiveCardReader()
        ? activeCardReader.getActiveCardReader().getCardReaderInfo()
        : null;
  }

  public boolean isEmvCapableReaderPresent() {
    // && binds tighter than ||, so offline mode only affects the hub branch. Take the case where
    // the app is offline. With a reader info that passes the device-reader check, the result is
    // true. With only a payment-ready hub smart reader, it is false. With no reader info, the
    // first half short-circuits before the second cardReaderInfo() call.
    return cardReaderInfo() != null && cardReaderInfo().isSquareDeviceCardReader()
        || cardReaderHubUtils.isPaymentReadySmartReaderConnected() && !offlineModeMonitor.isInOfflineMode();
  }

  public boolean usePreAuthTipping() {
    // Delegates the choice to the tip determiner factory.
    return tipDeterminerFactory.usePreAuthTipping();
  }

  public TipSettings tipSettings() {
    // Reads tip settings from the current transaction at call time, not at construction.
    return transaction.getTipSettings();
  }

  public boolean showSignatureForCardNotPresent() {
    // Each call queries the feature flag anew, so a flag change shows up on the next call.
    return features.isEnabled(Features.Feature.CARD_NOT_PRESENT_SIGN);
  }

  public boolean showSignatureForCardOnFile() {
    return features.isEnabled(Features.Feature.CARD_ON_FILE_SIGN);
  }

  /** Is an invoice the payment being taken in the transaction? */
  public boolean isTakingPaymentForInvoice() {
    // Delegates to the transaction at call time, so the answer follows the transaction's current
    // state.
    return transaction.isTakingPaymentFromInvoice();
  }
}
