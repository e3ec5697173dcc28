/*
 * Drives the banner and tooltip tutorial views from the state stream of TutorialCore. Each state
 * is delivered on the main scheduler and shown in one view while the other is hidden. The tooltip
 * is used when an anchor view is found under the root view, and the banner otherwise. Taps,
 * dismissals and button clicks are posted back to the core.
 */
package com.squareup.tutorialv2

import android.view.View
import com.squareup.phrase.Phrase
import com.squareup.thread.Main
import com.squareup.tutorialv2.view.TutorialBannerView
import com.squareup.tutorialv2.view.TutorialTooltipView
import com.squareup.tutorialv2.view.TutorialView
import com.squareup.util.subscribeWith
import io.reactivex.Scheduler
import javax.inject.Inject
import shadow.timber.log.Timber
import com.squareup.sdk.reader.api.R

/**
 * Shows the tutorial views, hides them when it's not currently showing a tutorial.
 */
class RealTutorialCoordinator @Inject internal constructor(
  private val core: TutorialCore,
  @Main private val mainScheduler: Scheduler
) : TutorialCoordinator() {
  /**
   * Set through setRootView and cleared on detach; it is used for anchor lookup, as the banner's
   * anchor and for formatting the steps text.
   */
  private var rootView: View? = null
  private lateinit var banner: TutorialView
  private lateinit var tooltip: TutorialView

  override fun attach(view: View) {
    // The attached view must itself be a TutorialBannerView, or this cast throws
    // ClassCastException.
    this.banner = view as TutorialBannerView
    this.tooltip = TutorialTooltipView.create(view.getContext())

    core.state()
        .observeOn(mainScheduler)
        .subscribeWith(view, this::onTutorialState)
  }

  override fun detach(view: View) {
    super.detach(view)

    // Hide any views still showing a tutorial.
    hideAllViews()

    rootView = null
  }

  override fun setRootView(rootView: View) {
    this.rootView = rootView
  }

  private fun onTutorialState(state: TutorialState) {
    Timber.d("Received TutorialState: %s", state)

    if (state.hasNoContent()) {
      hideAllViews()
      return
    }

    // An id or tag that matches no view gives null here, so the banner is shown, anchored to
    // rootView.
    var anchor: View? = maybeFindAnchor(state)
    val activeView: TutorialView
    if (anchor != null) {
      activeView = tooltip
      banner.hide()
    } else {
      activeView = banner
      anchor = rootView
      tooltip.hide()
    }

    // A buttonTextId of -1 means no button; otherwise buttonEvent must be non-null when the button
    // is clicked, or the !! throws.
    if (state.buttonTextId != -1) {
      activeView.setButton(state.buttonTextId) { view -> core.post(state.buttonEvent!!) }
    } else {
      activeView.hideButton()
    }

    activeView.setViewBackgroundColor(state.backgroundColor)
    activeView.setCloseButtonColor(state.closeButtonColor)

    val resources = activeView.getResources()
    activeView.setContentText(state.content(resources))

    activeView.setStepsText(stepsText(state))

    activeView.setOnInteractionListener(
        object : TutorialView.OnInteractionListener {
          override fun onDismissed() {
            core.postExitRequest()
          }

          override fun onTapped() {
            core.post(TUTORIAL_TAPPED)
          }
        }
    )

    activeView.show(anchor, state.tooltipPosition)
  }

  private fun maybeFindAnchor(state: TutorialState): View? {
    val anchorState = state.anchorState
    return when (anchorState) {
      TutorialState.AnchorState.NO_ANCHOR -> null
      // ID and TAG anchors need setRootView to have been called first; while rootView is null, the
      // !! throws NullPointerException.
      TutorialState.AnchorState.ID_ANCHOR -> rootView!!.findViewById(state.idAnchor)
      TutorialState.AnchorState.TAG_ANCHOR -> rootView!!.findViewWithTag(state.tagAnchor)
    }
  }

  private fun hideAllViews() {
    banner.hide()
    tooltip.hide()
  }

  private fun stepsText(state: TutorialState): CharSequence {
    // A state without a step shows empty steps text.
    if (!state.hasStep()) return ""

    return Phrase.from(rootView, R.string.tutorial_progress)
        .put("step", state.step)
        .put("step_count", state.stepCount)
        .format()
  }
}
