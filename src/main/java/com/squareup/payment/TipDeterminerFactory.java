package com.squareup.payment;

import com.squareup.payment.tender.BaseCardTender;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.TipSettings;

import javax.inject.Inject;
import javax.inject.Provider;

/** Decides how the buyer is asked for a tip. */
public class TipDeterminerFactory {
  private final AccountStatusSettings settings;
  private final TenderInEdit tenderInEdit;
  private final Provider<Transaction> transaction;

  @Inject public TipDeterminerFactory(AccountStatusSettings settings, TenderInEdit tenderInEdit,
      Provider<Transaction> transaction) {
    this.settings = settings;
    this.tenderInEdit = tenderInEdit;
    this.transaction = transaction;
  }

  /** Which tip screen the tender being paid now gets: the card in edit, else the payment's. */
  public TipDeterminer createForCurrentTender() {
    BaseCardTender.Builder cardInEdit = tenderInEdit.isEditingTender()
        && tenderInEdit.requireBaseTender() instanceof BaseCardTender.Builder
        ? (BaseCardTender.Builder) tenderInEdit.requireBaseTender() : null;
    Transaction transaction = this.transaction.get();
    AcceptsTips paymentTips =
        transaction.hasPayment() && transaction.getPayment() instanceof AcceptsTips
            ? (AcceptsTips) transaction.getPayment() : null;
    return new TipDeterminer(usePreAuthTipping(), cardInEdit, paymentTips);
  }

  /** The tip is asked before the card is authorized, and authorized with it. */
  public boolean usePreAuthTipping() {
    TipSettings tipSettings = settings.getTipSettings();
    return tipSettings.isEnabled() && tipSettings.isPreAuthTippingRequired();
  }
}
