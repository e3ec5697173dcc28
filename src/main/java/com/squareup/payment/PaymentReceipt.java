/*
 * Models what can be done with a bill's receipt once it has been tendered, with a base class
 * holding the contacts, payment, ticket name and order details shared by three subclasses.
 * TenderReceipt applies each buyer choice (decline, SMS or email to a typed or default contact) to
 * the bill's last added tender and then asks the BillPayment to enqueue the receipt if the payment
 * is complete. NoTenderReceipt throws on every such choice, and VoidReceipt ignores them. Builder
 * collects the fields, and RealFactory fills it from the current Transaction. The base query
 * methods return null or false defaults, which only TenderReceipt overrides with tender data.
 */
package com.squareup.payment;

import com.squareup.payment.tender.BaseCardTender;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Actions taken after a user has tendered a bill.
 */
public abstract class PaymentReceipt {
  /**
   * A null contact means none is on file, which the hasDefault methods test and the default id
   * helpers refuse.
   */
  protected final Obfuscated defaultEmail;
  protected final Obfuscated defaultSms;
  protected final Payment payment;
  protected final CharSequence ticketName;
  /**
   * RealFactory sets these only for tender receipts, so both stay null on a void receipt.
   */
  protected OrderSnapshot orderSnapshot;
  protected String orderDisplayName;

  /**
   * Private, so receipts can only be made through the nested subclasses, and those only through
   * Builder.
   */
  private PaymentReceipt(Builder builder) {
    this.defaultEmail = builder.defaultEmail;
    this.defaultSms = builder.defaultSms;
    this.payment = builder.payment;
    this.ticketName = builder.ticketName;
    this.orderSnapshot = builder.orderSnapshot;
    this.orderDisplayName = builder.orderDisplayName;
  }

  public boolean hasDefaultEmail() {
    return defaultEmail != null;
  }

  public boolean hasDefaultSms() {
    return defaultSms != null;
  }

  public boolean hasDefaultContact() {
    return hasDefaultEmail() || hasDefaultSms();
  }

  public Obfuscated getDefaultEmail() {
    return defaultEmail;
  }

  public Payment getPayment() {
    return payment;
  }

  public boolean paymentComplete() {
    return payment.isComplete();
  }

  /**
   * The base version tests the payment itself, while TenderReceipt tests its captured tender.
   */
  public BaseTender.ReturnsChange asReturnsChange() {
    return payment instanceof BaseTender.ReturnsChange //
        ? (BaseTender.ReturnsChange) payment //
        : null;
  }

  public Obfuscated getDefaultSms() {
    return defaultSms;
  }

  public CharSequence getTicketName() {
    return ticketName;
  }

  public OrderSnapshot getOrderSnapshot() {
    return orderSnapshot;
  }

  public String getOrderDisplayName() {
    return orderDisplayName;
  }

  /**
   * Missing contacts print as "null" instead of calling getValue() on a null reference.
   */
  @Override public String toString() {
    return String.format("%s (defaultEmail=%s, defaultSms=%s)", getClass().getSimpleName(),
        defaultEmail == null ? "null" : defaultEmail.getValue(),
        defaultSms == null ? "null" : defaultSms.getValue());
  }

  /** User has declined to provide contact information. */
  public abstract void decline();

  /** User has provided phone number to receive digital receipt. */
  public abstract void sms(String number);

  /** User has elected to send to default contact. */
  public abstract void smsDefault();

  /** User has provide email address to receive digital receipt. */
  public abstract void email(String address);

  /** User has elected to send to default email contact. */
  public abstract void emailDefault();

  /**
   * The base money and tender queries report nothing, and only TenderReceipt overrides them, so
   * void and no-tender receipts return null here.
   */
  public Money getRemainingAmountDue() {
    return null;
  }

  public Money getRemainingBalance() {
    return null;
  }

  public String getRemainingBalanceText(Res res) {
    return null;
  }

  public String getRemainingBalanceTextForHud() {
    return null;
  }

  public Money getTenderAmount() {
    return null;
  }

  public IdPair getTenderIdPair() {
    return null;
  }

  public Tender.Type getTenderType() {
    return null;
  }

  public boolean isCard() {
    return false;
  }

  public boolean isReceiptDeferred() {
    return false;
  }

  /**
   * Auto-printing is allowed by default, and among the shown subclasses only NoTenderReceipt turns
   * it off.
   */
  public boolean canAutoPrintReceipt() {
    return true;
  }

