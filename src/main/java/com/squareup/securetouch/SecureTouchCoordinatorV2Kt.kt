/*
 * Helpers for the coordinator: the star display cap, a touch reporter that sends release points to
 * the workflow, a merge of keypad key rectangles with the three button bounds into a KeypadLayout,
 * and a view-bounds builder.
 */
package com.squareup.securetouch

import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent.ACTION_UP
import android.view.View

import com.squareup.securetouch.SecureKey.Cancel
import com.squareup.securetouch.SecureKey.Clear
import com.squareup.securetouch.SecureKey.Done
import com.squareup.securetouch.SecureKey.EmptySpace

import shadow.com.squareup.workflow.legacy.Screen

internal const val MAX_DISPLAYABLE_STARS = 7

/** Sends the raw position of every touch release on this view, less the status bar height, to the workflow. */
internal fun View.reportTouchEventsDevOnly(screen: Screen<SecureTouchScreenData, SecureTouchEvent>) {
  val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
  // The status bar height is 0 if the platform resource is missing; getDimensionPixelSize gives
  // pixels, despite the variable name.
  val statusBarHeightDp =
    if (resourceId == 0) 0 else resources.getDimensionPixelSize(resourceId)
  setOnTouchListener { _, motionEvent ->
    if (motionEvent.action == ACTION_UP) {
      screen.workflow.sendEvent(
          KeypadTouchEventDevOnly(
              Point(motionEvent.rawX.toInt(), motionEvent.rawY.toInt() - statusBarHeightDp)
          )
      )
    }
    // Returning true consumes every touch, so the view's own touch and click handling does not
    // run.
    true
  }
}

internal fun Map<SecureKey, Rect>.allButtonsOnThisScreen(
  upButtonRect: Rect,
  clearButtonRect: Rect,
  doneButtonRect: Rect
): KeypadLayout {
  val newMap = mutableMapOf<SecureKey, Rect>()
  // EmptySpace entries are dropped, and the three buttons set next overwrite any Cancel, Clear or
  // Done entry from the map.
  filterNot { it.key == EmptySpace }.entries.associateByTo(newMap, { it.key }, { it.value })
  newMap[Cancel] = upButtonRect
  newMap[Clear] = clearButtonRect
  newMap[Done] = doneButtonRect
  return KeypadLayout(newMap.toMap())
}

internal fun View.finalLocationOnScreen(): Rect {
  // The bounds come from x and y, which Android gives relative to the parent including
  // translation; e.g. x=10, y=20, width=100, height=50 gives Rect(10, 20, 110, 70).
  return Rect().apply {
    left = x.toInt()
    top = y.toInt()
    right = x.toInt() + width
    bottom = y.toInt() + height
  }
}
