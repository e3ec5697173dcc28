package com.squareup.payment;

import com.squareup.protos.common.Money;

import shadow.com.squareup.Card;

/** A card payment, whose buyer agrees to pay the total (the agreement shown when signing). */
public interface RequiresCardAgreement {
  Card getCard();

  Payer getPayer();

  String getAuthorizationCode();

  Money getTotal();
}
