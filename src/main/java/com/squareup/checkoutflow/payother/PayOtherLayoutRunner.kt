/*
 * Binds a PayOtherScreen rendering to an already inflated view. The constructor looks up the note
 * field, the action bar presenter, two text views and the record-payment button once. The init
 * block then focuses the note and opens the keyboard. Each showRendering call rebinds the back
 * handling, action bar, texts and button to the newest rendering's callbacks, so earlier
 * renderings are no longer reachable from the view.
 */
package com.squareup.checkoutflow.payother

import android.view.View
import android.widget.TextView
import com.squareup.debounce.Debouncers
import com.squareup.marin.widgets.ActionBarView
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.findById
import com.squareup.util.setTextAndVisibility
import com.squareup.util.showSoftKeyboard
import com.squareup.widgets.SelectableEditText
import javax.inject.Inject
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

class PayOtherLayoutRunner private constructor(
  private val view: View,
  private val moneyFormatter: Formatter<Money>
) : LayoutRunner<PayOtherScreen> {
  private val paymentNote = view.findById<SelectableEditText>(R.id.payment_note)
  private val actionBar = view.findById<ActionBarView>(R.id.stable_action_bar).presenter
  private val helperText = view.findById<TextView>(R.id.other_payment_type_helper_text)
  private val disclaimerText = view.findById<TextView>(R.id.other_tender_disclaimer)
  private val tenderButton = view.findById<View>(R.id.pay_other_record_payment_button)

  init {
    // Posting defers the focus request and keyboard to a later pass of the UI thread's message
    // queue, after construction has returned.
    paymentNote.post {
      paymentNote.requestFocus()
      view.showSoftKeyboard(true)
    }
  }

  override fun showRendering(
    rendering: PayOtherScreen,
    containerHints: ContainerHints
  ) {
    // The handler is replaced on every rendering, so a back press always reaches the latest
    // onBackSelected.
    view.setBackHandler {
      rendering.onBackSelected(Unit)
    }
    updateActionBar(rendering)
    disclaimerText.setTextAndVisibility(rendering.disclaimerTextId)
    helperText.setTextAndVisibility(rendering.helperTextId)

    // The listener is set again on each rendering, so a click reports to the newest rendering's
    // onChargeSelected.
    tenderButton.setOnClickListener(Debouncers.debounce(View.OnClickListener {
      // A null text becomes an empty string, so onChargeSelected always receives a non-null note.
      val enteredText = if (paymentNote.text == null) "" else paymentNote.text.toString()
      rendering.onChargeSelected(enteredText)
    }))
  }

  private fun updateActionBar(rendering: PayOtherScreen) {
    // For example, if the formatter yields "$5.00" and the display name is "Check", the label
    // reads "$5.00 Check".
    val buttonText = "%s %s".format(
        moneyFormatter.format(rendering.amountDue),
        rendering.tenderTypeDisplayName
    )
    // buildUpon starts from the current config and keeps its other settings. The up button calls
    // the same onBackSelected as the back handler.
    val config = actionBar.config.buildUpon()
        .setUpButtonTextBackArrow(buttonText)
        .showUpButton {
          rendering.onBackSelected(Unit)
        }
        .hidePrimaryButton()
        .setBackground(R.drawable.marin_white_border_bottom_light_gray_1px)
        .build()
    actionBar.setConfig(config)
  }

  /**
   * Supplies the injected formatter, so callers only pass the view.
   */
  class Factory @Inject constructor(private val moneyFormatter: Formatter<Money>) {
    fun create(view: View): PayOtherLayoutRunner = PayOtherLayoutRunner(view, moneyFormatter)
  }
}
