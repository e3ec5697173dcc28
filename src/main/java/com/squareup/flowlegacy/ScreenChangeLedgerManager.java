package com.squareup.flowlegacy;

/** Writes the screen changes to the transaction ledger. */
public interface ScreenChangeLedgerManager {
  /** Records that the container went from one screen to another, as {@code outIn} describes it. */
  void logShowScreen(String outIn);
}
