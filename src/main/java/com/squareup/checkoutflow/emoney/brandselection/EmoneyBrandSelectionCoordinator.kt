/*
 * Renders an e-money brand picker from a stream of screens. Each emission rebuilds the action bar,
 * the subtitle and one bordered row per brand, and wires taps, the up arrow, the action button and
 * system back to the screen's callbacks. attach has to run first, because it binds the views that
 * update writes to. Factory supplies the formatter and resources, so callers only pass the screen
 * stream.
 */
package com.squareup.checkoutflow.emoney.brandselection

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.marin.widgets.BorderedLinearLayout
import com.squareup.marin.widgets.ChevronVisibility
import com.squareup.marketfont.MarketFont
import com.squareup.money.MoneyBuilder
import com.squareup.noho.NohoActionBar
import com.squareup.noho.NohoActionButtonStyle
import com.squareup.noho.UpIcon
import com.squareup.phrase.Phrase
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.ui.account.view.LineRow
import com.squareup.util.Res
import com.squareup.util.ViewString
import com.squareup.util.disposeOnDetach
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler

internal class EmoneyBrandSelectionCoordinator @Inject constructor(
  private val screens: Observable<Screen<EmoneyBrandSelectionScreen, Unit>>,
  private val moneyFormatter: Formatter<Money>,
  private val res: Res
) : Coordinator() {

  /**
   * These are set in attach before the subscription starts, so every update call finds them bound.
   */
  private lateinit var actionBar: NohoActionBar
  private lateinit var container: ViewGroup
  private lateinit var subtitle: TextView

  override fun attach(view: View) {
    super.attach(view)
    actionBar = view.findViewById(R.id.stable_action_bar)
    container = view.findViewById(R.id.emoney_payment_selection_container)
    subtitle = view.findViewById(R.id.emoney_brand_selection_subtitle)
    // The subscription is disposed when the view detaches.
    screens.subscribe { screen ->
      update(view, screen.unwrapV2Screen)
    }.disposeOnDetach(view)
  }

  private fun update(
    view: View,
    data: EmoneyBrandSelectionScreen
  ) {
    // The formatted screen money fills the "amount" placeholder of emoney_amount and becomes the
    // action bar title.
    val amount = Phrase.from(res.getString(R.string.emoney_amount))
        .put("amount", moneyFormatter.format(data.money))
        .format()
        .toString()

    actionBar.setConfig(NohoActionBar.Config.Builder()
        .setTitle(ViewString.TextString(amount))
        .setUpButton(UpIcon.BACK_ARROW) { data.onBackPressed(Unit) }
        .setActionButton(
            NohoActionButtonStyle.SECONDARY,
            ViewString.ResourceString(R.string.emoney_check_balance)
        ) { data.onCheckBalance(Unit) }
        .build())

    // Enabled shows the normal subtitle. Any other BrandSelection shows the minimum-amount
    // message, built from EMONEY_MINIMUM (1) in the same currency code as data.money.
    if (data.brandSelection is EmoneyBrandSelectionScreen.BrandSelection.Enabled) {
      subtitle.setText(R.string.emoney_selection_subtitle)
    } else {
      val subtitleString = Phrase.from(res.getString(R.string.emoney_minimum_amount_message))
          .put("amount", moneyFormatter.format(MoneyBuilder.of(EMONEY_MINIMUM, data.money.currency_code)))
          .format()
          .toString()

      subtitle.text = subtitleString
    }

    // Rows are rebuilt on each emission, so the previous screen's rows and their listeners are
    // cleared first.
    container.removeAllViews()
    data.brands.forEach { brandRow ->
      with (createEmoneyRow(brandRow, data.brandSelection)) {
        val lparams =
          LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        container.addView(this, lparams)
      }
    }

    // The back handler is set again on every update, so system back calls the latest screen's
    // onBackPressed, matching the up arrow.
    view.setBackHandler {
      data.onBackPressed(Unit)
    }
  }

  private fun createEmoneyRow(
    brandRow: EmoneyBrandSelectionScreen.EmoneyBrandRow,
    brandSelection: EmoneyBrandSelectionScreen.BrandSelection
  ): BorderedLinearLayout {
    // A row is enabled only if the whole list is Enabled and the row itself is enabled. For
    // example, with an Enabled list and brandRow.enabled false, the click listener is still
    // attached, but the row is disabled, gets no selector background and uses the disabled title
    // color.
    val enabledOnNoho = (brandSelection is EmoneyBrandSelectionScreen.BrandSelection.Enabled)
    val enabled = enabledOnNoho && brandRow.enabled
    val labelColor = if (enabled) R.color.title_color else R.color.title_color_disabled
    val lineRow =
      LineRow.Builder(container.context)
          .setTitle(brandRow.stringID)
          .setWeight(MarketFont.Weight.MEDIUM)
          .setChevronVisibility(ChevronVisibility.IF_ENABLED)
          .setTitleTextSize(R.dimen.noho_text_size_body)
          .build()
          .apply {
            if (enabledOnNoho){
              setOnClickListener(object : DebouncedOnClickListener() {
                // The cast holds because this listener is attached only when brandSelection is
                // Enabled.
                override fun doClick(view: View) {
                  (brandSelection as EmoneyBrandSelectionScreen.BrandSelection.Enabled).onSelect(brandRow.brand)
                }
              })
            }
            setPadding(0, 0, 0, 0)
            if(enabled) {
              setBackgroundResource(R.drawable.noho_selector_row_background)
            }
            // The enabled state comes from the same flag that picks labelColor, so the state and
            // the text color agree.
            isEnabled = enabled
            setPreservedLabelTextColor(res.getColor(labelColor))
          }
    // The row is wrapped in a layout with top and bottom borders and centered vertically; update
    // adds it at full width.
    return BorderedLinearLayout(lineRow.context).apply {
      setHorizontalBorders(true, true)
      addView(lineRow)
      gravity = Gravity.CENTER_VERTICAL
    }
  }

  /**
   * The Factory builds one coordinator per screen stream, reusing the injected formatter and
   * resources.
   */
  class Factory @Inject constructor(
    private val moneyFormatter: Formatter<Money>,
    private val res: Res
  ) {
    fun create(screens: Observable<Screen<EmoneyBrandSelectionScreen, Unit>>) =
      EmoneyBrandSelectionCoordinator(screens, moneyFormatter, res)
  }
}

/**
 * The minimum is used only to format the amount shown in the minimum-amount subtitle.
 */
private const val EMONEY_MINIMUM = 1L