  /**
   * The default email is passed through Preconditions.nonNull before its id is read, so call this
   * only when hasDefaultEmail() is true; defaultSmsId() follows the same rule with
   * hasDefaultSms().
   */
  protected final String defaultEmailId() {
    return Preconditions.nonNull(getDefaultEmail(), "defaultEmail").getId();
  }

  protected final String defaultSmsId() {
    return Preconditions.nonNull(getDefaultSms(), "defaultSms").getId();
  }

  /**
   * Does nothing by default, and TenderReceipt passes the locale on to its tender.
   */
  public void updateBuyerLanguage(Locale languageSelection) {
  }

  /**
   * Receipt for the last tender added to a bill payment.
   */
  public static final class TenderReceipt extends PaymentReceipt {
    /**
     * The same object as the base payment field, held under its BillPayment type so that
     * bill-specific calls need no cast.
     */
    private final BillPayment payment;
    private final BaseTender tender;

    private TenderReceipt(Builder builder) {
      super(builder);

      // This cast requires the builder's payment to be a BillPayment, which RealFactory ensures
      // through requireBillPayment(). The tender is looked up once here, so later tenders added to
      // the bill do not change which tender this receipt acts on.
      payment = (BillPayment) builder.payment;
      tender = payment.requireLastAddedTender();
    }

    @Override public void decline() {
      // Each action records the buyer's choice on the tender before calling
      // enqueueReceiptIfComplete, so any receipt queued there already carries that choice.
      tender.declineReceipt();

      payment.enqueueReceiptIfComplete(tender);
    }

    @Override public void sms(String number) {
      // The number is checked with nonBlank before it reaches the tender, and email() checks the
      // address the same way.
      tender.smsReceipt(Preconditions.nonBlank(number, "phone"));

      payment.enqueueReceiptIfComplete(tender);
    }

    @Override public void smsDefault() {
      // The default contact is sent by id rather than by value, and defaultSmsId() refuses a
      // missing default.
      tender.smsReceiptById(defaultSmsId());

      payment.enqueueReceiptIfComplete(tender);
    }

    @Override public void email(String address) {
      tender.emailReceipt(Preconditions.nonBlank(address, "email"));
      payment.enqueueReceiptIfComplete(tender);
    }

    @Override public void emailDefault() {
      tender.emailReceiptById(defaultEmailId());
      payment.enqueueReceiptIfComplete(tender);
    }

    @Override public boolean isCard() {
      // Unlike the other methods, this rereads the last added tender from the payment instead of
      // using the captured one. It also requires the payment to hold a card.
      return payment.requireLastAddedTender() instanceof BaseCardTender && payment.getCard() != null;
    }

    @Override public BaseTender.ReturnsChange asReturnsChange() {
      return tender instanceof BaseTender.ReturnsChange //
          ? (BaseTender.ReturnsChange) tender //
          : null;
    }

    @Override public boolean isReceiptDeferred() {
      return false;
    }

    @Override public String getRemainingBalanceText(Res res) {
      return tender.getRemainingBalanceTextForReceipt(res);
    }

    @Override public String getRemainingBalanceTextForHud() {
      return tender.getRemainingBalanceTextForHud();
    }

    @Override public Money getRemainingBalance() {
      return tender.getRemainingBalanceMinusTip();
    }

    @Override public Money getRemainingAmountDue() {
      // Returns null once the payment is complete, so a finished bill reports no amount still due.
      return payment.isComplete() ? null : payment.getRemainingAmountDue();
    }

    @Override public Money getTenderAmount() {
      return tender.getAmount();
    }

    @Override public IdPair getTenderIdPair() {
      return tender.getIdPair();
    }

    @Override public Tender.Type getTenderType() {
      return tender.getTenderType();
    }

    @Override public void updateBuyerLanguage(Locale languageSelection) {
      tender.setBuyerSelectedLanguage(languageSelection);
    }
  }

  /**
   * Receipt with no tender; none of its receipt actions may be used.
   */
  public static class NoTenderReceipt extends PaymentReceipt {
    private NoTenderReceipt(Builder builder) {
      super(builder);
    }

    /**
     * Every receipt action of this class throws UnsupportedOperationException, so callers must not
     * offer receipt choices on it.
     */
    @Override public void decline() {
      throw new UnsupportedOperationException(
          "decline() should not be called in NoTenderReceipt");
    }

    @Override public void sms(String number) {
      throw new UnsupportedOperationException(
          "sms() should not be called in NoTenderReceipt");
    }

    @Override public void smsDefault() {
      throw new UnsupportedOperationException(
          "smsDefault() should not be called in NoTenderReceipt");
    }

