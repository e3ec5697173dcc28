package com.squareup.ui.main

import android.os.Bundle
import javax.inject.Inject
import shadow.mortar.MortarScope

/** The main activity's [PaymentCompletionMonitor]: registered in its bundle service, keeps no state. */
class RealPaymentCompletionMonitor @Inject constructor() : PaymentCompletionMonitor {
  override fun getMortarBundleKey(): String = RealPaymentCompletionMonitor::class.java.name

  override fun onEnterScope(scope: MortarScope) = Unit

  override fun onLoad(savedInstanceState: Bundle?) = Unit

  override fun onSave(outState: Bundle) = Unit

  override fun onExitScope() = Unit
}
