/*
 * Builds a card tender from a Builder that carries the card and any tip preset before
 * authorization. A successful server answer, passed to setTenderOnSuccess, fills in the
 * authorization code, the authorized money and the largest total that needs no signature;
 * isPartialAuth, askForSignature and so canQuickCapture are all read from those fields. Tip
 * options are computed from getAmountForTipping times each of the merchant's custom percentages,
 * rounded half up. A signature is stored by setVectorSignature and queued by enqueueSignature
 * under the server's tender id, which getIdPair only has once setTenderOnSuccess has run.
 */
package com.squareup.payment.tender;

import com.squareup.card.CardBrands;
import com.squareup.money.MoneyMath;
import com.squareup.payment.AcceptsSignature;
import com.squareup.payment.AcceptsTips;
import com.squareup.payment.Payer;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.PaymentInstrument;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.protos.common.tipping.TipOption;
import com.squareup.queue.Sign;
import com.squareup.settings.server.SwipeChipCardsSettings;
import com.squareup.settings.server.TipSettings;
import com.squareup.signature.SignatureAsJson;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import shadow.com.squareup.Card;

/**
 * A tender paid by card: the card network authorizes it, and the buyer may tip and sign for it
 * once it is authorized.
 */
public abstract class BaseCardTender extends BaseTender implements AcceptsTips, AcceptsSignature {
  /**
   * May be null: getPayer, cardProto and getReceiptTenderName each check for that before reading
   * it.
   */
  protected final Card card;
  /**
   * Starts as the builder's preset tip; null means no tip, and getTotal then adds nothing because
   * it sums null-safely.
   */
  private Money tip;
  private Percentage tipPercentage;
  private SignatureAsJson signature;
  private String authorizationCode;
  /**
   * This and the two fields around it are set only by setTenderOnSuccess when the server's tender
   * carries an authorization, and stay null until then.
   */
  private Money authorizedMoney;
  private Money signatureOptionalMaxMoney;

  protected BaseCardTender(Builder builder) {
    super(builder);
    this.card = builder.card;
    this.tip = builder.tipAmount;
    this.tipPercentage = builder.tipPercentage;
  }

  public Card getCard() {
    return card;
  }

  /** The buyer as the card names them. */
  public Payer getPayer() {
    // With no card the payer is built with a null name, not skipped.
    return new Payer(card == null ? null : card.getName());
  }

  public String getAuthorizationCode() {
    return authorizationCode;
  }

  /** The network authorized less than the tender's amount (a card without enough on it). */
  public boolean isPartialAuth() {
    // Before authorization authorizedMoney is null, so this is false; an amount of 1000 authorized
    // at 600 gives true.
    return authorizedMoney != null && MoneyMath.greaterThan(getAmount(), authorizedMoney);
  }

  /** Captured without waiting for a tip or a signature. */
  public boolean canQuickCapture() {
    // Until an authorization names a signature-free limit, askForSignature is true, so quick
    // capture is never possible before then.
    return !askForTip() && !askForSignature();
  }

  @Override public Tender.Type getTenderType() {
    return Tender.Type.CARD;
  }

  @Override public boolean offlineCompatible() {
    return true;
  }

  @Override public boolean supportsPaperSigAndTip() {
    return true;
  }

  @Override public PaymentInstrument getPaymentInstrument() {
    return new PaymentInstrument.Builder()
        .card_data(tenderFactory.cardConverter.getCardData(card))
        .build();
  }

  /** The card as the bill carries it. */
  protected CardTender.Card.Builder cardProto() {
    // The suffix is the last four PAN characters, so "…1234" gives "1234"; a PAN shorter than four
    // characters, or no card, gives a null suffix.
    return new CardTender.Card.Builder()
        .brand(card == null || card.getBrand() == null ? CardTender.Card.Brand.UNKNOWN_BRAND
            : CardBrands.toBillsBrand(card.getBrand()))
        .pan_suffix(card == null || card.getPan() == null || card.getPan().length() < 4 ? null
            : card.getPan().substring(card.getPan().length() - 4));
  }

  @Override protected Tender.Method getMethod() {
    return new Tender.Method.Builder()
        .card_tender(new CardTender.Builder().card(cardProto().build()).build())
        .build();
  }

