package com.squareup.payment;

import android.os.Bundle;

import com.squareup.BundleKey;
import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadEventSink;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Surcharge;
import com.squareup.checkout.Tax;
import com.squareup.checkoutflow.datamodels.payment.PaymentConfig;
import com.squareup.checkoutflow.services.NetworkRequestModifier;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.tickets.OpenTicketsLogger;
import com.squareup.money.MoneyBuilder;
import com.squareup.money.MoneyMath;
import com.squareup.pauses.PausesAndResumes;
import com.squareup.permissions.EmployeeInfo;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.bills.ApiClientId;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.TipSettings;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.tickets.Tickets;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.main.DiningOptionCache;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import shadow.com.squareup.Card;
import shadow.com.squareup.mortar.BundlerAdapter;
import shadow.mortar.bundler.Bundler;

import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Preconditions.nonNull;

/**
 * The sale in progress: its order (the cart) and, once the seller charges, the payment taking it
 * (a bill paid in one or several tenders, or an invoice), with the receipt of the last payment.
 * The order is kept in the bundle across process death.
 */
public class Transaction {
  private final BundleKey<Order> orderKey;
  private final BundleKey<Map<String, Tax>> nextTaxesKey;
  private final BundleKey<List<OrderTaxRule>> nextTaxRulesKey;
  private final BundleKey<List<CatalogDiscount>> nextDiscountsKey;
  private final BadEventSink bus;
  private final CurrencyCode currency;
  private final String userId;
  private final AccountStatusSettings settings;
  private final BillPayment.Factory billPaymentFactory;
  private final InvoicePayment.Factory invoicePaymentFactory;
  private final TransactionMetrics transactionMetrics;
  private final Tickets tickets;
  private final Res res;
  private final OpenTicketsLogger ticketsLogger;
  private final OhSnapLogger ohSnapLogger;
  private final DiningOptionCache diningOptionCache;
  private final Analytics analytics;
  private final TenderInEdit tenderInEdit;
  private final EmployeeManagement employeeManagement;
  private final VoidCompSettings voidCompSettings;
  private final boolean isReaderSdk;
  private final BundleKey<TipSettings> tipSettingsKey;
  private final RetrofitQueue retrofitQueue;
  private final AvailableDiscountsStore availableDiscountsStore;
  private final ThreadEnforcer mainThreadEnforcer;
  private final PaymentFlowTaskProvider.Factory paymentFlowTaskProviderFactory;
  private final Features features;

  private Order order;
  private Payment payment;
  private PaymentReceipt lastReceipt;
  private Card card;
  private TipSettings tipSettings;
  private PaymentConfig paymentConfig;
  private NetworkRequestModifier networkRequestModifier;
  private String uniqueKey;
  private String orderTicketName;
  private boolean canRenameCart = true;
  private boolean ignoreTransactionLimits;
  private int numSplitsTotal;
  private Money grandTotalToDisplay;
  private TransactionConfig config;
  private ReceiptScreenStrategy receiptScreenStrategy = ReceiptScreenStrategy.READ_FROM_PAYMENT;

  /** Whether the receipt screen shows after a payment: as the payment says, or as an API request asked. */
  public enum ReceiptScreenStrategy {
    READ_FROM_PAYMENT, SHOW_RECEIPT_SCREEN, SKIP_RECEIPT_SCREEN
  }

