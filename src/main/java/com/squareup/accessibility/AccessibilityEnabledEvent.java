/*
 * Records, at construction, whether accessibility and touch exploration are on, in two public
 * fields. The AppEvent carries them under the accessibility catalog name.
 */
package com.squareup.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.squareup.eventstream.v2.AppEvent;

/** Logged at each sign-in: whether the device's accessibility services and TalkBack are on. */
public class AccessibilityEnabledEvent extends AppEvent {
  private static final String CATALOG_NAME = "accessibility";

  public final boolean accessibility_enabled;
  public final boolean accessibility_touch_exploration_enabled;

  public AccessibilityEnabledEvent(Context context) {
    super(CATALOG_NAME);
    AccessibilityManager manager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    // If the system service lookup returns no AccessibilityManager, both flags are false instead
    // of throwing.
    accessibility_enabled = manager != null && manager.isEnabled();
    accessibility_touch_exploration_enabled = manager != null && manager.isTouchExplorationEnabled();
  }
}
