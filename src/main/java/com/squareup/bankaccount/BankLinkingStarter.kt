package com.squareup.bankaccount

import rx.Observable
import shadow.mortar.Scoped

/* Kicks off link bank account. */
interface BankLinkingStarter : Scoped {
  /**
   * NONE means bank linking is never started for this configuration.
   */
  enum class Variant {
    /* Do nothing. */
    NONE,

    /* Start native bank linking UIs. */
    NATIVE,

    // Start Deposits/BBB application web view.
    WEB
  }

  /** Emits the configured variant. */
  fun variant(): Observable<Variant>

  /** Starts bank linking when appropriate. */
  fun maybeStartBankLinking()
}