  Transaction(
      BundleKey<Order> orderKey,
      BundleKey<Map<String, Tax>> nextTaxesKey,
      BundleKey<List<OrderTaxRule>> nextTaxRulesKey,
      BundleKey<List<CatalogDiscount>> nextDiscountsKey,
      BadEventSink bus,
      CurrencyCode currency,
      String userId,
      AccountStatusSettings settings,
      BillPayment.Factory billPaymentFactory,
      InvoicePayment.Factory invoicePaymentFactory,
      TransactionMetrics transactionMetrics,
      Tickets tickets,
      Res res,
      OpenTicketsLogger ticketsLogger,
      OhSnapLogger ohSnapLogger,
      DiningOptionCache diningOptionCache,
      Analytics analytics,
      TenderInEdit tenderInEdit,
      EmployeeManagement employeeManagement,
      VoidCompSettings voidCompSettings,
      boolean isReaderSdk,
      BundleKey<TipSettings> tipSettingsKey,
      RetrofitQueue retrofitQueue,
      AvailableDiscountsStore availableDiscountsStore,
      ThreadEnforcer mainThreadEnforcer,
      PaymentFlowTaskProvider.Factory paymentFlowTaskProviderFactory,
      Features features) {
    this.orderKey = orderKey;
    this.nextTaxesKey = nextTaxesKey;
    this.nextTaxRulesKey = nextTaxRulesKey;
    this.nextDiscountsKey = nextDiscountsKey;
    this.bus = bus;
    this.currency = currency;
    this.userId = userId;
    this.settings = settings;
    this.billPaymentFactory = billPaymentFactory;
    this.invoicePaymentFactory = invoicePaymentFactory;
    this.transactionMetrics = transactionMetrics;
    this.tickets = tickets;
    this.res = res;
    this.ticketsLogger = ticketsLogger;
    this.ohSnapLogger = ohSnapLogger;
    this.diningOptionCache = diningOptionCache;
    this.analytics = analytics;
    this.tenderInEdit = tenderInEdit;
    this.employeeManagement = employeeManagement;
    this.voidCompSettings = voidCompSettings;
    this.isReaderSdk = isReaderSdk;
    this.tipSettingsKey = tipSettingsKey;
    this.retrofitQueue = retrofitQueue;
    this.availableDiscountsStore = availableDiscountsStore;
    this.mainThreadEnforcer = mainThreadEnforcer;
    this.paymentFlowTaskProviderFactory = paymentFlowTaskProviderFactory;
    this.features = features;
    newOrder();
  }

  private void newOrder() {
    order = Order.Builder.forPayment(userId, currency,
        settings.getPaymentSettings().getRoundingType()).build();
    uniqueKey = UUID.randomUUID().toString();
  }

  // -- Saving across process death.

  public void save(Bundle outState) {
    orderKey.put(outState, order);
    tipSettingsKey.put(outState, tipSettings);
  }

  public void restore(Bundle inState) {
    Order saved = orderKey.get(inState);
    if (saved != null) order = saved;
    tipSettings = tipSettingsKey.get(inState);
  }

  /** Saves and restores the sale with the main activity's bundle. */
  public Bundler getBundler() {
    return new BundlerAdapter(Transaction.class.getName()) {
      @Override public void onLoad(Bundle inState) {
        if (inState != null) restore(inState);
      }

      @Override public void onSave(Bundle outState) {
        save(outState);
      }
    };
  }

  private com.squareup.checkout.ReturnCart returnCart;

  // -- The order.

  public Order getOrder() {
    return order;
  }

  /** The items an exchange gives back, held with the sale until it is paid or reset. */
  public void setReturnCart(com.squareup.checkout.ReturnCart returnCart) {
    this.returnCart = returnCart;
  }

  public com.squareup.checkout.ReturnCart getReturnCart() {
    return returnCart;
  }

  public String getUniqueKey() {
    return uniqueKey;
  }

  public boolean hasItems() {
    return !order.getNotVoidedItems().isEmpty();
  }

  public List<CartItem> getItems() {
    return order.getItems();
  }

  public boolean hasGiftCardItem() {
    return order.hasGiftCardItem();
  }

  public Map<String, Discount> getAddedCartScopeDiscounts() {
    return order.getAddedCouponsAndCartScopeDiscounts();
  }

  /** What the order comes to. */
  public Money getAmountDue() {
    return order.getAmountDue();
  }

  /** The total with the tip of the payment, once there is one. */
  public Money getGrandTotal() {
    return hasPayment() ? MoneyMath.sumNullSafe(getAmountDue(), payment.getTip()) : getAmountDue();
  }

  /** Keeps the total for the buyer's display to show when its link drops mid-payment. */
  public void saveGrandTotalToDisplayOnBuyerDisconnect() {
    grandTotalToDisplay = getGrandTotal();
  }

  public Money getGrandTotalToDisplayOnBuyerDisconnect() {
    return grandTotalToDisplay;
  }

  // -- The ticket and the cart's name.

  public boolean hasTicket() {
    return order.getTicketId() != null;
  }

  public boolean canStillNameCart() {
    return canRenameCart;
  }

  public void setCanRenameCart(boolean canRenameCart) {
    this.canRenameCart = canRenameCart;
  }

  public boolean hasOrderTicketName() {
    return !Strings.isBlank(orderTicketName);
  }

  public String getOrderTicketName() {
    return orderTicketName;
  }

