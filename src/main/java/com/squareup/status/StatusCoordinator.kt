/*
 * Drives the status screen's action bar from a stream of workflow screens. On attach it first
 * looks up the buyer action bar, because update uses that lateinit field. Then, for each emitted
 * screen, it sets the title from the screen's data. It also sends CancelEvent to that screen's
 * workflow from both the X up-glyph and the system back action. The subscription is disposed when
 * the view detaches.
 */
package com.squareup.status

import android.view.View

import com.squareup.glyph.GlyphTypeface
import com.squareup.sdk.reader.api.R
import com.squareup.status.Status.StatusData
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.ViewString
import com.squareup.util.disposeOnDetach

import io.reactivex.Observable

import javax.inject.Inject

import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.ui.setBackHandler

class StatusCoordinator(
  private val screens: Observable<Screen<StatusData, StatusEvent>>
) : Coordinator() {
  private lateinit var buyerActionBar: BuyerNohoActionBar

  override fun attach(view: View) {
    super.attach(view)
    bindViews(view)

    // Each emission rebinds the title and both handlers, so cancel always reaches the most recent
    // screen's workflow.
    screens.subscribe { update(view, it.data, it.workflow) }
        .disposeOnDetach(view)
  }

  private fun update(
    view: View,
    data: StatusData,
    workflow: WorkflowInput<StatusEvent>
  ) {
    buyerActionBar.setTitle(ViewString.TextString(data.title))
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X) {
      workflow.sendEvent(StatusEvent.CancelEvent)
    }

    view.setBackHandler { workflow.sendEvent(StatusEvent.CancelEvent) }
  }

  private fun bindViews(view: View) {
    buyerActionBar = view.findViewById(R.id.buyer_action_bar)
  }

  class Factory @Inject constructor() {
    fun create(screens: Observable<Screen<StatusData, StatusEvent>>) =
        StatusCoordinator(screens)
  }
}
