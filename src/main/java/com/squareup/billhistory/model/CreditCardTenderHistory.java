package com.squareup.billhistory.model;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;

import java.util.Date;

import shadow.com.squareup.Card;

/** A card tender of a bill: with its card's brand and how the card was read. */
public class CreditCardTenderHistory extends TenderHistory {
  public final Card.Brand brand;
  public final CardTender.Card.FelicaBrand felicaBrand;
  public final CardTender.Card.EntryMethod entryMethod;

  public CreditCardTenderHistory(String id, IdPair billId, Money tip, Money amount,
      Tender.State tenderState, Date timestamp, Card.Brand brand,
      CardTender.Card.FelicaBrand felicaBrand, CardTender.Card.EntryMethod entryMethod) {
    super(id, billId, tip, Type.CARD, amount, tenderState, timestamp);
    this.brand = brand;
    this.felicaBrand = felicaBrand;
    this.entryMethod = entryMethod;
  }

  /** The card of a tender paid by card (its brand unknown when the tender does not tell). */
  static CreditCardTenderHistory of(CardTender.Card card, String id, IdPair billId, Money tip,
      Money amount, Tender.State tenderState, Date timestamp) {
    Card.Brand brand = card.brand == null ? Card.Brand.UNKNOWN
        : com.squareup.card.CardBrands.toCardBrand(card.brand);
    return new CreditCardTenderHistory(id, billId, tip, amount, tenderState, timestamp, brand,
        card.felica_brand, card.entry_method);
  }
}