  public void setOrderTicketName(String name) {
    this.orderTicketName = name;
  }

  /**
   * The payment's order takes the sale's name given (or numbered) after the payment started, so
   * its receipt and tickets print it.
   */
  public void ensurePaymentOrderTicketNameUpToDate() {
    if (hasPayment() && hasOrderTicketName()
        && Strings.isBlank(payment.getOrder().getOpenTicketName())) {
      payment.getOrder().setOpenTicketName(orderTicketName);
    }
  }

  /** The name of the cart: its ticket's name, else the name given to the sale, else null. */
  public String getDisplayName() {
    if (!Strings.isBlank(order.getOpenTicketName())) return order.getOpenTicketName();
    return hasOrderTicketName() ? orderTicketName : null;
  }

  public String getDisplayNameOrDefault() {
    String name = getDisplayName();
    return name != null ? name : getDefaultOrderName();
  }

  /** "Sale" and the last four characters of the transaction's key. */
  public String getDefaultOrderName() {
    return "Sale " + uniqueKey.substring(uniqueKey.length() - 4).toUpperCase();
  }

  // -- The customer.

  public boolean hasCustomer() {
    return hasPayment() ? payment.hasCustomer() : order.hasCustomer();
  }

  public String getCustomerId() {
    return hasPayment() ? payment.getCustomerId() : order.getCustomerId();
  }

  public Contact getCustomerContact() {
    return hasPayment() ? payment.getCustomerContact() : order.getCustomerContact();
  }

  public Cart.FeatureDetails.BuyerInfo getCustomerSummary() {
    return hasPayment() ? payment.getCustomerSummary() : order.getCustomerSummary();
  }

  /** The customer's card on file with this instrument token, or null. */
  public Cart.FeatureDetails.InstrumentDetails getInstrumentDetails(String instrumentToken) {
    List<Cart.FeatureDetails.InstrumentDetails> instruments =
        hasPayment() ? payment.getCustomerInstrumentDetails()
            : order.getCustomerInstrumentDetails();
    if (instruments == null) return null;
    for (Cart.FeatureDetails.InstrumentDetails instrument : instruments) {
      if (instrumentToken.equals(instrument.instrument_token)) return instrument;
    }
    return null;
  }

  /** The customer's name as shown to the seller, or "" without a customer. */
  public String getCustomerDisplayNameOrBlank() {
    Contact contact = getCustomerContact();
    return contact == null || contact.display_name == null ? "" : contact.display_name;
  }

  /** The customer's cards on file that are no gift cards. */
  public List<Cart.FeatureDetails.InstrumentDetails> getCustomerNonGiftCardInstrumentDetails() {
    return customerInstruments(false);
  }

  /** The customer's gift cards on file. */
  public List<Cart.FeatureDetails.InstrumentDetails> getCustomerGiftCardInstrumentDetails() {
    return customerInstruments(true);
  }

  private List<Cart.FeatureDetails.InstrumentDetails> customerInstruments(boolean giftCards) {
    List<Cart.FeatureDetails.InstrumentDetails> instruments =
        hasPayment() ? payment.getCustomerInstrumentDetails()
            : order.getCustomerInstrumentDetails();
    List<Cart.FeatureDetails.InstrumentDetails> found = new java.util.ArrayList<>();
    if (instruments == null) return found;
    for (Cart.FeatureDetails.InstrumentDetails instrument : instruments) {
      boolean giftCard = instrument.display_details != null
          && instrument.display_details.brand
          == com.squareup.protos.client.bills.CardTender.Card.Brand.SQUARE_GIFT_CARD_V2;
      if (giftCard == giftCards) found.add(instrument);
    }
    return found;
  }

  public void setCustomer(Contact contact, Cart.FeatureDetails.BuyerInfo summary,
      List<Cart.FeatureDetails.InstrumentDetails> instruments) {
    if (hasPayment()) {
      payment.setCustomer(contact, summary, instruments);
    } else {
      order.setCustomer(contact, summary, instruments);
    }
  }

  // -- The card swiped or dipped before a payment starts.

  public boolean hasCard() {
    return card != null;
  }

  public Card getCard() {
    return card;
  }

  public void setCard(Card card) {
    this.card = card;
  }

  public void assertNoCard() {
    checkState(card == null, "Transaction already has a card");
  }

  // -- Limits.

  public long getTransactionMinimum() {
    return settings.getPaymentSettings().getTransactionMinimum();
  }

