/*
 * The result card's view. After inflation it shows the progress with the message hidden. The
 * injected presenter holds the view while it is attached and calls onSuccess or onFailure to swap
 * the progress for a glyph message. showLearnMoreButton then adds or hides a button that hands a
 * title and subtitle back to presenter.learnMore, and the up button set in setUpButtonGlyphAndText
 * calls presenter.finish.
 */
package com.squareup.ui.instantdeposits;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinGlyphMessage;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import javax.inject.Inject;

/**
 * The instant deposit's result card: a spinner while the deposit is on its way, then what came of
 * it; a failed deposit may offer "Learn More".
 */
public class InstantDepositsResultView extends LinearLayout {
  private ActionBarView actionBar;
  private View progress;
  private MarinGlyphMessage message;

  @Inject InstantDepositsResultPresenter presenter;

  public InstantDepositsResultView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injected in the constructor, so the presenter is present before onFinishInflate and before
    // attach.
    Components.component(context, InstantDepositsResultScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    progress = Views.findById(this, R.id.instant_deposits_result_progress);
    message = Views.findById(this, R.id.instant_deposits_result_message);
    // The message stays GONE until showMessage runs, so at first only the progress is visible.
    message.setVisibility(GONE);
    message.hideButton();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /** The X closes the card. */
  void setUpButtonGlyphAndText(GlyphTypeface.Glyph glyph, CharSequence text) {
    actionBar.getPresenter().setUpButtonGlyphAndText(glyph, text);
    // The up button is bound to presenter::finish only once this method has been called.
    actionBar.getPresenter().showUpButton(presenter::finish);
  }

  void onSuccess(CharSequence title) {
    showMessage(GlyphTypeface.Glyph.CIRCLE_CHECK, title, null);
  }

  void onFailure(CharSequence title, CharSequence subtitle) {
    showMessage(GlyphTypeface.Glyph.CIRCLE_WARNING, title, subtitle);
  }

  /**
   * When show is false, title and subtitle are not used and only the button is hidden.
   */
  void showLearnMoreButton(boolean show, String title, String subtitle) {
    if (!show) {
      message.hideButton();
      return;
    }
    message.setButtonText(R.string.learn_more);
    // The listener captures this call's title and subtitle, so a later call replaces it with its
    // own pair.
    message.setButtonOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.learnMore(title, subtitle);
      }
    });
    message.showButton();
  }

  private void showMessage(GlyphTypeface.Glyph glyph, CharSequence title, CharSequence subtitle) {
    progress.setVisibility(GONE);
    message.setVisibility(VISIBLE);
    message.setGlyph(glyph);
    message.setTitle(title);
    // A null subtitle, which onSuccess always passes, hides the message line; onFailure passes its
    // subtitle through as given.
    if (subtitle == null) {
      message.hideMessage();
    } else {
      message.setMessage(subtitle);
    }
  }
}
