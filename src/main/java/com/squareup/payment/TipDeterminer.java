package com.squareup.payment;

import com.squareup.payment.tender.BaseCardTender;

/**
 * Decides which tip screen a tender gets: before authorization (pre-auth tipping, a card tender in
 * edit with no tip yet), or after it (the payment asks for a tip).
 */
public class TipDeterminer {
  private final boolean preAuthTipping;
  private final BaseCardTender.Builder cardInEdit;
  private final AcceptsTips payment;

  TipDeterminer(boolean preAuthTipping, BaseCardTender.Builder cardInEdit, AcceptsTips payment) {
    this.preAuthTipping = preAuthTipping;
    this.cardInEdit = cardInEdit;
    this.payment = payment;
  }

  public boolean showPreAuthTipScreen() {
    return preAuthTipping && cardInEdit != null && cardInEdit.getTip() == null;
  }

  public boolean showPostAuthTipScreen() {
    return payment != null && payment.askForTip();
  }
}
