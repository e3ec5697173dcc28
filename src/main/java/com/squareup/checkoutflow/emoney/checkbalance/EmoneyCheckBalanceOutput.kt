package com.squareup.checkoutflow.emoney.checkbalance

/** How a balance check ends. */
sealed class EmoneyCheckBalanceOutput {
  object Complete : EmoneyCheckBalanceOutput()
  object Cancel : EmoneyCheckBalanceOutput()
}
