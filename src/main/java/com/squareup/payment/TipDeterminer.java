package com.squareup.payment;

/**
 * Decides which tip screen a tender gets: before authorization (pre-auth tipping, a tender in edit
 * that takes a tip and has none yet), or after it (the payment asks for a tip).
 */
public class TipDeterminer {
  private final boolean preAuthTipping;
  private final AcceptsTips tenderInEdit;
  private final AcceptsTips payment;

  TipDeterminer(boolean preAuthTipping, AcceptsTips tenderInEdit, AcceptsTips payment) {
    this.preAuthTipping = preAuthTipping;
    this.tenderInEdit = tenderInEdit;
    this.payment = payment;
  }

  public boolean showPreAuthTipScreen() {
    return preAuthTipping && tenderInEdit != null && tenderInEdit.getTip() == null;
  }

  public boolean showPostAuthTipScreen() {
    return payment != null && payment.askForTip();
  }
}
