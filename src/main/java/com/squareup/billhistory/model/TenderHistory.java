package com.squareup.billhistory.model;

import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.ProtoGlyphs;
import com.squareup.util.Times;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.sdk.reader.api.R;

import java.util.Date;
import java.util.Locale;

/**
 * One tender of a bill as the history shows it: the tender's server id, the ids of the bill it
 * belongs to, and the tip on it (null when it has none).
 */
public class TenderHistory {
  /** The kinds of tender a bill's history shows. */
  public enum Type {
    UNKNOWN, CARD, CASH, NO_SALE, OTHER, TAB, ZERO_AMOUNT, ADJUSTMENT
  }

  public final String id;
  public final IdPair billId;
  private final Money tip;
  public final Type type;
  public final Money amount;
  public final Tender.State tenderState;
  public final Date timestamp;
  /** The receipt number the server gave the tender; null before the server has it. */
  public final String receiptNumber;
  /** The employee who took the tender, or null. */
  public final String employeeToken;
  /** The tender's number in the merchant's invoice sequence; the server sends none here. */
  public final String sequentialTenderNumber = null;
  private final String note;

  public TenderHistory(String id, IdPair billId, Money tip) {
    this(id, billId, tip, Type.UNKNOWN, null, Tender.State.UNKNOWN_STATE, null);
  }

  public TenderHistory(String id, IdPair billId, Money tip, Type type, Money amount,
      Tender.State tenderState, Date timestamp) {
    this(id, billId, tip, type, amount, tenderState, timestamp, null, null, null);
  }

  public TenderHistory(String id, IdPair billId, Money tip, Type type, Money amount,
      Tender.State tenderState, Date timestamp, String receiptNumber, String employeeToken,
      String note) {
    this.receiptNumber = receiptNumber;
    this.employeeToken = employeeToken;
    this.note = note;
    this.id = id;
    this.billId = billId;
    this.tip = tip;
    this.type = type;
    this.amount = amount;
    this.tenderState = tenderState;
    this.timestamp = timestamp;
  }

  /** A tender of a bill read back from the server. */
  public static TenderHistory fromHistoricalTender(Tender tender, IdPair billId) {
    Money total = tender.amounts == null ? null : tender.amounts.total_money;
    Money tip = tender.amounts == null ? null : tender.amounts.tip_money;
    Date time = tender.dates == null || tender.dates.created_at == null ? null
        : Times.tryParseIso8601Date(tender.dates.created_at.date_string);
    Tender.State state =
        tender.read_only_state == null ? Tender.State.UNKNOWN_STATE : tender.read_only_state;
    return CreditCardTenderHistory.withCard(tender, new TenderHistory(
        tender.tender_id_pair == null ? null : tender.tender_id_pair.server_id,
        billId, tip, typeOf(tender.type), total, state, time, tender.read_only_receipt_number,
        employeeToken(tender), note(tender)));
  }

  /**
   * A tender of a bill paid here, before the server has the bill: its tip and total as the
   * payment had them.
   */
  public static TenderHistory fromTender(Tender tender, IdPair billId, Money tip, Money total,
      Percentage tipPercentage) {
    Date time = tender.dates == null || tender.dates.created_at == null ? null
        : Times.tryParseIso8601Date(tender.dates.created_at.date_string);
    Tender.State state =
        tender.read_only_state == null ? Tender.State.UNKNOWN_STATE : tender.read_only_state;
    String id = tender.tender_id_pair == null ? null
        : tender.tender_id_pair.server_id != null ? tender.tender_id_pair.server_id
            : tender.tender_id_pair.client_id;
    return CreditCardTenderHistory.withCard(tender,
        new TenderHistory(id, billId, tip, typeOf(tender.type), total, state, time,
            tender.read_only_receipt_number, employeeToken(tender), note(tender)));
  }

  private static String employeeToken(Tender tender) {
    return tender.creator_details == null || tender.creator_details.employee == null ? null
        : tender.creator_details.employee.employee_token;
  }

  /** The note the seller wrote on an other tender. */
  private static String note(Tender tender) {
    return tender.method == null || tender.method.other_tender == null ? null
        : tender.method.other_tender.tender_note;
  }

  private static Type typeOf(Tender.Type type) {
    if (type == null) return Type.UNKNOWN;
    switch (type) {
      case CARD:
        return Type.CARD;
      case CASH:
        return Type.CASH;
      case NO_SALE:
        return Type.NO_SALE;
      case ZERO_AMOUNT:
        return Type.ZERO_AMOUNT;
      case OTHER:
      case WALLET:
      case GENERIC:
      case EXTERNAL:
        return Type.OTHER;
      default:
        return Type.UNKNOWN;
    }
  }

  public Money tip() {
    return tip;
  }

  /** The tender's amount without its tip. */
  public Money amountExcludingTip() {
    if (amount == null || tip == null) return amount;
    return new Money(amount.amount - tip.amount, amount.currency_code);
  }

  /** The tip as a share of the amount without it; null without a tip or amount. */
  public String getId() {
    return id;
  }

    public Percentage getTipPercentage() {
    Money base = amountExcludingTip();
    if (tip == null || base == null || base.amount == 0) return null;
    return Percentage.fromRate((double) tip.amount / base.amount);
  }

