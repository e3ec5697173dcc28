/*
 * Shows the success rendering with a NohoMessageView. Unlike the failure runner, it sets no text.
 * It only routes the back button and the debounced primary button to the rendering's onDone. The
 * companion object binds the success screen type to its layout and builds a runner for the
 * inflated view.
 */
package com.squareup.debitcard

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.noho.NohoMessageView
import com.squareup.sdk.reader.api.R
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.setBackHandler

internal class VerifyCardChangeSuccessLayoutRunner(private val view: View) :
  LayoutRunner<VerifyCardChangeSuccessScreen> {
  /**
   * The cast throws if the view found by this id is not a NohoMessageView.
   */
  private val messageView: NohoMessageView =
    view.findViewById<View>(R.id.verify_card_change_success_message) as NohoMessageView

  override fun showRendering(
    rendering: VerifyCardChangeSuccessScreen,
    containerHints: ContainerHints
  ) {
    // Back and the primary button both finish the flow, so the user cannot leave this screen any
    // other way.
    view.setBackHandler { rendering.onDone() }
    messageView.setPrimaryButtonOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) = rendering.onDone()
    })
  }

  // Binds the success screen to its layout and runner.
  companion object : AbstractWorkflowViewFactory.LayoutBinding<VerifyCardChangeSuccessScreen, Unit> by (AbstractWorkflowViewFactory.bindLayout(
      VerifyCardChangeSuccessScreen::class, R.layout.verify_card_change_success_view
  ) {
    VerifyCardChangeSuccessLayoutRunner(it)
  } as AbstractWorkflowViewFactory.LayoutBinding<VerifyCardChangeSuccessScreen, Unit>)
}
