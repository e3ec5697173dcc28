/*
 * Renders the save-card spinner screen and passes its events to the presenter. After inflation it
 * binds a spinner glyph, a title, a message and one confirm button. It gives itself to the
 * presenter on attach and takes itself back on detach, and it passes back presses to the
 * presenter. The presenter drives it through setText, the glyph's animated transitions or
 * immediate sets, and the confirm button, which acts as either OK or Done.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.MarinSpinnerGlyph;
import com.squareup.marketfont.MarketButton;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

public class SaveCardSpinnerView extends ScrollView implements HandlesBack {

  @Inject SaveCardSpinnerScreen.Presenter presenter;

  private MarinSpinnerGlyph spinnerGlyph;
  private TextView titleView;
  private MessageView messageView;
  private MarketButton confirmButton;

  public SaveCardSpinnerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    SaveCardSpinnerScreen.Component component =
        Components.component(context, SaveCardSpinnerScreen.Component.class);
    // The presenter is injected from the screen's subcomponent, so the context must carry
    // SaveCardSpinnerScreen.Component.
    component.inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    bindViews();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is handed back before the superclass detaches.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setText(String title, CharSequence message) {
    // The title must be non-blank. A blank message sets the message view to GONE so it takes no
    // space, and a non-blank one makes it visible again.
    Preconditions.nonBlank(title, "title");

    titleView.setText(title);

    if (!Strings.isBlank(message)) {
      messageView.setVisibility(VISIBLE);
      messageView.setText(message);
    } else {
      messageView.setVisibility(GONE);
    }
  }

  /**
   * The transition methods animate the glyph into its final state, while the setTo methods jump
   * straight there; the presenter uses the latter when redrawing after restore.
   */
  void transitionToSuccess() {
    spinnerGlyph.transitionToSuccess();
  }

  void setToSuccess() {
    spinnerGlyph.setToSuccess();
  }

  void transitionToFailure() {
    spinnerGlyph.transitionToFailure();
  }

  void setToFailure() {
    spinnerGlyph.setToFailure();
  }

  /**
   * Reuses the single confirm button; each call replaces its listener, so only the most recently
   * shown role (OK or Done) responds to taps.
   */
  void showOkButton() {
    confirmButton.setText(R.string.ok);
    confirmButton.setVisibility(VISIBLE);
    confirmButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onOkButtonClicked();
      }
    });
  }

  /**
   * Shows the button as Done, debounced, and routes taps to onDoneButtonClicked.
   */
  void showDoneButton() {
    confirmButton.setText(R.string.done);
    confirmButton.setVisibility(VISIBLE);
    confirmButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onDoneButtonClicked();
      }
    });
  }

  /**
   * Finds the four children by id; this must run before any setter, which is why onFinishInflate
   * calls it.
   */
  private void bindViews() {
    spinnerGlyph = Views.findById(this, R.id.spinner_glyph);
    titleView = Views.findById(this, R.id.spinner_title);
    messageView = Views.findById(this, R.id.spinner_message);
    confirmButton = Views.findById(this, R.id.confirm_button);
  }
}
