package com.squareup.ui.buyer.tip

sealed class TipResult {

  /**
   * The tip amount has been entered.
   */
  object TipEntered : TipResult()

  /**
   * The buyer has tapped the language selection button.
   */
  object SelectingLanguage : TipResult()

  /**
   * The buyer has chosen to leave tip entry.
   */
  object ExitTip : TipResult()
}
