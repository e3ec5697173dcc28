package com.squareup.billhistory.model;

import com.squareup.card.CardBrands;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.util.Res;
import shadow.com.squareup.Card;

/** A card tender of a bill: the card's brand, last digits and how it was read. */
public class CreditCardTenderHistory extends TenderHistory {
  public final Card.Brand brand;
  public final CardTender.Card.Brand billsBrand;
  public final CardTender.Card.FelicaBrand felicaBrand;
  public final String cardSuffix;
  public final CardTender.Card.EntryMethod entryMethod;
  /** The name on the card, when the reader read one. */
  public final String buyerName;

  CreditCardTenderHistory(TenderHistory tender, CardTender.Card card) {
    super(tender.id, tender.billId, tender.tip(), tender.type, tender.amount, tender.tenderState,
        tender.timestamp, tender.receiptNumber, tender.employeeToken, tender.getNote());
    this.billsBrand = card.brand == null ? CardTender.Card.Brand.UNKNOWN_BRAND : card.brand;
    this.brand = CardBrands.toCardBrand(billsBrand);
    this.felicaBrand = card.felica_brand;
    this.cardSuffix = card.pan_suffix == null ? "" : card.pan_suffix;
    this.entryMethod = card.entry_method == null ? CardTender.Card.EntryMethod.UNKNOWN_ENTRY_METHOD
        : card.entry_method;
    this.buyerName = card.cardholder_name;
  }

  /** The tender with the card of its method, when it was paid by card. */
  static TenderHistory withCard(Tender tender, TenderHistory history) {
    CardTender.Card card = tender.method == null || tender.method.card_tender == null ? null
        : tender.method.card_tender.card;
    return card == null ? history : new CreditCardTenderHistory(history, card);
  }

  /**
   * A refund of an Interac or eftpos card read by chip or tap goes back to the card itself, so the
   * card must be presented again.
   */
  public boolean isRefundCardPresenceRequired() {
    return (brand == Card.Brand.INTERAC || brand == Card.Brand.EFTPOS)
        && (entryMethod == CardTender.Card.EntryMethod.EMV
        || entryMethod == CardTender.Card.EntryMethod.CONTACTLESS);
  }

  /** "Visa 1234". */
  @Override public String getDescription(Res res) {
    String name = CardBrands.toCharSequence(billsBrand, res).toString();
    return cardSuffix.isEmpty() ? name : name + " " + cardSuffix;
  }

  CreditCardTenderHistory copy(Money tip, Money amount, Tender.State tenderState) {
    TenderHistory base = new TenderHistory(id, billId, tip, type, amount, tenderState, timestamp,
        receiptNumber, employeeToken, getNote());
    CreditCardTenderHistory copy = new CreditCardTenderHistory(base,
        new CardTender.Card.Builder().brand(billsBrand).felica_brand(felicaBrand)
            .pan_suffix(cardSuffix).entry_method(entryMethod).cardholder_name(buyerName).build());
    return copy;
  }
}
