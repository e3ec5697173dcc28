package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.SmartCardTenderBuilder;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.util.Clock;

import javax.inject.Inject;

import static com.squareup.cardreader.PaymentTimings.EMPTY;

/**
 * Starts the EMV payment on the active reader: a payment session id for the reader's logs, the
 * reader's payment count, and the reader's own start with the tender's amount and the time.
 */
public class RealEmvPaymentStarter implements EmvPaymentStarter {
  static final String PAYMENT_STARTED = "Payment Started";

  private final ReaderSessionIds readerSessionIds;
  private final ReaderEventLogger readerEventLogger;
  private final PaymentCounter paymentCounter;
  private final Clock clock;
  private final TenderInEdit tenderInEdit;
  private final ActiveCardReader activeCardReader;
  private final Transaction transaction;
  private final TenderFactory tenderFactory;
  private final CardholderNameProcessor.NameFetchInfo nameFetchInfo;

  @Inject public RealEmvPaymentStarter(ReaderSessionIds readerSessionIds,
      ReaderEventLogger readerEventLogger, PaymentCounter paymentCounter, Clock clock,
      TenderInEdit tenderInEdit, ActiveCardReader activeCardReader, Transaction transaction,
      TenderFactory tenderFactory, CardholderNameProcessor.NameFetchInfo nameFetchInfo) {
    this.readerSessionIds = readerSessionIds;
    this.readerEventLogger = readerEventLogger;
    this.paymentCounter = paymentCounter;
    this.clock = clock;
    this.tenderInEdit = tenderInEdit;
    this.activeCardReader = activeCardReader;
    this.transaction = transaction;
    this.tenderFactory = tenderFactory;
    this.nameFetchInfo = nameFetchInfo;
  }

  /** A split tender keeps its tender in edit; otherwise one takes the bill's remaining amount. */
  @Override public void setUpEmvPayment(boolean isContactless) {
    if (!tenderInEdit.isSmartCardTender()) {
      if (!transaction.hasBillPayment()) {
        transaction.startSingleTenderBillPayment();
      }
      SmartCardTenderBuilder tender = tenderFactory.createSmartCard();
      tender.setAmount(transaction.requireBillPayment().getRemainingAmountDue());
      tenderInEdit.editTender(tender);
    }
    SmartCardTenderBuilder tender = tenderInEdit.requireSmartCardTender();
    if (!tender.hasAuthData()) {
      tender.setSmartCardEntryMethod(isContactless ? CardTender.Card.EntryMethod.CONTACTLESS
          : CardTender.Card.EntryMethod.EMV);
    }
  }

  /** Without an active reader (the card came out) nothing starts. */
  @Override public void startPaymentOnActiveReader() {
    if (!activeCardReader.hasActiveCardReader()) return;
    CardReader cardReader = activeCardReader.getActiveCardReader();
    CardReaderId cardReaderId = cardReader.getId();
    SmartCardTenderBuilder tender = tenderInEdit.requireSmartCardTender();
    tender.setCardReaderInfo(cardReader.getCardReaderInfo());
    // Counted before the reader reports itself in payment, which would keep it from counting.
    paymentCounter.onPaymentStarted(cardReaderId);
    readerSessionIds.onEmvPaymentStarted(cardReaderId);
    readerEventLogger.logPaymentEvent(cardReader.getCardReaderInfo(), PAYMENT_STARTED, EMPTY,
        transaction.getTenderIdPair());
    nameFetchInfo.setDipPaymentStarted();
    tender.paymentStartedOnReader();
    cardReader.startPayment(tender.getAmount().amount, clock.getCurrentTimeMillis());
  }
}
