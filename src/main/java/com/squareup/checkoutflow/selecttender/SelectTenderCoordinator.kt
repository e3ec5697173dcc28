/*
 * Binds the select-tender layout to a stream of screens. attach looks up the amount text and the
 * options container, then subscribes, and each emitted screen redraws the whole view; the
 * subscription is disposed when the view detaches. The nested Factory holds the formatter and
 * resources injected once and pairs them with one screen stream per coordinator.
 */
package com.squareup.checkoutflow.selecttender

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.checkoutflow.selecttender.SelectTenderScreenData.Event
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.marketfont.MarketButton
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.util.disposeOnDetach
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * Shows the amount to collect over one button a tender option; a tap sends the option's index,
 * back sends [Event.Back]. Options that can't be taken now are shown disabled.
 */
class SelectTenderCoordinator private constructor(
  private val screens: Observable<Screen<SelectTenderScreenData, Event>>,
  private val moneyFormatter: Formatter<Money>,
  private val res: Res
) : Coordinator() {
  private lateinit var amountView: TextView
  private lateinit var optionsContainer: LinearLayout

  override fun attach(view: View) {
    super.attach(view)
    amountView = view.findViewById(R.id.select_tender_amount)
    optionsContainer = view.findViewById(R.id.select_tender_options)
    // The lateinit views must be set before this subscription, because update reads them on every
    // emission.
    screens.subscribe { update(view, it.data, it.workflow) }
        .disposeOnDetach(view)
  }

  private fun update(
    view: View,
    data: SelectTenderScreenData,
    workflow: WorkflowInput<Event>
  ) {
    // Registered again on each update, so back always reaches the latest screen's workflow and not
    // one captured from an earlier emission.
    view.setBackHandler { workflow.sendEvent(Event.Back) }
    amountView.text = res.phrase(R.string.secondary_payment_title_amount)
        .put("amount", moneyFormatter.format(data.amountToCollect))
        .format()
    // The buttons are rebuilt from scratch, so the button at position i always sends index i; for
    // example, with the single option [split tender], a tap sends TenderOptionSelected(0).
    optionsContainer.removeAllViews()
    data.tenderOptions.forEachIndexed { index, option ->
      val button = MarketButton(view.context)
      button.text = res.getString(option.title)
      button.isEnabled = option.isEnabled
      button.setOnClickListener(object : DebouncedOnClickListener() {
        override fun doClick(view: View) {
          workflow.sendEvent(Event.TenderOptionSelected(index))
        }
      })
      optionsContainer.addView(button)
    }
  }

  class Factory @Inject constructor(
    private val moneyFormatter: Formatter<Money>,
    private val res: Res
  ) {
    fun create(
      screens: Observable<Screen<SelectTenderScreenData, Event>>
    ): SelectTenderCoordinator = SelectTenderCoordinator(screens, moneyFormatter, res)
  }
}
