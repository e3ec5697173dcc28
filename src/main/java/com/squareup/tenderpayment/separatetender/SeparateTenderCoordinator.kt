/*
 * Hosts the separate-tender screen. attach finds the action bar and RecyclerView, installs the
 * adapter and subscribes to screens, passing the subscription to disposeOnDetach. Each emission
 * points the back handler and the action bar's X button at that screen's workflow so both send
 * CancelSelected. It also titles the bar with the formatted remaining bill amount and hands the
 * completed tenders to the adapter. Factory builds the adapter and coordinator around the same
 * screens Observable, so rows hold their own subscriptions beside the coordinator's.
 */
package com.squareup.tenderpayment.separatetender

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.money.MoneyLocaleHelper
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.tenderpayment.separatetender.SeparateTenderEvent.CancelSelected
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.util.disposeOnDetach
import com.squareup.util.findById
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.ui.setBackHandler

class SeparateTenderCoordinator private constructor(
  private val screens: Observable<Screen<SeparateTenderData, SeparateTenderEvent>>,
  private val adapter: SeparateTenderAdapter,
  private val moneyFormatter: Formatter<Money>
) : Coordinator() {
  /**
   * This field and recyclerView are set by bindViews at the start of attach, and reading them
   * earlier throws.
   */
  private lateinit var actionBar: MarinActionBar

  private lateinit var recyclerView: RecyclerView

  override fun attach(view: View) {
    super.attach(view)
    bindViews(view)

    recyclerView.layoutManager = LinearLayoutManager(view.context).apply {
      orientation = LinearLayoutManager.VERTICAL
    }
    recyclerView.adapter = adapter

    screens
        .subscribe { screen ->
          update(view, screen.data, screen.workflow)
        }
        .disposeOnDetach(view)
  }

  override fun detach(view: View) {
    super.detach(view)
    // Clearing the adapter lets the RecyclerView drop its rows; the next attach sets it again.
    recyclerView.adapter = null
  }

  private fun update(
    view: View,
    data: SeparateTenderData,
    workflow: WorkflowInput<SeparateTenderEvent>
  ) {
    // Reinstalled on each emission so back presses reach the latest workflow, not the one captured
    // first.
    view.setBackHandler {
      workflow.sendEvent(CancelSelected)
    }
    updateActionBar(moneyFormatter.format(data.billAmountRemaining).toString(), workflow)

    adapter.setTenders(data.completedTenders)
  }

  private fun updateActionBar(
    title: String,
    workflow: WorkflowInput<SeparateTenderEvent>
  ) {
    actionBar.setConfig(
        actionBar.config.buildUpon()
            .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, title)
            .showUpButton {
              workflow.sendEvent(CancelSelected)
            }
            .build()
    )
  }

  private fun bindViews(view: View) {
    actionBar = (view.findById<View>(R.id.stable_action_bar) as ActionBarView).presenter
    recyclerView = view.findById(R.id.split_tender_amount_recycler_view)
  }

  /**
   * Holds the injected dependencies, so create needs only the screens stream for each new
   * coordinator.
   */
  class Factory @Inject constructor(
      private val moneyFormatter: Formatter<Money>,
      private val moneyLocaleHelper: MoneyLocaleHelper,
      private val res: Res,
      private val currencyCode: CurrencyCode
  ) {
    fun create(
      screens: Observable<Screen<SeparateTenderData, SeparateTenderEvent>>
    ): Coordinator {
      val adapter =
          SeparateTenderAdapter(
              screens,
              moneyFormatter,
              moneyLocaleHelper,
              res,
              currencyCode)
      return SeparateTenderCoordinator(screens, adapter, moneyFormatter)
    }
  }
}
