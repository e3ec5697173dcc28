/*
 * Invoice flavour of Payment that holds invoice state (the backend id pair, a sent flag, draft,
 * scheduled, share-link and charge options, buyer name and email) plus the customer attached to
 * the order. It is created through its Factory from an Order and copies the order's customer
 * contact, summary and instruments at that moment. save and restore move only the id pair and four
 * flags through a Bundle; the charge choice, instrument, buyer name, email and customer are not
 * kept. setCustomer derives a buyer summary and signals the change on a relay that
 * onCustomerChanged exposes with one initial emission. Receipts are void, and asking for a tender
 * name throws.
 */
package com.squareup.payment;

import android.os.Bundle;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.cardonfile.StoredInstrumentHelper;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.log.fastcheckout.CheckoutInformationEvent.TenderType;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart.FeatureDetails.BuyerInfo;
import com.squareup.protos.client.bills.Cart.FeatureDetails.InstrumentDetails;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.util.Res;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

import shadow.timber.log.Timber;

/**
 * The generic payment type for anything about crm invoices.
 */
public class InvoicePayment extends Payment {
  /**
   * Bundle keys shared by save and restore; renaming one without the other silently loses that
   * value after a restore.
   */
  private static final String ID_PAIR = "idPair";
  private static final String SENT = "sent";
  private static final String IS_DRAFT = "isDraft";
  private static final String IS_SCHEDULED = "isScheduled";
  private static final String IS_SHARE_LINK = "isShareLink";

  /**
   * Set when {@link #setCaptured} is called.
   */
  private boolean sent;

  // Identifies the invoice on the backend.
  private IdPair idPair;

  @SuppressWarnings("RedundantFieldInitialization")
  private boolean isDraft = false;

  @SuppressWarnings("RedundantFieldInitialization")
  private boolean isScheduled = false;

  // Whether the invoice is sent as a share link.
  @SuppressWarnings("RedundantFieldInitialization")
  private boolean isShareLinkInvoice = false;

  // If true, customer card needs to be charged
  @SuppressWarnings("RedundantFieldInitialization")
  private boolean isChargedInvoice = false;

  // Selected instrument card on file used for charging invoice
  private InstrumentSummary instrument;

  private String buyerName;
  private String email;

  /**
   * A PublishRelay keeps no last value, which is why onCustomerChanged prepends its own first
   * emission.
   */
  private final PublishRelay<Unit> onCustomerChanged = PublishRelay.create();
  private Contact customerContact;
  private BuyerInfo customerSummary;
  private List<InstrumentDetails> customerInstruments;

  private final PaymentReceipt.Factory receiptFactory;

  /**
   * Package-private, so instances come from Factory.create; the customer fields are read from the
   * order once here, and setCustomer later changes only this payment's fields.
   */
  InvoicePayment(Factory factory, Order order) {
    super(order, factory.analytics);
    // The provider is asked once per payment, so each payment keeps the receipt factory it got at
    // creation.
    receiptFactory = factory.receiptFactory.get();
    customerContact = order.getCustomerContact();
    customerSummary = order.getCustomerSummary();
    customerInstruments = order.getCustomerInstrumentDetails();
    Timber.d("Started a new Invoice payment.");
  }

  /** @return True if the invoice was sent. */
  @Override public boolean isCaptured() {
    // For an invoice, captured means the invoice was sent.
    return sent;
  }

  /** Sets the sent status. */
  public void setCaptured(boolean captured) {
    sent = captured;
  }

  @Override public PaymentReceipt endCurrentTenderAndCreateReceipt() {
    // An invoice never produces a real receipt; ending the tender always yields a void receipt.
    return receiptFactory.createVoidReceipt();
  }

  // "CAPABILITIES" STUFF

  @Override public boolean isLocalPayment() {
    return false;
  }

  @Override public boolean shouldSkipReceipt() {
    return false;
  }

  /** Returns the ID pair describing the accepted invoice. */
  public IdPair getIdPair() {
    return idPair;
  }

  /** Sets the ID pair describing the accepted invoice. */
  public void setIdPair(IdPair pair) {
    idPair = pair;
  }

  public boolean isDraft() {
    return isDraft;
  }

  public void setDraft(boolean draft) {
    isDraft = draft;
  }

  public boolean isScheduled() {
    return isScheduled;
  }

  public void setScheduled(boolean scheduled) {
    isScheduled = scheduled;
  }

  public boolean isShareLinkInvoice() {
    return isShareLinkInvoice;
  }

