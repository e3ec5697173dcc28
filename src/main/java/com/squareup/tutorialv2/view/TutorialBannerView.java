/*
 * Provides a banner-style tutorial view that fills its child views after inflation, sends
 * close-button taps to onDismissed and taps on the banner itself to onTapped, and tints the
 * background and button text together. It also keeps a baseline spacer in step with whether the
 * progress text and the button are shown. setStepsText, setButton and hideButton each change a
 * row's visibility and then recompute the baseline, because it depends on both rows at once. show
 * ignores its anchor and position and only makes the banner visible.
 */
package com.squareup.tutorialv2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.squareup.debounce.Debouncers;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marketfont.MarketButton;
import com.squareup.sdk.reader.api.R;
import com.squareup.tutorialv2.TutorialState;
import com.squareup.util.Strings;
import com.squareup.util.Views;

public class TutorialBannerView extends ConstraintLayout implements TutorialView {
  /**
   * Spacer that is never drawn: it is GONE or INVISIBLE, and only its visibility and top padding
   * change, in resetBaselineVisibility.
   */
  private View baseline;
  private TextView progressText;
  private SquareGlyphView closeButton;
  private TextView contentText;
  private MarketButton button;

  public TutorialBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    contentText = Views.findById(this, R.id.tutorial2_content);
    progressText = Views.findById(this, R.id.tutorial2_progress_text);
    closeButton = Views.findById(this, R.id.tutorial2_cancel);
    button = Views.findById(this, R.id.tutorial2_button);
    baseline = Views.findById(this, R.id.tutorial2_baseline);
    // Must run after progressText and button are looked up, because it reads their visibility;
    // earlier, those fields would still be null.
    resetBaselineVisibility();
  }

  @Override public void setOnInteractionListener(final OnInteractionListener listener) {
    // The null check sits inside the debounced runnable, so a null listener still installs click
    // handlers; they just do nothing.
    closeButton.setOnClickListener(Debouncers.debounceRunnable(() -> {
      if (listener != null) {
        listener.onDismissed();
      }
    }));

    setOnClickListener(Debouncers.debounceRunnable(() -> {
      if (listener != null) {
        listener.onTapped();
      }
    }));
  }

  @Override public void setViewBackgroundColor(int colorId) {
    final int color = ContextCompat.getColor(getContext(), colorId);
    // The background and the button's text get the same color, so the button label matches the
    // banner behind it.
    super.setBackgroundColor(color);
    button.setTextColor(color);
  }

  @Override public void setCloseButtonColor(int colorId) {
    closeButton.setGlyphColor(ContextCompat.getColor(getContext(), colorId));
  }

  @Override public void setContentText(CharSequence text) {
    contentText.setText(text);
  }

  @Override public void setContentText(int resId) {
    contentText.setText(resId);
  }

  @Override public void setStepsText(CharSequence text) {
    progressText.setText(text);
    // Blank text hides the progress row completely, which lets the baseline collapse when the
    // button is also hidden.
    Views.setVisibleOrGone(progressText, !Strings.isBlank(text));
    resetBaselineVisibility();
  }

  @Override public void show(View anchorView, TutorialState.TooltipPosition desiredPosition) {
    // We don't care about position for a banner.
    setVisibility(VISIBLE);
  }

  @Override public void hide() {
    setVisibility(GONE);
  }

  @Override public void setButton(int textId, OnClickListener onClickListener) {
    button.setText(textId);
    // Each call replaces the previous listener with a new debounced wrapper.
    button.setOnClickListener(Debouncers.debounce(onClickListener));
    button.setVisibility(VISIBLE);
    resetBaselineVisibility();
  }

  @Override public void hideButton() {
    button.setVisibility(GONE);
    resetBaselineVisibility();
  }

  private void resetBaselineVisibility() {
    // Example: with blank steps text after hideButton, both rows are GONE, so the baseline is
    // GONE. With steps shown and no button, it is INVISIBLE with zero padding. Whenever the button
    // is visible, it is INVISIBLE with noho_gap_20 of top padding, whatever the progress row's
    // state.
    boolean progressGone = progressText.getVisibility() == GONE;
    boolean buttonGone = button.getVisibility() == GONE;

    if (buttonGone && progressGone) {
      // Neither row is shown, so the baseline takes no space at all.
      baseline.setVisibility(GONE);
    } else if (buttonGone) {
      // There is no button, just pin the progress text to the bottom.
      baseline.setVisibility(INVISIBLE);
      baseline.setPadding(0, 0, 0, 0);
    } else {
      // The button is shown, so pad it away from the content above.
      baseline.setVisibility(INVISIBLE);
      baseline.setPadding(0, getResources().getDimensionPixelSize(R.dimen.noho_gap_20), 0, 0);
    }
  }
}
