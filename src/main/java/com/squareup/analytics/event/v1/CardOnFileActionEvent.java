/*
 * Builds card-on-file action events through four public constructors. Each one fills some of the
 * six nullable fields, leaves the rest null, and passes everything to one private constructor that
 * sets every field.
 */
package com.squareup.analytics.event.v1;

import com.squareup.analytics.RegisterActionName;
import com.squareup.protos.client.bills.CardTender;

/**
 * A card on file action (a card saved to, removed from or charged to a customer), with the
 * customer's contact token and the card's instrument token or entry method.
 */
public class CardOnFileActionEvent extends ActionEvent {
  public final String contact_token;
  public final String instrument_token;
  public final String entry_method;
  public final String tender_token;
  /**
   * Boxed Boolean, so constructors that don't know the split-tender or receipt-signing state leave
   * it null rather than false.
   */
  public final Boolean is_split_tender;
  public final Boolean sign_on_printed_receipt;

  public CardOnFileActionEvent(RegisterActionName action, String contactToken,
      String instrumentToken) {
    this(action, contactToken, instrumentToken, null, null, null, null);
  }

  public CardOnFileActionEvent(RegisterActionName action, String contactToken, String tenderToken,
      CardTender.Card.EntryMethod entryMethod) {
    // Stores the entry method's enum constant name, and a null entry method stays null. The tender
    // token is passed as the last argument, into tender_token, not into instrument_token.
    this(action, contactToken, null, entryMethod == null ? null : entryMethod.name(), null, null,
        tenderToken);
  }

  public CardOnFileActionEvent(RegisterActionName action, String contactToken,
      CardTender.Card.EntryMethod entryMethod) {
    this(action, contactToken, null, entryMethod == null ? null : entryMethod.name(), null, null,
        null);
  }

  public CardOnFileActionEvent(RegisterActionName action, String contactToken,
      String instrumentToken, boolean isSplitTender, boolean signOnPrintedReceipt) {
    // This is the only constructor that sets is_split_tender and sign_on_printed_receipt, and
    // since its booleans are primitives it never sets them to null.
    this(action, contactToken, instrumentToken, null, isSplitTender, signOnPrintedReceipt, null);
  }

  private CardOnFileActionEvent(RegisterActionName action, String contactToken,
      String instrumentToken, String entryMethod, Boolean isSplitTender,
      Boolean signOnPrintedReceipt, String tenderToken) {
    super(action);
    this.tender_token = tenderToken;
    this.contact_token = contactToken;
    this.instrument_token = instrumentToken;
    this.entry_method = entryMethod;
    this.is_split_tender = isSplitTender;
    this.sign_on_printed_receipt = signOnPrintedReceipt;
  }
}