  public long getTransactionMaximum() {
    return settings.getPaymentSettings().getTransactionMaximum();
  }

  public void setIgnoreTransactionLimits(boolean ignoreTransactionLimits) {
    this.ignoreTransactionLimits = ignoreTransactionLimits;
  }

  /** The amount the next tender takes is below the account's minimum for a card payment. */
  public boolean paymentIsBelowMinimum() {
    return !ignoreTransactionLimits && getTenderAmountDue().amount < getTransactionMinimum();
  }

  public boolean paymentIsAboveMaximum() {
    return !ignoreTransactionLimits && getTenderAmountDue().amount > getTransactionMaximum();
  }

  public boolean paymentIsWithinRange() {
    return !paymentIsBelowMinimum() && !paymentIsAboveMaximum();
  }

  /** A card payment taken offline may not go above the single-transaction limit set for it. */
  public boolean isOfflineTransactionLimitExceeded() {
    Money limit = settings.getStoreAndForwardSettings().getSingleTransactionLimit();
    return limit != null && MoneyMath.greaterThan(getTenderAmountDue(), limit);
  }

  // -- Payments.

  public boolean hasPayment() {
    return payment != null;
  }

  /** True when the auto-capture timer finds no payment left to capture. */
  public boolean hasLostPayment() {
    return !hasPayment();
  }

  public Payment getPayment() {
    return payment;
  }

  public Payment requirePayment() {
    return nonNull(payment, "payment");
  }

  public void assertNoPayment() {
    checkState(payment == null, "Transaction already has a payment");
  }

  public boolean hasBillPayment() {
    return payment instanceof BillPayment;
  }

  public BillPayment asBillPayment() {
    return hasBillPayment() ? (BillPayment) payment : null;
  }

  public BillPayment requireBillPayment() {
    return (BillPayment) requirePayment();
  }

  public boolean hasSplitTenderBillPayment() {
    return hasBillPayment() && !((BillPayment) payment).isSingleTender();
  }

  public boolean hasSplitTenderBillPaymentWithAtLeastOneTender() {
    return hasSplitTenderBillPayment() && ((BillPayment) payment).hasTendered();
  }

  public boolean isTakingPaymentFromInvoice() {
    return payment instanceof InvoicePayment;
  }

  public InvoicePayment asInvoicePayment() {
    return isTakingPaymentFromInvoice() ? (InvoicePayment) payment : null;
  }

  public InvoicePayment requireInvoicePayment() {
    return (InvoicePayment) requirePayment();
  }

  public String requireInvoiceId() {
    return requireInvoicePayment().getIdPair().server_id;
  }

  public RequiresAuthorization asAuthPayment() {
    return payment instanceof RequiresAuthorization ? (RequiresAuthorization) payment : null;
  }

  public RequiresAuthorization requireAuthPayment() {
    return (RequiresAuthorization) requirePayment();
  }

  public AcceptsTips requireTippingPayment() {
    return (AcceptsTips) requirePayment();
  }

  public AcceptsSignature requireSignedPayment() {
    return (AcceptsSignature) requirePayment();
  }

  public TipSettings getTipSettings() {
    return tipSettings != null ? tipSettings : settings.getTipSettings();
  }

  public void setPaymentConfig(PaymentConfig paymentConfig) {
    this.paymentConfig = paymentConfig;
  }

  public void setNetworkRequestModifier(NetworkRequestModifier networkRequestModifier) {
    this.networkRequestModifier = networkRequestModifier;
  }

  /** How many payments the bill is split into, when the seller splits it evenly. */
  public void setNumSplitsTotal(int numSplitsTotal) {
    this.numSplitsTotal = numSplitsTotal;
  }

  public int getNumSplitsTotal() {
    return numSplitsTotal;
  }

  /** Starts paying the order with one tender. */
  public BillPayment startSingleTenderBillPayment() {
    return startBillPayment(true);
  }

  /** Starts paying the order in several tenders. */
  public BillPayment startSplitTenderBillPayment() {
    return startBillPayment(false);
  }

