package com.squareup.ui.crm.flow;

import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.instruments.InstrumentSummary;

import shadow.com.squareup.Card;

/**
 * What the screens that save a card on file to a customer share while they run: the card taken
 * (with its data for the server and how it was entered), the name and e-mail typed for it, and,
 * once the save has finished, whether it succeeded and why not. A new state starts each save.
 */
public class SaveCardSharedState {
  public String firstName;
  public String lastName;
  public String email;
  public boolean complete;
  public boolean success;
  public CharSequence failureMessage;

  private InstrumentSummary serverCardInfo;
  private Card card;
  private CardData cardData;
  private CardTender.Card.EntryMethod entryMethod;

  public Card getCard() {
    return card;
  }

  public CardData getCardData() {
    return cardData;
  }

  public CardTender.Card.EntryMethod getEntryMethod() {
    return entryMethod;
  }

  public void setCard(Card card, CardData cardData, CardTender.Card.EntryMethod entryMethod) {
    this.card = card;
    this.cardData = cardData;
    this.entryMethod = entryMethod;
  }

  /** The instrument the server linked for the saved card. */
  public InstrumentSummary getServerCardInfo() {
    return serverCardInfo;
  }

  public void setServerCardInfo(InstrumentSummary serverCardInfo) {
    this.serverCardInfo = serverCardInfo;
  }

  /** Forgets the card, so that another one can be taken. */
  public void clearCard() {
    setCard(null, null, null);
  }
}
