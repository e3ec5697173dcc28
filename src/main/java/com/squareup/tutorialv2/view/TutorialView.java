/*
 * Common contract for tutorial views shown as a banner or as an anchored tooltip, each with text,
 * colors, an optional button and an interaction listener.
 */
package com.squareup.tutorialv2.view;

import android.content.res.Resources;
import android.view.View;

import com.squareup.tutorialv2.TutorialState;

public interface TutorialView {

  interface OnInteractionListener {
    void onDismissed();

    void onTapped();
  }

  /**
   * The banner ignores anchor and position; the tooltip requires a non-null position and
   * repositions itself around the anchor.
   */
  void show(View anchor, TutorialState.TooltipPosition position);

  void hide();

  void setButton(int textId, View.OnClickListener action);

  void hideButton();

  void setCloseButtonColor(int colorId);

  void setOnInteractionListener(OnInteractionListener listener);

  void setViewBackgroundColor(int colorId);

  void setStepsText(CharSequence text);

  void setContentText(CharSequence text);

  void setContentText(int resId);

  Resources getResources();
}
