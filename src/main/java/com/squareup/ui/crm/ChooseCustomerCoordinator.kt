/*
 * Binds the choose-customer view to ChooseCustomerScreen.Runner on attach and drops every runner
 * subscription on detach. Both the up button and system back cancel through the runner. The
 * runner's saved search term seeds the lookup field. Item lists, scroll positions and loading
 * states flow from the runner into the adapter, list and message views, while each scroll reports
 * the first visible row and a near-end flag back.
 */
package com.squareup.ui.crm

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.crm.RolodexContactLoaderHelper.VisualState
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.cards.lookup.CustomerLookupView
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * Binds the customer list: what is typed searches the directory, the rows come from the runner,
 * and the runner is told when the list nears its end so that the next page loads.
 */
class ChooseCustomerCoordinator @Inject constructor(
  private val runner: ChooseCustomerScreen.Runner,
  private val res: Res
) : Coordinator() {
  /**
   * One composite is kept for the coordinator's life; each attach adds to it and each detach
   * empties it.
   */
  private val subscriptions = CompositeSubscription()

  override fun attach(view: View) {
    ActionBarView.findIn(view).apply {
      setUpButtonGlyphAndText(
          if (runner.actionBarGlyphIsX()) GlyphTypeface.Glyph.X else GlyphTypeface.Glyph.BACK_ARROW,
          runner.getTitle()
      )
      showUpButton { runner.cancelChooseCustomer() }
    }
    view.setBackHandler { runner.cancelChooseCustomer() }

    val lookup = view.findById<CustomerLookupView>(R.id.crm_customer_lookup)
    val progress = view.findById<View>(R.id.crm_choose_customer_progress)
    val message = view.findById<TextView>(R.id.crm_choose_customer_message)
    val list = view.findById<RecyclerView>(R.id.crm_choose_customer_list)
    val layoutManager = LinearLayoutManager(view.context)
    val adapter = SimpleCustomerListAdapter()
    list.layoutManager = layoutManager
    list.adapter = adapter

    lookup.setSearchTerm(runner.getSearchTerm())
    subscriptions.add(lookup.searchTerm().skip(1).subscribe { runner.setSearchTerm(it) })
    subscriptions.add(runner.getCustomerListItems().subscribe { adapter.items = it })
    subscriptions.add(runner.getScrollPosition().subscribe { list.scrollToPosition(it) })
    subscriptions.add(runner.getScreenLoadingState().subscribe { state ->
      progress.setVisibleOrGone(state == VisualState.SHOWING_PROGRESS_SPINNER)
      // Every other state, the spinner included, yields null, which clears the message and hides
      // it.
      val text = when (state) {
        VisualState.SHOWING_FAILED_TO_LOAD -> res.getString(R.string.crm_choose_customer_failed)
        VisualState.SHOWING_NO_CUSTOMERS_FOUND,
        VisualState.SHOWING_NO_CUSTOMERS_AT_ALL -> res.getString(R.string.crm_choose_customer_none)
        else -> null
      }
      message.text = text
      message.setVisibleOrGone(text != null)
    })
    list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
      ) {
        val last = layoutManager.findLastVisibleItemPosition()
        runner.setContactListScrollPosition(layoutManager.findFirstVisibleItemPosition())
        // With 40 rows the flag turns true once the last visible position reaches 35 (40 -
        // NEAR_END_ROWS). It is sent on every scroll event, so the same value repeats while
        // scrolling. With no rows, findLastVisibleItemPosition gives -1, and -1 >= 0 - 5 makes the
        // flag true.
        runner.onNearEndOfListChanged(last >= adapter.itemCount - NEAR_END_ROWS)
      }
    })
  }

  override fun detach(view: View) {
    // clear unsubscribes everything but leaves the composite usable, so a later attach can add to
    // it again; after unsubscribe, later additions would be unsubscribed at once.
    subscriptions.clear()
    super.detach(view)
  }

  private companion object {
    /** The next page loads once one of the last rows shows. */
    const val NEAR_END_ROWS = 5
  }
}
