package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.money.MoneyMath;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CompleteTender;
import com.squareup.protos.client.bills.PaymentInstrument;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.Money;
import com.squareup.queue.DeclineReceipt;
import com.squareup.queue.EmailReceipt;
import com.squareup.queue.EmailReceiptById;
import com.squareup.queue.EnqueueDeclineReceipt;
import com.squareup.queue.EnqueueEmailReceipt;
import com.squareup.queue.EnqueueEmailReceiptById;
import com.squareup.queue.EnqueueSmsReceipt;
import com.squareup.queue.EnqueueSmsReceiptById;
import com.squareup.queue.SmsReceipt;
import com.squareup.queue.SmsReceiptById;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;

import rx.Observable;
import rx.subjects.PublishSubject;

import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Preconditions.nonNull;

/**
 * One tender of a bill: the amount a buyer pays one way (cash, a card, ...), its tip, the
 * server's answer to it, and the receipt the buyer chose for it.
 */
public abstract class BaseTender implements HoldsCustomer {
  /** A tender that gives change: cash handed over for more than the tender's amount. */
  public interface ReturnsChange {
    Money getTendered();

    Money getChange();
  }

  /** The buyer's choice of receipt. */
  private enum ReceiptChoice {
    DECLINE, EMAIL, EMAIL_BY_ID, SMS, SMS_BY_ID
  }

  protected final TenderFactory tenderFactory;
  public final String clientId;
  protected Money amount;
  protected Money amountWithoutTax;
  private Tender serverTender;
  private AddedTender.ReceiptDetails receiptDetails;
  private Money remainingBalance;
  private Status failureStatus;
  private Locale buyerSelectedLanguage;
  private boolean started;
  private ReceiptChoice receiptChoice;
  private String receiptDestination;
  private Contact customerContact;
  private Cart.FeatureDetails.BuyerInfo customerSummary;
  private List<Cart.FeatureDetails.InstrumentDetails> customerInstruments;
  private final PublishSubject<Unit> customerChanged = PublishSubject.create();

  protected BaseTender(Builder builder) {
    this.tenderFactory = builder.tenderFactory;
    this.clientId = builder.clientId;
    this.amount = builder.amount;
    this.buyerSelectedLanguage = builder.buyerSelectedLocale();
    this.customerContact = builder.customerContact;
    this.customerSummary = builder.customerSummary;
    this.customerInstruments = builder.customerInstruments;
  }

  public String getClientId() {
    return clientId;
  }

  /** The tender's ids: the server's once it answered, else just the client id. */
  public IdPair getIdPair() {
    return serverTender != null ? serverTender.tender_id_pair
        : new IdPair.Builder().client_id(clientId).build();
  }

  public Money getAmount() {
    return amount;
  }

  public void setAmount(Money amount) {
    this.amount = amount;
  }

  public void setAmountWithoutTax(Money amountWithoutTax) {
    this.amountWithoutTax = amountWithoutTax;
  }

  /** No tip unless the tender takes one. */
  public Money getTip() {
    return null;
  }

  public Percentage getTipPercentage() {
    return null;
  }

  /** The amount with the tip. */
  public Money getTotal() {
    return MoneyMath.sumNullSafe(amount, getTip());
  }

  public abstract Tender.Type getTenderType();

  public abstract CheckoutInformationEvent.TenderType getTenderTypeForLogging();

  /** The name of the tender on the receipt. */
  public abstract String getReceiptTenderName(Res res);

  /** The tender's method in the bill's proto (its cash, card, ...). */
  protected abstract Tender.Method getMethod();

  public void startTender() {
    checkState(!started, "Tender already started");
    started = true;
  }

  public void setBuyerSelectedLanguage(Locale language) {
    this.buyerSelectedLanguage = language;
  }

  public Locale getBuyerSelectedLanguage() {
    return buyerSelectedLanguage;
  }

  /** A tender taken on this device alone (no card network), such as cash. */
  public boolean isLocalTender() {
    return false;
  }

