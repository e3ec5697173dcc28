/*
 * Binds a status screen to a view: each rendering sets the buyer action bar title and sends both
 * the X glyph and the back action to the cancel callback. The injectable factory builds one runner
 * per view.
 */
package com.squareup.status

import android.view.View
import com.squareup.glyph.GlyphTypeface
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.ViewString
import javax.inject.Inject
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

class StatusLayoutRunner(private val view: View) : LayoutRunner<StatusScreen> {
  class Factory @Inject constructor() {
    fun create(view: View): StatusLayoutRunner = StatusLayoutRunner(view)
  }
  /**
   * Looked up once, so the view must already hold this action bar.
   */
  private val buyerActionBar = view.findViewById<BuyerNohoActionBar>(R.id.buyer_action_bar)

  override fun showRendering(
    rendering: StatusScreen,
    containerHints: ContainerHints
  ) {
    buyerActionBar.setTitle(ViewString.TextString(rendering.title))
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X, rendering.onCancel)
    view.setBackHandler(rendering.onCancel)
  }
}
