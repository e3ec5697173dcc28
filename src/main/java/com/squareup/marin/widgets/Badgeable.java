package com.squareup.marin.widgets;

/**
 * A view that can show a badge: a count or label at normal or high priority, or the fatal badge.
 */
public interface Badgeable {
  void hideBadge();

  void showBadge(CharSequence text);

  void showHighPriorityBadge(CharSequence text);

  void showFatalPriorityBadge();
}
