/*
 * Exposes each enabled keypad button other than Key.UNKNOWN to accessibility services as a virtual
 * view whose id is the key's ordinal. The visible-view list and hit testing scan keypadConfig
 * directly. Node and event population and clicks look the ButtonInfo up by turning the id back
 * into a Key. A click action replays a tap at the button's center, then refreshes the virtual view
 * and announces the click.
 */
package com.squareup.padlock

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.squareup.padlock.Padlock.ButtonInfo
import com.squareup.padlock.Padlock.Key
import shadow.timber.log.Timber

/**
 * Makes Padlock accessible to services like TalkBack by exposing each enabled key as a virtual
 * view.
 */
internal class PadlockAccessibilityDelegate(
  parent: View,
  private val keypadConfig: Map<Key, ButtonInfo>
) : ExploreByTouchHelper(parent) {
  override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
    keypadConfig.forEach { (key, info) ->
      if (key != Key.UNKNOWN && info.isEnabled) {
        virtualViewIds.add(key.toVirtualViewId())
      }
    }
  }

  /**
   * The first matching entry in map iteration order wins, so overlapping button bounds resolve by
   * that order.
   */
  override fun getVirtualViewAt(x: Float, y: Float): Int {
    keypadConfig.forEach { (key, info) ->
      if (key != Key.UNKNOWN && info.isEnabled && info.contains(x, y)) {
        return key.toVirtualViewId()
      }
    }

    // Returned when the touch point lies inside no enabled, known button.
    return INVALID_ID
  }

  override fun onPopulateEventForVirtualView(
    virtualViewId: Int,
    event: AccessibilityEvent
  ) {
    val button = findButtonInfoForVirtualView(virtualViewId)
    if (button != null) {
      event.contentDescription = button.description
    } else {
      Timber.e(
          "No button found corresponding to virtualViewId: $virtualViewId"
      )
    }
  }

  override fun onPopulateNodeForVirtualView(
    virtualViewId: Int,
    node: AccessibilityNodeInfoCompat
  ) {
    val button = findButtonInfoForVirtualView(virtualViewId)
    if (button != null) {
      node.contentDescription = button.description
      // The button's location serves as the node's bounds within the parent view.
      node.setBoundsInParent(button.location)
      node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
    } else {
      Timber.e(
          "No button found corresponding to virtualViewId: $virtualViewId"
      )
    }
  }

  override fun onPerformActionForVirtualView(
    virtualViewId: Int,
    action: Int,
    extras: Bundle?
  ): Boolean {
    if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
      val button = findButtonInfoForVirtualView(virtualViewId)
      if (button != null) {
        // Simulate a tap at the button's center.
        button.click(button.centerX(), button.centerY())
        // This rebuilds the node through onPopulateNodeForVirtualView after the tap.
        invalidateVirtualView(virtualViewId)
        sendEventForVirtualView(
            virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED
        )
        return true
      } else {
        Timber.e(
            "ACTION_CLICK delivered to unmapped virtualViewId: $virtualViewId"
        )
      }
    }
    // Non-click actions and unmapped ids report the action as unhandled.
    return false
  }

  /**
   * This lookup does not check isEnabled or UNKNOWN, so any key present in the map resolves.
   */
  private fun findButtonInfoForVirtualView(virtualViewId: Int): ButtonInfo? {
    return keypadConfig[virtualViewId.toKey()]
  }
}
