package com.squareup.banklinking

import rx.Observable
import shadow.mortar.Scoped

/**
 * API for determining whether native or web bank linking should be started.
 */
interface BankLinkingStarter : Scoped {

  enum class Variant {
    /**
     * NONE means neither flow should be started.
     */
    NONE, NATIVE, WEB
  }

  fun variant(): Observable<Variant>

  fun maybeStartBankLinking()
}
