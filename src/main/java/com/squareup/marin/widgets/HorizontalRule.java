package com.squareup.marin.widgets;

/**
 * A view under which a horizontal rule is drawn: it tells where the rule goes and whether it
 * draws the rule itself.
 */
public interface HorizontalRule {
  /** The y position of the rule, in the view's parent's coordinates. */
  int getRulePosition();

  /** True when the view draws its own rule, so its parent draws none for it. */
  boolean drawSelf();
}
