package com.squareup.container;

import android.view.View;
import android.view.ViewGroup;
import shadow.flow.TraversalCallback;

/** Shows and hides a pane that covers another one whole, such as the full sheet over the body. */
public final class CardScreenContainers {
  private CardScreenContainers() {
  }

  /**
   * Shows or hides {@code card}; the covered {@code behind} is hidden while the card shows it
   * whole. With {@code transition} the card fades in or out first. {@code callback} runs when done.
   */
  public static void setCardVisible(ViewGroup card, ViewGroup behind, boolean visible,
      boolean transition, TraversalCallback callback) {
    boolean showing = card.getVisibility() == View.VISIBLE;
    if (showing == visible) {
      behind.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
      callback.onTraversalCompleted();
      return;
    }
    Runnable end = () -> {
      card.setAlpha(1f);
      card.setVisibility(visible ? View.VISIBLE : View.GONE);
      behind.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
      callback.onTraversalCompleted();
    };
    if (!transition) {
      end.run();
      return;
    }
    if (visible) {
      card.setAlpha(0f);
      card.setVisibility(View.VISIBLE);
      behind.setVisibility(View.VISIBLE);
    }
    card.animate().alpha(visible ? 1f : 0f).withEndAction(end);
  }
}
