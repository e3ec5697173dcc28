/*
 * Binds VerifyingCardChangeScreen to the verifying_card_change_view layout through a companion
 * layout binding that builds this runner for each inflated view. The runner installs a back
 * handler that does nothing, so the back button cannot leave this screen while a card change is
 * being verified.
 */
package com.squareup.debitcard

import android.view.View
import com.squareup.sdk.reader.api.R
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

internal class VerifyingCardChangeLayoutRunner(view: View) :
    LayoutRunner<VerifyingCardChangeScreen> {
  init {
    view.setBackHandler {
      // Don't allow backing out from here.
    }
  }

  /**
   * The screen carries no data, so there is nothing to update on each rendering.
   */
  override fun showRendering(
    rendering: VerifyingCardChangeScreen,
    containerHints: ContainerHints
  ) = Unit

  companion object :
      AbstractWorkflowViewFactory.LayoutBinding<VerifyingCardChangeScreen, Unit> by (AbstractWorkflowViewFactory.bindLayout(
          VerifyingCardChangeScreen::class,
          R.layout.verifying_card_change_view,
          runnerConstructor = { view -> VerifyingCardChangeLayoutRunner(view) }
      ) as AbstractWorkflowViewFactory.LayoutBinding<VerifyingCardChangeScreen, Unit>)
}
