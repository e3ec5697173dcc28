package com.squareup.billhistory.model;

import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.ProtoGlyphs;
import com.squareup.util.Times;
import com.squareup.util.Percentage;

import java.util.Date;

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

  public TenderHistory(String id, IdPair billId, Money tip) {
    this(id, billId, tip, Type.UNKNOWN, null, Tender.State.UNKNOWN_STATE, null);
  }

  public TenderHistory(String id, IdPair billId, Money tip, Type type, Money amount,
      Tender.State tenderState, Date timestamp) {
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
    return create(tender, tender.tender_id_pair == null ? null : tender.tender_id_pair.server_id,
        billId, tip, total, state, time);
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
    return create(tender, id, billId, tip, total, state, time);
  }

  /** A card tender, with its card, is a {@link CreditCardTenderHistory}. */
  private static TenderHistory create(Tender tender, String id, IdPair billId, Money tip,
      Money total, Tender.State state, Date time) {
    if (tender.type == Tender.Type.CARD && tender.method != null
        && tender.method.card_tender != null && tender.method.card_tender.card != null) {
      return CreditCardTenderHistory.of(tender.method.card_tender.card, id, billId, tip, total,
          state, time);
    }
    return new TenderHistory(id, billId, tip, typeOf(tender.type), total, state, time);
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
    return buildUpon().tip(tip).tenderState(Tender.State.SETTLED).build();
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
        CreditCardTenderHistory card = (CreditCardTenderHistory) from;
        return new CreditCardTenderHistory(from.id, from.billId, tip, amount, tenderState,
            from.timestamp, card.brand, card.felicaBrand, card.entryMethod);
      }
      return new TenderHistory(from.id, from.billId, tip, from.type, amount, tenderState,
          from.timestamp);
    }
  }
}
