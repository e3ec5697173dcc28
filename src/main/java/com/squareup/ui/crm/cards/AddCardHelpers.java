package com.squareup.ui.crm.cards;

import com.squareup.payment.BillPayment;
import com.squareup.protos.client.bills.CardTender;

import shadow.com.squareup.Card;

/** What saving a sale's card on file needs to know about how the card was taken. */
public final class AddCardHelpers {
  private AddCardHelpers() {
  }

  /**
   * How the sale's card was entered: dipped or tapped for a smart card tender, else typed in or
   * swiped as the card says.
   */
  public static CardTender.Card.EntryMethod getEntryMethod(Card card, BillPayment billPayment) {
    if (billPayment.hasSmartCardTenderInFlight()) {
      return billPayment.requireSmartCardTenderInFlight().isDip()
          ? CardTender.Card.EntryMethod.EMV
          : CardTender.Card.EntryMethod.CONTACTLESS;
    }
    return card.isManual() ? CardTender.Card.EntryMethod.KEYED
        : CardTender.Card.EntryMethod.SWIPED;
  }
}
