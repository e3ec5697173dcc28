package com.squareup.securetouch

import android.view.MotionEvent
import android.view.View

private const val MAX_DISPLAYABLE_STARS = 12

private fun View.reportTouchEventsDevOnly(screen: SecureTouchScreen) {
  // A getIdentifier result of 0 means no such resource, so no offset is applied.
  val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
  val statusBarHeight =
    if (statusBarHeightId == 0) {
      0
    } else {
      resources.getDimensionPixelSize(statusBarHeightId)
    }
  setOnTouchListener { _, event ->
    if (event.action == MotionEvent.ACTION_UP) {
      screen.onUnexpectedKeyPress(
          MotionTouchEventDevOnly(
              SecureTouchPoint(
                  x = event.rawX.toInt(),
                  y = event.rawY.toInt() - statusBarHeight
              )
          )
      )
    }
    // Returning true consumes every touch, so the views below never see it.
    true
  }
}

/**
 * Empty spaces are dropped and the three action buttons are added, replacing any rect already
 * mapped to those keys.
 */
private fun allButtonsOnThisScreen(
  keymap: Map<SecureKey, SecureTouchRect>,
  cancelButtonRect: SecureTouchRect,
  accessibilityButtonRect: SecureTouchRect,
  doneButtonRect: SecureTouchRect
): SecureTouchRegularKeypadActive = SecureTouchRegularKeypadActive(keymap
    .filterNot { (key, _) -> key == SecureKey.EmptySpace }
    .toMutableMap()
    .apply {
      put(SecureKey.Cancel, cancelButtonRect)
      put(SecureKey.Accessibility, accessibilityButtonRect)
      put(SecureKey.Done, doneButtonRect)
    })