  public String getNote() {
    return note;
  }

  private CurrencyCode currency() {
    return amount != null ? amount.currency_code : tip != null ? tip.currency_code : null;
  }

  /** The card glyph of the tender; the brand is not kept, so a card shows the unbranded one. */
  public Glyph getBrandedTenderGlyphGlyph() {
    return type == Type.CARD ? ProtoGlyphs.card(null, currency()) : getUnbrandedTenderGlyph();
  }

  public Glyph getUnbrandedTenderGlyph() {
    switch (type) {
      case CARD:
        return ProtoGlyphs.unbrandedCard(currency());
      case CASH:
        return ProtoGlyphs.cash(currency());
      default:
        return Glyph.OTHER_TENDER;
    }
  }

  /** The tender as a line of the bill reads it: "Cash", "Card", "Other". */
  public String getDescription(Res res) {
    return getTypeName(res);
  }

  /** The description upper-cased, as a title of the tender's tip row writes it. */
  public String getUppercaseDescription(Res res) {
    return getDescription(res).toUpperCase(Locale.getDefault());
  }

  /** The kind of the tender, "Cash", "Card" or "Other", whatever its card's brand. */
  public String getTypeName(Res res) {
    switch (type) {
      case CASH:
        return res.getString(R.string.bill_history_tender_cash);
      case CARD:
        return res.getString(R.string.card);
      default:
        return res.getString(R.string.bill_history_tender_other);
    }
  }

  /** No image of its own: the history draws the glyph. */
  public int getImageResId() {
    return 0;
  }

  /** A card tender whose tip the merchant has not entered yet, so it is not settled. */
  public boolean isUnsettledCardTender() {
    return type == Type.CARD && tenderState == Tender.State.AWAITING_MERCHANT_TIP;
  }

  /** An unsettled card tender prints a line for the tip. */
  public boolean shouldPrintTipEntryInput() {
    return isUnsettledCardTender();
  }

  /** Whether the refund period (in milliseconds) since the tender was taken is over. */
  public boolean isPastRefundDate(long refundPeriod) {
    return timestamp != null && System.currentTimeMillis() - timestamp.getTime() > refundPeriod;
  }

  /** Whether the tender waits for the merchant to enter its tip. */
  public boolean isAwaitingMerchantTip() {
    return tenderState == Tender.State.AWAITING_MERCHANT_TIP;
  }

  /**
   * A copy with the tip the merchant entered, settled. This tender keeps no tip percentage, so only
   * the amount is taken.
   */
  public TenderHistory withSettledTip(Money tip, Percentage tipPercentage) {
    Money base = amountExcludingTip();
    Money total = base == null || tip == null ? base
        : new Money(base.amount + tip.amount, base.currency_code);
    return buildUpon().tip(tip).amount(total).tenderState(Tender.State.SETTLED).build();
  }

  /** A copy with another tip, its state and amount kept. */
  public TenderHistory withTip(Money tip, Percentage tipPercentage) {
    return buildUpon().tip(tip).build();
  }

  /** A copy with no tip entered, its state and amount kept. */
  public TenderHistory withoutTip() {
    return buildUpon().tip(null).build();
  }

  public Builder buildUpon() {
    return new Builder(this);
  }

  /** A copy of a tender with some of its state, tip or amount changed. */
  public static final class Builder {
    private final TenderHistory from;
    private Money tip;
    private Money amount;
    private Tender.State tenderState;

    Builder(TenderHistory from) {
      this.from = from;
      this.tip = from.tip;
      this.amount = from.amount;
      this.tenderState = from.tenderState;
    }

    public Builder tip(Money tip) {
      this.tip = tip;
      return this;
    }

    public Builder amount(Money amount) {
      this.amount = amount;
      return this;
    }

    public Builder tenderState(Tender.State tenderState) {
      this.tenderState = tenderState;
      return this;
    }

    public TenderHistory build() {
      if (from instanceof CreditCardTenderHistory) {
        return ((CreditCardTenderHistory) from).copy(tip, amount, tenderState);
      }
      // A tab, other or cash tender keeps its own fields; the queued cash and other ones have no
      // bill id or state of their own, and cash no tip.
      if (from instanceof TabTenderHistory) {
        return new TabTenderHistory(from.id, from.billId, tip, amount, tenderState, from.timestamp,
            ((TabTenderHistory) from).customerName);
      }
      if (from instanceof OtherTenderHistory) {
        OtherTenderHistory other = (OtherTenderHistory) from;
        return new OtherTenderHistory.Builder().id(from.id).amount(amount).tip(tip)
            .timestamp(from.timestamp).name(other.name).note(other.note)
            .tenderType(other.tenderType).build();
      }
      if (from instanceof CashTenderHistory) {
        CashTenderHistory cash = (CashTenderHistory) from;
        return new CashTenderHistory.Builder().id(from.id).amount(amount).timestamp(from.timestamp)
            .tenderedAmount(cash.tenderedAmount).changeAmount(cash.changeAmount).build();
      }
      return new TenderHistory(from.id, from.billId, tip, from.type, amount, tenderState,
          from.timestamp, from.receiptNumber, from.employeeToken, from.note);
    }
  }
}
