/*
 * Binds a DetailConfirmationView to the quick-enable offline screen. On attach it sets the fixed
 * warning message and the support-center help link once, then subscribes to the screen stream.
 * Each emitted screen rewires the confirm button, back handler and action-bar up button so they
 * send events to that screen's workflow input. The subscription is disposed when the view
 * detaches.
 */
package com.squareup.ui.buyer.storeandforward

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marin.widgets.DetailConfirmationView
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.sdk.reader.api.R
import com.squareup.text.Fonts
import com.squareup.ui.LinkSpan
import com.squareup.util.Res
import com.squareup.util.disposeOnDetach
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.ui.setBackHandler

class StoreAndForwardQuickEnableCoordinator @Inject constructor(
  private val screens: Observable<Screen<Unit, StoreAndForwardQuickEnable.Event>>,
  private val res: Res
) : Coordinator() {
  /**
   * The factory gets Res by injection, so callers pass only the screen stream.
   */
  class Factory @Inject constructor(private val res: Res) {
    fun create(
      screens: Observable<Screen<Unit, StoreAndForwardQuickEnable.Event>>
    ) =
        StoreAndForwardQuickEnableCoordinator(screens, res)
  }

  override fun attach(view: View) {
    super.attach(view)

    // The cast throws if the coordinator is attached to any other view type.
    val detailConfirmationView = view as DetailConfirmationView

    detailConfirmationView.setMessage(
        Fonts.addSectionBreaks(
            view.resources,
            R.string.offline_mode_warning,
            R.dimen.message_new_line_spacing
        )
    )

    detailConfirmationView.setHelperText(
        LinkSpan.Builder(view.context)
            .pattern(R.string.offline_mode_for_more_information_quick_enable, "support_center")
            .url(R.string.offline_mode_url)
            .clickableText(R.string.support_center)
            .asCharSequence()
    )

    // Listeners are replaced on each emission, so events always go to the latest workflow input
    // and not to an earlier one.
    screens.subscribe {
      update(detailConfirmationView, it.workflow)
    }.disposeOnDetach(view)
  }

  private fun update(
    view: DetailConfirmationView,
    workflow: WorkflowInput<StoreAndForwardQuickEnable.Event>
  ) {
    view.setOnConfirmListener(
        object : DebouncedOnClickListener() {
          override fun doClick(v: View) {
            workflow.sendEvent(StoreAndForwardQuickEnable.Event.EnableOfflinePayments)
          }
        }
    )

    // The back handler and the X up button both send CancelPayment, so either way of dismissing
    // the screen cancels the payment.
    view.setBackHandler {
      workflow.sendEvent(StoreAndForwardQuickEnable.Event.CancelPayment)
    }

    val actionBarConfig = MarinActionBar.Config.Builder()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, res.getString(R.string.enable_offline_mode))
        .showUpButton {
          workflow.sendEvent(StoreAndForwardQuickEnable.Event.CancelPayment)
        }
        .build()

    ActionBarView.findIn(view).setConfig(actionBarConfig)
  }
}
