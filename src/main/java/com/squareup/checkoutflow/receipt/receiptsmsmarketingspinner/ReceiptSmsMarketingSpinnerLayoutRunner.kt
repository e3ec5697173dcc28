/*
 * Shows a spinner glyph while keeping the buyer action bar live, driven by a
 * ReceiptSmsMarketingSpinnerScreen rendering. The runner is built through Factory with an already
 * inflated view; construction finds the action bar and adds the spinner once. showRendering runs
 * for each rendering and resets back handling and the left text, left glyph and right action bar
 * buttons. Each button's command calls the matching callback held by that rendering.
 */
package com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner

import android.view.View
import android.view.ViewGroup
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.MarinSpinnerGlyph
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.ViewString
import com.squareup.util.findById
import javax.inject.Inject
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

class ReceiptSmsMarketingSpinnerLayoutRunner private constructor(
  private val view: View
) : LayoutRunner<ReceiptSmsMarketingSpinnerScreen> {

  private val buyerActionBar = view.findById<BuyerNohoActionBar>(R.id.buyer_action_bar)

  init {
    // The cast assumes glyph_container is a ViewGroup; any other view type throws
    // ClassCastException here.
    val container = view.findById<View>(R.id.glyph_container) as ViewGroup
    // This runs in init rather than showRendering, so the spinner is added once per view and not
    // again on each rendering.
    val glyph = View.inflate(view.context, R.layout.auth_spinner_glyph, null) as MarinSpinnerGlyph
    container.addView(glyph)
  }

  override fun showRendering(
    rendering: ReceiptSmsMarketingSpinnerScreen,
    containerHints: ContainerHints
  ) {
    // Back presses are ignored on this screen.
    view.setBackHandler(handler = { })

    // Display a "New Sale" button.
    buyerActionBar.setUpLeftButton(ViewString.TextString(view.context.getString(R.string.new_sale)),
        command = { rendering.onNewSaleClicked(Unit) })

    // Display the save card button.
    when (rendering.addCardState) {
      // When hidden, the slot is cleared, so a glyph left by an earlier Showing rendering does not
      // linger.
      ReceiptSelectionScreen.AddCardState.Hidden -> buyerActionBar.hideLeftGlyphButton()
      is ReceiptSelectionScreen.AddCardState.Showing -> {
        // The local gives the click lambda the Showing type, so onAddCardSelected can be called on
        // it.
        val addCardState = rendering.addCardState
        buyerActionBar.setLeftGlyphButton(GlyphTypeface.Glyph.SAVE_CARD, command = {
          addCardState.onAddCardSelected(Unit)
        })
      }
    }

    // Display the update customer button.
    when (rendering.updateCustomerState) {
      is ReceiptSelectionScreen.UpdateCustomerState.AddCustomer -> {
        val updateCustomerState = rendering.updateCustomerState
        buyerActionBar.setUpRightButton(
            ViewString.ResourceString(R.string.buyer_receipt_add_customer),
            command = {
              updateCustomerState
                  .onAddCustomerSelected(Unit)
            })
      }
      is ReceiptSelectionScreen.UpdateCustomerState.ViewCustomer -> {
        val updateCustomerState = rendering.updateCustomerState
        buyerActionBar.setUpRightButton(
            ViewString.ResourceString(R.string.buyer_receipt_view_customer),
            command = {
              updateCustomerState
                  .onViewCustomerSelected(Unit)
            })
      }
      is ReceiptSelectionScreen.UpdateCustomerState.Hidden -> buyerActionBar.hideRightButton()
    }
  }

  /**
   * The constructor is private, so runners are created only through this factory.
   */
  class Factory @Inject constructor() {
    fun create(view: View): ReceiptSmsMarketingSpinnerLayoutRunner =
        ReceiptSmsMarketingSpinnerLayoutRunner(view)
  }
}
