/*
 * Builds and recognizes the screen keys of the select-method flow. The private key helper names
 * each base key after this object plus a suffix. The primary and secondary keys get per-tender
 * copies whose name is the tender index. Callers can then test any key against the PRIMARY and
 * SECONDARY bases, or against a fixed set of related screen and dialog keys.
 */
package com.squareup.tenderpayment

import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog
import com.squareup.checkoutflow.payother.PayOtherScreen
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedScreen
import com.squareup.tenderpayment.separatetender.SeparateTender
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

object SelectMethodScreenKeys {
  val PRIMARY = key<SelectMethod.ScreenData, SelectMethod.Event>("PRIMARY")
  val SECONDARY = key<SelectMethod.ScreenData, SelectMethod.Event>("SECONDARY")

  @JvmStatic
  fun primaryScreenKey(tenderIndex: Int): Screen.Key<SelectMethod.ScreenData, SelectMethod.Event> =
    PRIMARY.copy(name = tenderIndex.toString())

  @JvmStatic
  fun secondaryScreenKey(tenderIndex: Int): Screen.Key<SelectMethod.ScreenData, SelectMethod.Event> =
    SECONDARY.copy(name = tenderIndex.toString())

  @JvmStatic
  fun isPrimaryScreenKey(key: Screen.Key<*, *>) = key.castOrNull(PRIMARY) != null

  @JvmStatic
  fun isSecondaryScreenKey(key: Screen.Key<*, *>) = key.castOrNull(SECONDARY) != null

  @JvmStatic
  fun matchesSelectMethodScreenKey(key: Screen.Key<*, *>) =
    isPrimaryScreenKey(key) || isSecondaryScreenKey(key)

  /**
   * Returns true if [key] represents a screen or dialog that is part of the select method
   * workflow.
   */
  @JvmStatic
  fun isInSelectMethodWorkflow(key: Screen.Key<*, *>): Boolean {
    // The checks short-circuit in order, so the primary and secondary tests run before the plain
    // equality checks against fixed keys.
    return matchesSelectMethodScreenKey(key) ||
      PayOtherScreen::class.asLegacyScreenKey() == key ||
      ConfirmChargeCardOnFileDialog.KEY == key ||
      SplitTenderWarningDialog.KEY == key ||
      CancelSplitTenderTransactionDialog.KEY == key ||
      ConfirmCollectCashDialog.KEY == key ||
      SplitTenderAmount.KEY == key ||
      SoloSellerCashReceivedScreen::class.asLegacyScreenKey() == key ||
      SeparateTender.KEY == key ||
      SeparateTender.EVEN_SPLIT_KEY == key ||
      SeparateTender.CONFIRMING_CANCEL_SPLIT_KEY == key
  }
}

/**
 * For "PRIMARY" this yields the value "com.squareup.tenderpayment.SelectMethodScreenKeys-PRIMARY".
 * The reified types only fix the key's generic types.
 */
private inline fun <reified SD : Any, reified E : Any> key(name: String): Screen.Key<SD, E> {
  return Screen.Key(SelectMethodScreenKeys::class.java.name + '-' + name)
}
