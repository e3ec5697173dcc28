/*
 * Shows the result of a cash payment, either the change owed out of the total or a no-change
 * message, with a continue button. When a view attaches, it looks up four child views and plays
 * the glyph's success transition. It then subscribes to a stream of screens and redraws the text
 * on each emission. Each emission also rebinds the button so a click sends the continue event to
 * that emission's workflow input. The subscription is disposed on detach, and instances are made
 * only through the nested Factory, which supplies the formatter and resources.
 */
package com.squareup.tenderpayment.sellercashreceived

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.marin.widgets.MarinSpinnerGlyph
import com.squareup.marketfont.MarketButton
import com.squareup.marketfont.MarketTextView
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.util.disposeOnDetach
import com.squareup.widgets.MessageView
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * Displays the change feedback for a cash payment.
 *
 * Includes change amount and the total amount.
 */
class SoloSellerCashReceivedCoordinator private constructor(
  private val screens: Observable<Screen<SoloSellerCashReceived.Data, SellerCashReceivedContinue>>,
  private val moneyFormatter: Formatter<Money>,
  private val res: Res
) : Coordinator() {
  private lateinit var glyph: MarinSpinnerGlyph
  private lateinit var titleTextView: MarketTextView
  private lateinit var subtitleTextView: MessageView
  private lateinit var continueButton: MarketButton

  override fun attach(view: View) {
    super.attach(view)
    bindViews(view)

    // Each new screen replaces the button's listener, so clicks always go to the latest workflow
    // input rather than one from an earlier emission.
    screens.subscribe { update(it.data, it.workflow) }
        .disposeOnDetach(view)
  }

  private fun update(
    data: SoloSellerCashReceived.Data,
    workflow: WorkflowInput<in SellerCashReceivedContinue>
  ) {
    updateText(data)
    // The debounced listener wraps the click, so taps reach doClick only through that class's
    // filtering.
    continueButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        workflow.sendEvent(SellerCashReceivedContinue)
      }
    })
  }

  private fun bindViews(view: View) {
    glyph = view.findViewById(R.id.change_glyph)
    titleTextView = view.findViewById(R.id.seller_cash_received_title)
    subtitleTextView = view.findViewById(R.id.seller_cash_received_subtitle)
    continueButton = view.findViewById(R.id.seller_cash_received_continue)

    // This runs once per attach, before any screen arrives, so the success animation doesn't wait
    // for data.
    glyph.transitionToSuccess()
  }

  private fun updateText(screenData: SoloSellerCashReceived.Data) {
    // Example: with change 5 on a total of 15, the title holds the formatted 5 and the subtitle
    // the formatted 15. With no change, the title is the no-change string and the subtitle is
    // null.
    val (title, subtitle) = if (screenData.hasChange) {
      Pair<CharSequence, CharSequence?>(
          res.phrase(R.string.change_hud_amount_change)
             .put("amount", moneyFormatter.format(screenData.changeAmount))
             .format(),
          res.phrase(R.string.change_hud_out_of_total)
              .put("total", moneyFormatter.format(screenData.total))
              .format()
      )
    } else {
      Pair<CharSequence, CharSequence?>(
          res.getString(R.string.change_hud_no_change),
          null
      )
    }

    titleTextView.text = title
    // A null subtitle here clears any text left by an earlier emission that had change.
    subtitleTextView.text = subtitle
  }

  class Factory @Inject constructor(
    private val moneyFormatter: Formatter<Money>,
    private val res: Res
  ) {

    internal fun build(
      screens: Observable<Screen<SoloSellerCashReceived.Data, SellerCashReceivedContinue>>
    ): SoloSellerCashReceivedCoordinator {
      return SoloSellerCashReceivedCoordinator(screens, moneyFormatter, res)
    }
  }
}
