package com.squareup.ui.main

/** Takes the [SmartPaymentResult] of a smart card payment the contactless processor started. */
interface SmartPaymentResultHandler {
  fun handleSmartPaymentResult(result: SmartPaymentResult)
}
