package com.squareup.accessibility;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class Accessibility {
  private Accessibility() {
  }

  /**
   * Marks the view as important for accessibility so that TalkBack can act on it.
   */
  public static void setImportantForAccessibility(View view) {
    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
  }

  /**
   * The int overload resolves a string resource through the view's own resources; a null view is
   * ignored before any lookup, so no resources are touched.
   */
  public static void announceForAccessibility(View v, int accessibilityText) {
    if (v == null) {
      return;
    }
    announceForAccessibility(v, v.getResources().getString(accessibilityText));
  }

  public static void announceForAccessibility(View v, CharSequence accessibilityText) {
    if (v == null) {
      return;
    }
    v.announceForAccessibility(accessibilityText);
  }

  /**
   * Sends an announcement accessibility event with the given text. Does nothing if
   * accessibility is disabled.
   */
  public static void submitAccessibilityAnnouncementEvent(Context context,
      CharSequence accessibilityText) {
    // The text goes into the event's text list, not its content description.
    AccessibilityEvent accessibilityEvent =
        AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
    accessibilityEvent.getText().add(accessibilityText);
    submitAccessibilityEvent(context, accessibilityEvent);
  }

  /**
   * Prepares and sends an accessibility message to the accessibility manager.
   * Quits immediately if accessibility is disabled.
   */
  public static void submitAccessibilityEvent(Context context, AccessibilityEvent accessibilityEvent) {
    AccessibilityManager accessibilityManager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

    // With no accessibility service on, the event is dropped here and never reaches the manager.
    // The context must return a non-null AccessibilityManager.
    if (!accessibilityManager.isEnabled()) {
      return;
    }

    accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
  }
}
