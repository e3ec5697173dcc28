/*
 * Shows the failure rendering on a NohoMessageView. Each showRendering call writes the title and
 * message. It also routes both the back button and the debounced primary button to the rendering's
 * onDone. The companion object is the layout binding that inflates the failure layout and builds a
 * runner for the inflated view.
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

internal class VerifyCardChangeFailureLayoutRunner(private val view: View) :
  LayoutRunner<VerifyCardChangeFailureScreen> {
  /**
   * Looked up once per inflated view. The cast throws if the id does not resolve to a
   * NohoMessageView.
   */
  private val messageView: NohoMessageView =
    view.findViewById<View>(R.id.verify_card_change_failure_message) as NohoMessageView

  override fun showRendering(
    rendering: VerifyCardChangeFailureScreen,
    containerHints: ContainerHints
  ) {
    // The handlers are set again on every rendering, so they call the newest onDone and not one
    // captured from an earlier render.
    view.setBackHandler { rendering.onDone() }
    messageView.setTitle(rendering.title)
    messageView.setMessage(rendering.message)
    messageView.setPrimaryButtonOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) = rendering.onDone()
    })
  }

  // Binds the failure screen to its layout and runner.
  companion object : AbstractWorkflowViewFactory.LayoutBinding<VerifyCardChangeFailureScreen, Unit> by (AbstractWorkflowViewFactory.bindLayout(
      VerifyCardChangeFailureScreen::class, R.layout.verify_card_change_failure_view
  ) {
    VerifyCardChangeFailureLayoutRunner(it)
  } as AbstractWorkflowViewFactory.LayoutBinding<VerifyCardChangeFailureScreen, Unit>)
}
