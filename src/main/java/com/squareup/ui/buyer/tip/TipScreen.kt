/*
 * Holds the tip screen's data as a legacy workflow screen: the total, layout flags, tip options
 * and an onEvent callback that reports custom tip, a chosen option, exit or language taps. KEY
 * identifies this screen type in the container tree.
 */
package com.squareup.ui.buyer.tip

import com.squareup.container.ContainerTreeKey
import com.squareup.container.WorkflowTreeKey
import com.squareup.protos.common.Money
import com.squareup.protos.common.tipping.TipOption
import com.squareup.util.Percentage
import kotlin.jvm.JvmStatic
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class TipScreen(
  val totalAmount: Money,
  val hasAutoGratuity: Boolean,
  val isTablet10Inch: Boolean,
  val isUsingCustomTip: Boolean,
  val showLanguageSelection: Boolean,
  val tipOptions: MutableList<TipOption>,
  val onEvent: (Event) -> Unit
) :
  V2Screen {

  sealed class Event {
    object CustomTipClicked : Event()

    /**
     * A tip option was chosen; percentage may be null.
     */
    data class TipSelected(var money: Money, var percentage: Percentage?) : Event()

    object ExitTipClicked : Event()
    object BuyerLanguageClicked : Event()
  }

  companion object {
    const val SHOWN = "Shown TipScreen"

    @JvmStatic
    val KEY: Screen.Key<TipScreen, Unit> = TipScreen::class.asLegacyScreenKey()

    /**
     * A key that is not a WorkflowTreeKey gives null from the safe cast, so the result is false.
     */
    @JvmStatic
    fun isTipScreen(key: ContainerTreeKey): Boolean = (key as? WorkflowTreeKey)?.screenKey == KEY
  }
}
