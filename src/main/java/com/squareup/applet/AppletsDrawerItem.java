/*
 * One drawer row: a title and a badge text view. hideBadge only hides the badge. Each of the three
 * show methods sets visibility, text, background, text appearance and height, so the style applied
 * last fully replaces the one before. Selection accessibility events are suppressed for this row
 * and its children.
 */
package com.squareup.applet;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

public class AppletsDrawerItem extends LinearLayout {

  private final MarketTextView title;
  private final MarketTextView badge;

  public AppletsDrawerItem(Context context) {
    super(context);
    // Inflates into this LinearLayout, so the lookups below find children of this row.
    inflate(context, R.layout.applets_drawer_item, this);
    title = Views.findById(this, R.id.applet_title);
    badge = Views.findById(this, R.id.applet_badge);
  }

  void setTitle(CharSequence text) {
    title.setText(text);
  }

  void hideBadge() {
    badge.setVisibility(GONE);
  }

  void showBadge(CharSequence text, Applet.Badge.Priority priority) {
    badge.setVisibility(VISIBLE);
    badge.setText(text);
    // Removes any dot or warning background left by a notification-center style.
    badge.setBackground(null);
    badge.setTextAppearance(getContext(), textAppearanceFor(priority));
    // Restores WRAP_CONTENT, undoing the fixed height set for the small dot.
    clearBadgeHeight();
  }

  /**
   * Displays a badge for a notification center notification. If no text is given, it defaults
   * to a small blue dot version of the badge. Otherwise it displays the given text label.
   *
   * @param text text to display in the badge
   */
  void showNotificationCenterBadge(@Nullable CharSequence text) {
    badge.setVisibility(VISIBLE);
    badge.setTextAppearance(getContext(), R.style.TextAppearance_Badge_Drawer_NotificationCenter);
    badge.setText(text);

    // if text is null or empty
    if (text == null || text.equals("")) {
      // set blue dot as background
      badge.setBackgroundResource(R.drawable.icon_blue_dot_8);
      setBadgeHeight(R.dimen.applet_low_priority_badge_height);
    } else {
      badge.setBackgroundResource(R.drawable.icon_blue_dot_24);
      clearBadgeHeight();
    }
  }

  /**
   * Displays a warning badge in the navigation drawer.
   */
  void showNotificationCenterWarningBadge() {
    badge.setVisibility(VISIBLE);
    badge.setText(null);
    badge.setBackgroundResource(R.drawable.icon_triangle_warning_24);
    badge.setTextAppearance(getContext(), R.style.TextAppearance_Badge_Drawer_NotificationCenter);
    clearBadgeHeight();
  }

  private void setBadgeHeight(@DimenRes int height) {
    // The cast requires the badge's parent to be a LinearLayout.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) badge.getLayoutParams();
    params.height = getResources().getDimensionPixelSize(height);
    badge.setLayoutParams(params);
  }

  private void clearBadgeHeight() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) badge.getLayoutParams();
    params.height = LayoutParams.WRAP_CONTENT;
    badge.setLayoutParams(params);
  }

  private static int textAppearanceFor(Applet.Badge.Priority priority) {
    // HIGH and FATAL share the high-priority style; every other priority uses the default.
    switch (priority) {
      case HIGH:
      case FATAL:
        return R.style.TextAppearance_Badge_Drawer_High;
      default:
        return R.style.TextAppearance_Badge_Drawer;
    }
  }

  @Override public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
    // Selection events are dropped both when this row sends one and when a child asks to send one;
    // returning false stops the child's event from propagating.
    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) return;
    super.sendAccessibilityEventUnchecked(event);
  }

  @Override public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) return false;
    return super.onRequestSendAccessibilityEvent(child, event);
  }
}