  private BillPayment startBillPayment(boolean singleTender) {
    assertNoPayment();
    boolean api = this.config != null;
    tipSettings = api && this.config.tipSettings != null ? this.config.tipSettings
        : settings.getTipSettings();
    PaymentConfig config = paymentConfig != null ? paymentConfig : defaultPaymentConfig();
    BillPayment billPayment = billPaymentFactory.create(singleTender, order, tipSettings,
        api && this.config.apiClientId != null ? this.config.apiClientId : ApiClientId.NO_CLIENT_ID,
        api && this.config.delayCapture, networkRequestModifier,
        paymentFlowTaskProviderFactory.create(config), config);
    payment = billPayment;
    return billPayment;
  }

  /** Collect the whole order, as one payment on a bill of its own. */
  private PaymentConfig defaultPaymentConfig() {
    Money amountDue = getAmountDue();
    return new PaymentConfig(null, amountDue, MoneyBuilder.of(0, currency), amountDue);
  }

  /** Takes the order as the payment of an invoice. */
  public InvoicePayment startInvoicePayment() {
    assertNoPayment();
    InvoicePayment invoicePayment = invoicePaymentFactory.create(order);
    payment = invoicePayment;
    return invoicePayment;
  }

  /**
   * The amount the next tender takes: of a bill paid in parts, the amount of the part in edit, or
   * what is left of the bill; else the order's amount due.
   */
  public Money getTenderAmountDue() {
    if (!hasSplitTenderBillPayment()) return getAmountDue();
    if (tenderInEdit.isEditingTender() && tenderInEdit.requireBaseTender().getAmount() != null) {
      return tenderInEdit.requireBaseTender().getAmount();
    }
    return ((BillPayment) payment).getRemainingAmountDue();
  }

  /** What is left to pay, rounded as cash is. */
  public Money getRoundedRemainingAmountDue() {
    return SwedishRounding.apply(getTenderAmountDue());
  }

  /** The last tender added to the bill, or null before there is one. */
  public IdPair getTenderIdPair() {
    if (!hasBillPayment() || !requireBillPayment().hasLastAddedTender()) return null;
    return requireBillPayment().requireLastAddedTender().getIdPair();
  }

  public boolean hasNonZeroTip() {
    Money tip = hasPayment() ? payment.getTip() : null;
    return tip != null && tip.amount > 0;
  }

  public void clearTip() {
    if (payment instanceof AcceptsTips) ((AcceptsTips) payment).setTip(null, null);
  }

  /** Sets up the sale as an outside app's charge request asked; {@link #reset} drops it. */
  public void setConfig(TransactionConfig config) {
    this.config = config;
    this.receiptScreenStrategy = config.receiptScreenStrategy;
    // The request's amount is what the sale charges: a custom amount.
    if (config.amount != null) {
      order.pushItem(
          new CartItem.Builder().variablePrice(MoneyBuilder.of(config.amount, currency)).build());
    }
  }

  public boolean shouldSkipReceipt() {
    if (receiptScreenStrategy != ReceiptScreenStrategy.READ_FROM_PAYMENT) {
      return receiptScreenStrategy == ReceiptScreenStrategy.SKIP_RECEIPT_SCREEN;
    }
    // The receipt screen shows after the reset: the payment it asks about is the last receipt's.
    return (payment != null ? payment : requireReceiptForLastPayment().getPayment()).shouldSkipReceipt();
  }

  /**
   * Drops the payment, voiding what it authorized; a bill with a tender still in flight that the
   * server declined loses only that tender, and stays.
   */
  public void dropPaymentOrTender(boolean keepReferenceOnDecline,
      CancelBillRequest.CancelBillType reason) {
    if (hasBillPayment()) {
      BillPayment billPayment = (BillPayment) payment;
      if (billPayment.hasTenderInFlight() && !billPayment.isSingleTender()
          && !billPayment.getCapturedTenders().isEmpty()) {
        billPayment.dropLastAddedTender(keepReferenceOnDecline);
        return;
      }
    }
    dropPayment(reason);
  }

  /** Drops the payment; one the server authorized is canceled. */
  public void dropPayment(CancelBillRequest.CancelBillType reason) {
    if (payment == null) return;
    RequiresAuthorization authPayment = asAuthPayment();
    if (authPayment != null && authPayment.hasRequestedAuthorization()) {
      authPayment.cancel(reason);
    }
    if (hasBillPayment()) ((BillPayment) payment).onPaymentDropped();
    payment = null;
    tipSettings = null;
  }

  /** Ends the current tender: its receipt becomes the last payment's receipt. */
  public PaymentReceipt endCurrentTenderAndCreateReceipt() {
    lastReceipt = requirePayment().endCurrentTenderAndCreateReceipt();
    return lastReceipt;
  }

