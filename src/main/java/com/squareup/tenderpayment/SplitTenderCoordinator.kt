/*
 * Drives the split-tender view. On attach it finds the action bar and recycler view, gives the
 * recycler a vertical list layout and the adapter, and subscribes to screens until the view
 * detaches. Each screen resets the back handler, shows the formatted remaining bill amount as the
 * up-button title, and passes the completed tenders to the adapter. Both back and the up button
 * send CancelSplitTender to the workflow of the latest screen.
 */
package com.squareup.tenderpayment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import com.squareup.text.Formatter
import com.squareup.util.findById
import com.squareup.util.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * Coordinates split tender user interface.
 *
 * The recycler view displays the list of tenders.
 *
 * The action bar displays the remaining balance.
 */
class SplitTenderCoordinator(
  private val screens: Observable<Screen<ScreenData, Event>>,
  private val adapter: SplitTenderAdapter,
  private val moneyFormatter: Formatter<Money>
) : Coordinator() {
  /**
   * Set in bindViews during attach; as lateinit, reading it before then throws.
   */
  private lateinit var actionBar: MarinActionBar
  private lateinit var recyclerView: RecyclerView

  override fun attach(view: View) {
    super.attach(view)

    bindViews(view)

    val layoutManager = LinearLayoutManager(view.context)
    layoutManager.orientation = RecyclerView.VERTICAL
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = adapter

    // The subscription is tied to the view, so updates stop on detach and a later attach
    // subscribes again.
    screens.subscribe { screen ->
      update(view, screen)
    }
        .disposeOnDetach(view)
  }

  override fun detach(view: View) {
    super.detach(view)
    // Attach sets the adapter again, so a reattached view gets its list back.
    recyclerView.adapter = null
  }

  private fun update(
    view: View,
    screen: Screen<ScreenData, Event>
  ) {
    // Replaced on every screen so that back reaches the workflow input of the newest screen, not
    // an earlier one.
    view.setBackHandler {
      screen.workflow.sendEvent(SplitTenderAmount.Event.CancelSplitTender)
    }

    val remainingMoney = moneyFormatter.format(screen.data.billAmountRemaining)
        .toString()
    updateActionBar(remainingMoney, screen.workflow)
    adapter.setTenders(screen.data.completedTenders)
  }

  private fun updateActionBar(
    title: String,
    workflow: WorkflowInput<in Event>
  ) {
    val actionBarConfig = actionBar.config.buildUpon()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, title)
        .showUpButton { workflow.sendEvent(Event.CancelSplitTender) }
        .build()
    actionBar.setConfig(actionBarConfig)
  }

  private fun bindViews(view: View) {
    actionBar = (view.findById<View>(R.id.stable_action_bar) as ActionBarView).presenter
    recyclerView =
      view.findById(R.id.split_tender_amount_recycler_view)
  }
}
