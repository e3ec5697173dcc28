package com.squareup.payment.ledger;

import com.squareup.flowlegacy.ScreenChangeLedgerManager;

/**
 * The signed-in user's ledger as the screens reach it, when the scope has one: the screen changes
 * are written to it.
 */
public final class MaybeTransactionLedgerManager implements ScreenChangeLedgerManager {
  private final TransactionLedgerManager transactionLedgerManager;

  public MaybeTransactionLedgerManager(TransactionLedgerManager transactionLedgerManager) {
    this.transactionLedgerManager = transactionLedgerManager;
  }

  @Override public void logShowScreen(String outIn) {
    if (transactionLedgerManager != null) {
      transactionLedgerManager.logShowScreen(outIn);
    }
  }
}