    @Override public void email(String address) {
      throw new UnsupportedOperationException(
          "email() should not be called in NoTenderReceipt");
    }

    @Override public void emailDefault() {
      throw new UnsupportedOperationException(
          "emailDefault() should not be called in NoTenderReceipt");
    }

    /**
     * Blocks auto-printing, since there is no tender to print for.
     */
    @Override public boolean canAutoPrintReceipt() {
      return false;
    }
  }

  /** The bill was void. */
  private static final class VoidReceipt extends PaymentReceipt {
    private VoidReceipt(Builder builder) {
      super(builder);
    }

    /**
     * Every receipt action on a voided bill is accepted and does nothing, so shared screen code
     * can call them without a type check.
     */
    @Override public void decline() {
    }

    @Override public void email(String address) {
    }

    @Override public void emailDefault() {
    }

    @Override public void sms(String number) {
    }

    @Override public void smsDefault() {
    }
  }

  /**
   * The setters store values as given without validation, and only TenderReceipt's constructor
   * checks the payment, by casting it and requiring a last added tender.
   */
  public static class Builder {
    private Obfuscated defaultEmail;
    private Obfuscated defaultSms;
    private Payment payment;
    private CharSequence ticketName;
    private OrderSnapshot orderSnapshot;
    private String orderDisplayName;

    public Builder defaultEmail(Obfuscated defaultEmail) {
      this.defaultEmail = defaultEmail;
      return this;
    }

    public Builder defaultSms(Obfuscated defaultSms) {
      this.defaultSms = defaultSms;
      return this;
    }

    public Builder payment(Payment payment) {
      this.payment = payment;
      return this;
    }

    public Builder ticketName(CharSequence ticketName) {
      this.ticketName = ticketName;
      return this;
    }

    public Builder orderSnapshot(OrderSnapshot orderSnapshot) {
      this.orderSnapshot = orderSnapshot;
      return this;
    }

    public Builder orderDisplayName(String orderDisplayName) {
      this.orderDisplayName = orderDisplayName;
      return this;
    }

    /**
     * The tender and no-tender builders are package-private, while buildVoidReceipt is public.
     */
    TenderReceipt buildTenderReceipt() {
      return new TenderReceipt(this);
    }

    NoTenderReceipt buildNoTenderReceipt() {
      return new NoTenderReceipt(this);
    }

    public PaymentReceipt buildVoidReceipt() {
      return new VoidReceipt(this);
    }
  }

  public interface Factory {
    PaymentReceipt createVoidReceipt();
    PaymentReceipt createTenderReceipt(Obfuscated defaultEmail, Obfuscated defaultSms);
  }

  static final class RealFactory implements Factory {
    /**
     * A Transaction is fetched from the provider on each create call, so every receipt reflects
     * the cart as it is at that moment.
     */
    private final Provider<Transaction> cartProvider;

    @Inject RealFactory(Provider<Transaction> cartProvider) {
      this.cartProvider = cartProvider;
    }

    /**
     * A void receipt gets only the payment and ticket name, with no contacts or order data.
     */
    @Override public PaymentReceipt createVoidReceipt() {
      Transaction cart = cartProvider.get();
      return new Builder() //
          .payment(cart.getPayment()) //
          .ticketName(cart.getDisplayName()) //
          .buildVoidReceipt();
    }

    @Override public PaymentReceipt createTenderReceipt(Obfuscated defaultEmail,
        Obfuscated defaultSms) {
      Transaction cart = cartProvider.get();
      // The snapshot is taken here, when the receipt is built, rather than later.
      OrderSnapshot orderSnapshot = getSnapshotOfOrder(cart.getOrder());
      String orderDisplayName = cart.getDisplayNameOrDefault();
      // requireBillPayment supplies the BillPayment that TenderReceipt's constructor casts to.
      return new Builder() //
          .defaultEmail(defaultEmail) //
          .defaultSms(defaultSms) //
          .payment(cart.requireBillPayment()) //
          .ticketName(cart.getDisplayName()) //
          .orderSnapshot(orderSnapshot)
          .orderDisplayName(orderDisplayName)
          .buildTenderReceipt();
    }

    /**
     * Returns null when there is no order, the order itself when it is already an OrderSnapshot,
     * and otherwise the result of order.snapshot().
     */
    private OrderSnapshot getSnapshotOfOrder(Order order) {
      if (order == null) {
        return null;
      }

      return order instanceof OrderSnapshot //
          ? (OrderSnapshot) order //
          : order.snapshot();
    }
  }
}