  @Override public void setTenderOnSuccess(Tender tender, AddedTender.ReceiptDetails receiptDetails,
      Money remainingBalance) {
    super.setTenderOnSuccess(tender, receiptDetails, remainingBalance);
    // Any missing link in method.card_tender.read_only_authorization gives null, and the
    // authorization fields then keep whatever they held before.
    CardTender.Authorization authorization =
        tender.method == null || tender.method.card_tender == null ? null
            : tender.method.card_tender.read_only_authorization;
    if (authorization != null) {
      authorizationCode = authorization.authorization_code;
      authorizedMoney = authorization.authorized_money;
      signatureOptionalMaxMoney = authorization.signature_optional_max_money;
    }
  }

  // -- Tips.

  private TipSettings tipSettings() {
    return tenderFactory.tipSettings();
  }

  /** After authorization, when tipping is on and the tip was not taken before it. */
  @Override public boolean askForTip() {
    // With pre-auth tipping the tip is taken before authorization, so it is not asked for again
    // afterwards.
    return tipSettings().isEnabled() && !tenderFactory.usePreAuthTipping();
  }

  /** The merchant's percentages of the amount. */
  @Override public List<TipOption> getTipOptions() {
    List<TipOption> options = new ArrayList<>();
    Money base = getAmountForTipping();
    for (Percentage percentage : tipSettings().getCustomPercentages()) {
      // The base is multiplied by the rate and rounded half up to whole units, so a base of 2050
      // at a rate of 0.15 gives 307.5, which becomes 308.
      long tipAmount = BigDecimal.valueOf(base.amount).multiply(percentage.bigDecimalRate())
          .setScale(0, RoundingMode.HALF_UP).longValue();
      options.add(new TipOption.Builder()
          .tip_money(new Money(tipAmount, base.currency_code))
          .percentage(percentage.doubleValue())
          .build());
    }
    return options;
  }

  /** A custom tip may be up to the amount itself. */
  @Override public Money getCustomTipMaxMoney() {
    return getAmountForTipping();
  }

  @Override public Money getTip() {
    return tip;
  }

  @Override public Percentage getTipPercentage() {
    return tipPercentage;
  }

  @Override public void setTip(Money tip, Percentage percentage) {
    this.tip = tip;
    this.tipPercentage = percentage;
  }

  @Override public boolean useSeparateTippingScreen() {
    return tipSettings().isUsingSeparateTippingScreen();
  }

  @Override public boolean tipOnPrintedReceipt() {
    return tenderFactory.paperSignatureSettings.isSignOnPrintedReceiptEnabled();
  }

  @Override public Money getAmountForTipping() {
    // Falls back to the full amount, tax included, when setAmountWithoutTax was never called or
    // was given null.
    return amountWithoutTax != null ? amountWithoutTax : getAmount();
  }

  // -- Signatures.

  /** A signature is asked above the amount the network lets go unsigned. */
  @Override public boolean askForSignature() {
    // The total includes the tip; with a limit of 2500, a total of 2500 needs no signature and
    // 2501 does.
    return signatureOptionalMaxMoney == null
        || MoneyMath.greaterThan(getTotal(), signatureOptionalMaxMoney);
  }

  @Override public Money getSignatureRequiredThreshold() {
    return signatureOptionalMaxMoney;
  }

  @Override public boolean signOnPrintedReceipt() {
    return tenderFactory.paperSignatureSettings.isSignOnPrintedReceiptEnabled();
  }

  @Override public void setVectorSignature(SignatureAsJson signature) {
    this.signature = signature;
  }

  @Override public void enqueueSignature() {
    if (signature != null) {
      // getIdPair gives no server id before setTenderOnSuccess, so the task is queued with a null
      // payment id if this runs earlier.
      tenderFactory.taskQueue.add(Sign.payment(getIdPair().server_id, signature.getJson()));
    }
  }

  @Override public String getReceiptTenderName(Res res) {
    // Uses the brand's toString, not a resource string, so the name is not localized through res.
    return card == null || card.getBrand() == null ? null : card.getBrand().toString();
  }

  public abstract static class Builder extends BaseTender.Builder {
    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected final SwipeChipCardsSettings swipeChipCardsSettings;
    protected Card card;
    protected Percentage tipPercentage;

    protected Builder(TenderFactory tenderFactory, SwipeChipCardsSettings swipeChipCardsSettings) {
      super(tenderFactory);
      this.swipeChipCardsSettings = swipeChipCardsSettings;
    }

    public Builder setCard(Card card) {
      this.card = card;
      return this;
    }

    public Card getCard() {
      return card;
    }

    public Builder setTip(Money tip, Percentage percentage) {
      // Writes the tip into BaseTender.Builder's tipAmount, which the constructor above copies
      // into tip.
      this.tipAmount = tip;
      this.tipPercentage = percentage;
      return this;
    }

    public Money getTip() {
      return tipAmount;
    }
  }
}