  /** Whether the tender may be sent to the server as soon as it is added. */
  public boolean canAutoFlush() {
    return false;
  }

  /** Whether the tender may be taken while the device is offline. */
  public boolean offlineCompatible() {
    return true;
  }

  public boolean shouldAutoSendReceipt() {
    return false;
  }

  /** Whether the tender may be tipped and signed on the printed receipt. */
  public boolean supportsPaperSigAndTip() {
    return false;
  }

  public String getReceiptNumber() {
    return serverTender == null ? null : serverTender.read_only_receipt_number;
  }

  /** The tender as the bill carries it: the server's answer, else made up here. */
  public Tender requireTender() {
    if (serverTender != null) return serverTender;
    return tenderFactory.tenderProtoFactory.startTender()
        .tender_id_pair(getIdPair())
        .type(getTenderType())
        .method(getMethod())
        .amounts(new Tender.Amounts.Builder().total_money(getTotal()).tip_money(getTip()).build())
        .build();
  }

  /** The tender for the bill history: the tender with its amounts as they are now. */
  public Tender requireTenderForHistory() {
    return requireTender().newBuilder()
        .amounts(new Tender.Amounts.Builder().total_money(getTotal()).tip_money(getTip()).build())
        .build();
  }

  public PaymentInstrument getPaymentInstrument() {
    return null;
  }

  public AddTender.Logging getLogging() {
    return new AddTender.Logging.Builder().tender_type(getTenderTypeForLogging().name()).build();
  }

  public CompleteTender.CompleteDetails getCompleteDetails() {
    return null;
  }

  public CompleteTender.ExtraTenderDetails getCompleteTenderDetails() {
    return null;
  }

  public void setTenderOnSuccess(Tender tender, AddedTender.ReceiptDetails receiptDetails,
      Money remainingBalance) {
    this.serverTender = nonNull(tender, "tender");
    this.receiptDetails = receiptDetails;
    this.remainingBalance = remainingBalance;
    this.failureStatus = null;
  }

  public void setTenderOnFailure(Status status, Tender tender, Money remainingBalance) {
    this.failureStatus = status;
    this.remainingBalance = remainingBalance;
  }

  public Status getFailureStatus() {
    return failureStatus;
  }

  /** The balance left on the card (a gift card) after this tender, without the tip. */
  public Money getRemainingBalanceMinusTip() {
    return remainingBalance == null || getTip() == null ? remainingBalance
        : MoneyMath.subtract(remainingBalance, getTip());
  }

  public String getRemainingBalanceTextForReceipt(Res res) {
    return null;
  }

  public String getRemainingBalanceTextForHud() {
    return null;
  }

  public PaymentReceipt captureAndCreateReceipt(PaymentReceipt.Factory receiptFactory) {
    return receiptFactory.createTenderReceipt(null, null);
  }

  public void declineReceipt() {
    chooseReceipt(ReceiptChoice.DECLINE, null);
  }

  public void emailReceipt(String email) {
    chooseReceipt(ReceiptChoice.EMAIL, email);
  }

  public void emailReceiptById(String emailId) {
    chooseReceipt(ReceiptChoice.EMAIL_BY_ID, emailId);
  }

  public void smsReceipt(String phone) {
    chooseReceipt(ReceiptChoice.SMS, phone);
  }

  public void smsReceiptById(String phoneId) {
    chooseReceipt(ReceiptChoice.SMS_BY_ID, phoneId);
  }

  private void chooseReceipt(ReceiptChoice choice, String destination) {
    this.receiptChoice = choice;
    this.receiptDestination = destination;
  }

  /**
   * Sends the receipt the buyer chose for this tender; nothing until they chose. A local tender
   * has no server id yet: its receipt task follows the bill's task in the queue and takes the id
   * the server gave the bill.
   */
  public void enqueueReceipt() {
    if (receiptChoice == null) return;
    tenderFactory.taskQueue.add(isLocalTender() ? localReceiptTask() : receiptTask());
    receiptChoice = null;
  }

