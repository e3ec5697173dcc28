package com.squareup.analytics.event.v1;

import com.squareup.analytics.RegisterViewName;
import com.squareup.protos.client.bills.CardTender;

/**
 * A step of saving a card on file is shown (the link request, its success or failure): the
 * contact, the instrument once linked, the flow it was entered from and how the card was entered.
 */
public class CardOnFileViewEvent extends ViewEvent {
  public final String contact_token;
  public final String instrument_token;
  public final String entry_flow;
  public final String entry_method;

  public CardOnFileViewEvent(RegisterViewName viewName, String contactToken, String entryFlow,
      CardTender.Card.EntryMethod entryMethod) {
    this(viewName, contactToken, null, entryFlow, entryMethod);
  }

  public CardOnFileViewEvent(RegisterViewName viewName, String contactToken,
      String instrumentToken, String entryFlow, CardTender.Card.EntryMethod entryMethod) {
    super(viewName);
    this.contact_token = contactToken;
    this.instrument_token = instrumentToken;
    this.entry_flow = entryFlow;
    this.entry_method = entryMethod == null ? null : entryMethod.name();
  }
}
