/*
 * Shows a vertical banner with a call-to-action text and an optional subtitle, or hides it, driven
 * by BannerVisibility values. setVisibility stores each value in a relay that keeps the latest
 * one, so a value set before the view is attached is still applied once it attaches. Showing fades
 * each child in after a short delay. Both children are looked up in onFinishInflate, so the
 * inflated layout must contain both ids before any value is shown.
 */
package com.squareup.applet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.sdk.reader.api.R
import com.squareup.util.isVisible
import com.squareup.util.setGone
import com.squareup.util.setVisible
import com.squareup.util.subscribeWith
import com.squareup.widgets.MessageView

class AppletBanner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private lateinit var callToActionButton: TextView
  private lateinit var subtitle: MessageView

  private val startDelayMs = resources.getInteger(android.R.integer.config_shortAnimTime)
  private val fadeDurationMs =
    resources.getInteger(R.integer.activation_row_anim_duration)

  private val visibilityRelay = BehaviorRelay.create<BannerVisibility>()

  init {
    orientation = VERTICAL
  }

  fun setVisibility(visibility: BannerVisibility) {
    visibilityRelay.accept(visibility)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    callToActionButton = findViewById(R.id.section_button_text)
    subtitle = findViewById(R.id.section_button_subtitle)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // distinctUntilChanged drops a value equal to the previous one, so sending the same state
    // again does not rerun show or hide.
    visibilityRelay
        .distinctUntilChanged()
        .subscribeWith(this) { updateVisibility(it) }
  }

  private fun updateVisibility(visibility: BannerVisibility) {
    when (visibility) {
      BannerVisibility.HideBanner -> hide()
      is BannerVisibility.ShowBanner -> show(visibility.title, visibility.subtitle)
    }
  }

  private fun show(
    callToActionText: String,
    subtitleText: String
  ) {
    setVisible()

    // A blank subtitle, empty or whitespace only, removes the subtitle row instead of leaving
    // empty space.
    if (!subtitleText.isBlank()) {
      subtitle.setText(subtitleText)
      attemptFadeIn(subtitle)
    } else {
      subtitle.setGone()
    }

    callToActionButton.text = callToActionText
    attemptFadeIn(callToActionButton)
  }

  private fun hide() = setGone()

  fun setCallToActionClickListener(onClickListener: OnClickListener?) {
    callToActionButton.setOnClickListener(onClickListener)
  }

  private fun attemptFadeIn(view: View) {
    // A view already visible at full opacity is left alone, so only hidden or partly faded views
    // restart the fade.
    if (view.isVisible && view.alpha == 1f) {
      // Do not redo an animation that has already been run
      return
    }

    // Initialize it transparent, then schedule it to animate.
    view.alpha = 0f
    view.animate()
        .setStartDelay(startDelayMs.toLong())
        .alpha(1f)
        .setDuration(fadeDurationMs.toLong())
        .setListener(
            object : AnimatorListenerAdapter() {
              // Visibility is restored only when the delayed fade begins, which brings back a
              // subtitle that an earlier blank value set gone.
              override fun onAnimationStart(animation: Animator) {
                // Start transparent, then scheduled animation makes it visible.
                view.setVisible()
              }
            })
  }
}