  public boolean hasReceiptForLastPayment() {
    return lastReceipt != null;
  }

  public PaymentReceipt requireReceiptForLastPayment() {
    return nonNull(lastReceipt, "lastReceipt");
  }

  /** Forgets the last receipt, so the receipt screen starts afresh for the next payment. */
  public void resetReceiptScreenStrategy() {
    lastReceipt = null;
    receiptScreenStrategy = ReceiptScreenStrategy.READ_FROM_PAYMENT;
  }

  /**
   * Closes the open ticket the order was taken on, now that the bill with this id paid it (or
   * the invoice was sent for it).
   */
  public void closeCurrentTicketBeforeReset(IdPair billId,
      com.squareup.protos.client.tickets.Ticket.CloseEvent.CloseReason reason) {
    if (!hasTicket()) return;
    tickets.getTicketAndLock(order.getTicketId(), result -> {
      if (result.get() != null) tickets.closeTicketAndUnlock(result.get(), billId, reason);
    });
  }

  /**
   * Ends the sale: a new, empty order; the payment and the card go. The last receipt stays for the
   * receipt screen shown after the reset ({@link #resetReceiptScreenStrategy} forgets it).
   */
  public void reset() {
    payment = null;
    returnCart = null;
    card = null;
    tipSettings = null;
    paymentConfig = null;
    networkRequestModifier = null;
    orderTicketName = null;
    canRenameCart = true;
    ignoreTransactionLimits = false;
    numSplitsTotal = 0;
    grandTotalToDisplay = null;
    config = null;
    receiptScreenStrategy = ReceiptScreenStrategy.READ_FROM_PAYMENT;
    tenderInEdit.clearBaseTender();
    newOrder();
  }

  // -- What the screens ask of the sale.

  /** The token of the employee signed in, or null. */
  public String getCurrentEmployeeToken() {
    return employeeManagement.getCurrentEmployeeToken();
  }

  /** Credits the sale to the employee signed in, unless it already names one. */
  public void attributeChargeIfPossible() {
    if (order.getEmployeeToken() != null) return;
    EmployeeInfo employee = employeeManagement.getCurrentEmployeeInfo();
    if (employee != null && employee.employeeToken != null) order.setEmployee(employee);
  }

  /** The order carries an auto gratuity (a surcharge set by its seat count). */
  public boolean hasAutoGratuity() {
    return Surcharge.getAutoGratuity(order.getSurcharges()) != null;
  }

  /** The auto gratuity the order collects; zero when it has none. */
  public Money getAutoGratuityAmountDue() {
    Surcharge autoGratuity = Surcharge.getAutoGratuity(order.getSurcharges());
    Long amount = autoGratuity == null ? null
        : order.getAdjuster().getCollectedPerSurcharge().get(autoGratuity.id());
    return MoneyBuilder.of(amount == null ? 0 : amount, currency);
  }

  /** The tip of the payment, or null before there is one. */
  public Money getTip() {
    return hasPayment() ? payment.getTip() : null;
  }

  /** A reset cart charges no fee (tax). */
  public void checkFees() {
    checkState(order.getAllTaxes().amount == 0, "Reset cart still has fees");
  }

  /** A reset cart has no discount on it. */
  public void checkDiscounts() {
    checkState(order.getAddedCouponsAndCartScopeDiscounts().isEmpty(),
        "Reset cart still has discounts");
  }

  /** A card swiped for a payment not yet started is forgotten when the app goes to the background. */
  public PausesAndResumes createPauseResumeHandler() {
    return new PausesAndResumes.Adapter() {
      @Override public void onPause() {
        if (!hasPayment()) card = null;
      }
    };
  }

  /** Whether a card can take the amount the next tender takes, given the account's limits. */
  public CardOptionEnabled cardOption() {
    if (paymentIsAboveMaximum()) return CardOptionEnabled.ShouldBeDisabled.AboveMax.INSTANCE;
    if (paymentIsBelowMinimum()) return CardOptionEnabled.ShouldBeDisabled.BelowMin.INSTANCE;
    return CardOptionEnabled.ShouldBeEnabled.INSTANCE;
  }

  public boolean cardOptionShouldBeEnabled() {
    return cardOption() == CardOptionEnabled.ShouldBeEnabled.INSTANCE;
  }
}
