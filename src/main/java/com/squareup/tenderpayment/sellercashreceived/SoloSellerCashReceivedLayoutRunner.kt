/*
 * Binds a SoloSellerCashReceivedScreen rendering to its view. The nested Factory holds the money
 * formatter and resources, and create makes one runner per view. The runner looks up its views
 * once and starts the change glyph's success transition once, at construction. After that, each
 * showRendering rewrites the title, the subtitle and the continue listener from that rendering
 * alone.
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
import com.squareup.widgets.MessageView
import javax.inject.Inject
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner

/**
 * Shows the seller what the buyer paid in cash: the change to hand back and out of which total,
 * or that there is no change; continue goes on with the payment.
 */
class SoloSellerCashReceivedLayoutRunner private constructor(
  view: View,
  private val moneyFormatter: Formatter<Money>,
  private val res: Res
) : LayoutRunner<SoloSellerCashReceivedScreen> {
  private val titleTextView: MarketTextView = view.findViewById(R.id.seller_cash_received_title)
  private val subtitleTextView: MessageView = view.findViewById(R.id.seller_cash_received_subtitle)
  private val continueButton: MarketButton = view.findViewById(R.id.seller_cash_received_continue)

  init {
    view.findViewById<MarinSpinnerGlyph>(R.id.change_glyph)
        .transitionToSuccess()
  }

  override fun showRendering(
    rendering: SoloSellerCashReceivedScreen,
    containerHints: ContainerHints
  ) {
    // Which branch runs depends only on the rendering's flag; sellerChange is not compared with
    // zero here.
    if (rendering.shouldShowChange) {
      titleTextView.text = res.phrase(R.string.change_hud_amount_change)
          .put("amount", moneyFormatter.format(rendering.sellerChange))
          .format()
      subtitleTextView.text = res.phrase(R.string.change_hud_out_of_total)
          .put("total", moneyFormatter.format(rendering.customerPaidAmount))
          .format()
    } else {
      titleTextView.text = res.getString(R.string.change_hud_no_change)
      // Cleared so that a subtitle left by an earlier rendering that showed change does not
      // remain.
      subtitleTextView.text = null
    }
    // A new listener replaces the previous one on every rendering, so a tap runs the handler of
    // the newest rendering.
    continueButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        rendering.continueButtonTapHandler()
      }
    })
  }

  class Factory @Inject constructor(
    private val moneyFormatter: Formatter<Money>,
    private val res: Res
  ) {
    fun create(view: View): SoloSellerCashReceivedLayoutRunner =
      SoloSellerCashReceivedLayoutRunner(view, moneyFormatter, res)
  }
}