  private RetrofitTask receiptTask() {
    String paymentId = getIdPair().server_id;
    switch (receiptChoice) {
      case DECLINE:
        return new DeclineReceipt.Builder().paymentId(paymentId).build();
      case EMAIL:
        return new EmailReceipt.Builder().paymentId(paymentId).email(receiptDestination).build();
      case EMAIL_BY_ID:
        return new EmailReceiptById.Builder().paymentId(paymentId).emailId(receiptDestination)
            .build();
      case SMS:
        return new SmsReceipt.Builder().paymentId(paymentId).phone(receiptDestination).build();
      default:
        return new SmsReceiptById.Builder().paymentId(paymentId).phoneId(receiptDestination)
            .build();
    }
  }

  private RetrofitTask localReceiptTask() {
    switch (receiptChoice) {
      case DECLINE:
        return new EnqueueDeclineReceipt();
      case EMAIL:
        return new EnqueueEmailReceipt(receiptDestination);
      case EMAIL_BY_ID:
        return new EnqueueEmailReceiptById(receiptDestination);
      case SMS:
        return new EnqueueSmsReceipt(receiptDestination);
      default:
        return new EnqueueSmsReceiptById(receiptDestination);
    }
  }

  /** A signature, for tenders that take one. */
  public void enqueueSignature() {
  }

  /**
   * The customer goes to the server with the bill's cart (its buyer info), so a tender has no
   * task of its own for it.
   */
  public void enqueueAttachContactTask() {
  }

  @Override public boolean hasCustomer() {
    return customerContact != null || customerSummary != null;
  }

  @Override public String getCustomerId() {
    return customerContact == null ? null : customerContact.contact_token;
  }

  @Override public Contact getCustomerContact() {
    return customerContact;
  }

  @Override public Cart.FeatureDetails.BuyerInfo getCustomerSummary() {
    return customerSummary;
  }

  @Override public List<Cart.FeatureDetails.InstrumentDetails> getCustomerInstrumentDetails() {
    return customerInstruments;
  }

  @Override public void setCustomer(Contact contact, Cart.FeatureDetails.BuyerInfo summary,
      List<Cart.FeatureDetails.InstrumentDetails> instruments) {
    this.customerContact = contact;
    this.customerSummary = summary;
    this.customerInstruments = instruments;
    customerChanged.onNext(Unit.INSTANCE);
  }

  @Override public Observable<Unit> onCustomerChanged() {
    return customerChanged;
  }

  /** What the seller enters for a tender before it is added to the bill. */
  public abstract static class Builder {
    protected final TenderFactory tenderFactory;
    final String clientId = UUID.randomUUID().toString();
    protected Money amount;
    protected Money tipAmount;
    private Locale buyerSelectedLocale;
    Contact customerContact;
    Cart.FeatureDetails.BuyerInfo customerSummary;
    List<Cart.FeatureDetails.InstrumentDetails> customerInstruments;

    protected Builder(TenderFactory tenderFactory) {
      this.tenderFactory = tenderFactory;
    }

    public Money getAmount() {
      return amount;
    }

    public Builder setAmount(Money amount) {
      this.amount = amount;
      return this;
    }

    /** Only tenders for nothing (a no sale, an order of nothing) may be zero. */
    public boolean canBeZeroAmount() {
      return false;
    }

    public void setCustomer(Contact contact, Cart.FeatureDetails.BuyerInfo summary,
        List<Cart.FeatureDetails.InstrumentDetails> instruments) {
      this.customerContact = contact;
      this.customerSummary = summary;
      this.customerInstruments = instruments;
    }

    public Locale buyerSelectedLocale() {
      return buyerSelectedLocale;
    }

    public void setBuyerSelectedLocale(Locale locale) {
      this.buyerSelectedLocale = locale;
    }

    public abstract BaseTender build();
  }
}
