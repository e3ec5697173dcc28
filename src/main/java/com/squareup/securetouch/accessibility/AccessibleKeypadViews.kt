package com.squareup.securetouch.accessibility

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.securetouch.MotionReleaseEventDevOnly
import com.squareup.securetouch.MotionTouchEventDevOnly
import com.squareup.securetouch.SecureTouchPoint
import com.squareup.securetouch.SecureTouchRect
import kotlin.math.roundToInt

private const val MAX_DISPLAYABLE_STARS = 12

/**
 * Reports motion touch events on this view. Usually the view will be the backing view passed into PIN
 * pad renderers.
 */
@SuppressLint("ClickableViewAccessibility")
internal fun View.reportTouchEventsDevOnly(screen: AccessibleKeypadScreen) {
  // Only ACTION_DOWN and ACTION_UP are reported; moves and cancels are dropped.
  setOnTouchListener { _, event ->
    when (event.action) {
      ACTION_DOWN -> screen.motionTouchEventDevOnly.invoke(MotionTouchEventDevOnly(event.rawIntPoint()))
      ACTION_UP -> screen.motionReleaseEventDevOnly.invoke(MotionReleaseEventDevOnly(event.rawIntPoint()))
    }

    // Returning true consumes every event, so the view's own click and scroll handling never runs.
    return@setOnTouchListener true
  }
}

/**
 * A view that is not visible on screen yields whatever rect Android leaves in the empty Rect, all
 * zeros when fresh.
 */
internal fun View.getGlobalVisibleRect(): SecureTouchRect {
  val rect = Rect()
  getGlobalVisibleRect(rect)
  return SecureTouchRect(
      left = rect.left,
      top = rect.top,
      right = rect.right,
      bottom = rect.bottom
  )
}

/**
 * The [MotionEvent.getRawX] and [MotionEvent.getRawY] are the x, y positions relative to the device screen, not
 * just the localized view. The raw positions are converted to [Int] since they are used to position on-screen views
 * with ints.
 */
private fun MotionEvent.rawIntPoint() = SecureTouchPoint(rawX.toInt(), rawY.toInt())

/**
 * Positions [ConstraintLayout] at [secureTouchPoint]. Note: This does not account for the layout's height and
 * width, but rather always positions _top-left_ to [secureTouchPoint].
 */
internal fun ConstraintLayout.moveTo(secureTouchPoint: SecureTouchPoint) {
  // Sets the top-left corner, so a point at 100, 200 puts the layout's corner there, not its
  // center.
  x = secureTouchPoint.x.toFloat()
  y = secureTouchPoint.y.toFloat()
}

/**
 * The dimension in resources is already in pixels for the display density; it is rounded to
 * whole pixels.
 */
internal fun Resources.getDimensionInPx(@DimenRes id: Int): Int {
  val dimension = getDimension(id)
  return dimension.roundToInt()
}