  public void setShareLinkInvoice(boolean shareLinkInvoice) {
    isShareLinkInvoice = shareLinkInvoice;
  }

  public boolean isChargedInvoice() {
    return isChargedInvoice;
  }

  public InstrumentSummary getInstrumentToCharge() {
    return instrument;
  }

  /**
   * The flag and instrument are set together; the instrument is stored even when charge is false.
   */
  public void setChargedInvoice(boolean charge, InstrumentSummary instrument) {
    this.instrument = instrument;
    this.isChargedInvoice = charge;
  }

  public String getBuyerName() {
    return buyerName;
  }

  public void setBuyerName(String name) {
    buyerName = name;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void save(Bundle outState) {
    // The id pair is written only when set, so a null id pair is saved as a missing key.
    if (idPair != null) {
      outState.putByteArray(ID_PAIR, IdPair.ADAPTER.encode(idPair));
    }
    outState.putBoolean(SENT, sent);
    outState.putBoolean(IS_DRAFT, isDraft);
    outState.putBoolean(IS_SCHEDULED, isScheduled);
    outState.putBoolean(IS_SHARE_LINK, isShareLinkInvoice);
  }

  public void restore(Bundle inState) {
    // A missing key leaves the current idPair untouched, while bytes that fail to decode reset it
    // to null.
    if (inState.containsKey(ID_PAIR)) {
      try {
        idPair = IdPair.ADAPTER.decode(inState.getByteArray(ID_PAIR));
      } catch (IOException e) {
        idPair = null;
      }
    }
    // Bundle.getBoolean returns false for absent keys, so restoring from a bundle never written by
    // save clears all four flags.
    sent = inState.getBoolean(SENT);
    isDraft = inState.getBoolean(IS_DRAFT);
    isScheduled = inState.getBoolean(IS_SCHEDULED);
    isShareLinkInvoice = inState.getBoolean(IS_SHARE_LINK);
  }

  @Override public String getReceiptTenderName(Res res) {
    // Callers must check for invoices before asking for a tender name, since this always throws.
    throw new UnsupportedOperationException("An invoice has no receipt.");
  }

  @Override
  public TenderType getTenderTypeForLogging() {
    return TenderType.INVOICE;
  }

  @Override public boolean hasCustomer() {
    // A summary without a customer_id does not count as a customer.
    return customerSummary != null && customerSummary.customer_id != null;
  }

  @Override public void setCustomer(Contact contact, BuyerInfo buyer,
      List<InstrumentDetails> instruments) {
    customerContact = contact;
    customerSummary = buyer;
    customerInstruments =
        StoredInstrumentHelper.getInstrumentFromContactUnlessNull(customerContact, instruments);

    // The summary is rebuilt from the contact and instruments when a contact came with no buyer
    // info, or when the helper produced a non-null instrument list; in that case the buyer passed
    // in is replaced.
    boolean summaryEmpty = customerSummary == null && customerContact != null;
    boolean instrumentsExist = customerInstruments != null;
    if (summaryEmpty || instrumentsExist) {
      customerSummary = RolodexContactHelper.toBuyerInfo(customerContact, customerInstruments);
    }
    // Emits only after all three customer fields are updated, so subscribers read a consistent
    // customer.
    onCustomerChanged.call(Unit.INSTANCE);
  }

  @Override public void enqueueAttachContactTask() {
    // Intentionaly empty
  }

  @Override public String getCustomerId() {
    return customerSummary != null ? customerSummary.customer_id : null;
  }

  @Override public Contact getCustomerContact() {
    return customerContact;
  }

  @Override public BuyerInfo getCustomerSummary() {
    return customerSummary;
  }

  @Override public List<InstrumentDetails> getCustomerInstrumentDetails() {
    return customerInstruments;
  }

  @Override public Observable<Unit> onCustomerChanged() {
    // startWith gives every subscriber an immediate emission, so it can read the current customer
    // before any change happens.
    return onCustomerChanged.startWith(Unit.INSTANCE);
  }

  public static class Factory {

    private final Provider<PaymentReceipt.Factory> receiptFactory;
    private final Analytics analytics;

    @Inject public Factory(Provider<PaymentReceipt.Factory> receiptFactory,
        Analytics analytics) {
      this.receiptFactory = receiptFactory;
      this.analytics = analytics;
    }

    // Local Payment Instantiation
    public InvoicePayment create(Order order) {
      return new InvoicePayment(this, order);
    }
  }
}
