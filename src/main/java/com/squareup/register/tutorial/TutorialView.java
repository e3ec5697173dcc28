/*
 * Tutorial bar: injects its presenter from the context's TutorialsComponent, hands itself to the
 * presenter after inflation finds its children, and drops itself on detach. The presenter drives
 * visibility and text through showTutorialBar, hideTutorialBar and setBarContent, while taps on
 * the close button and on the bar go back to it.
 */
package com.squareup.register.tutorial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import javax.inject.Inject;

/** Tutorial bar showing the current tutorial message and a close button. */
public class TutorialView extends LinearLayout {
  private Drawable defaultBackground;
  private TextView text;

  private SquareGlyphView closeButton;

  @Inject TutorialPresenter presenter;

  public TutorialView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.<TutorialsComponent>component(context, TutorialsComponent.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    text = Views.findById(this, R.id.tutorial_bar_content);
    // The inflated background is captured here so setBarContent can restore it when no background
    // resource is given.
    defaultBackground = getBackground();

    closeButton = (SquareGlyphView) findViewById(R.id.tutorial_bar_cancel);
    // text, defaultBackground and closeButton are assigned first because the presenter may push
    // bar content once it has the view.
    presenter.takeView(this);

    // Debounced listeners: a close tap asks the active tutorial to exit, and a tap anywhere else
    // on the bar is forwarded as a bar tap.
    closeButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        TutorialView.this.presenter.onExitTutorial();
      }
    });

    setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        TutorialView.this.presenter.onBarClicked();
      }
    });
  }

  @Override protected void onDetachedFromWindow() {
    // Dropping the view first means later presenter calls find no view and return early.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void showTutorialBar() {
    setVisibility(View.VISIBLE);
  }

  public void hideTutorialBar() {
    setVisibility(View.GONE);
  }

  public void setBarContent(CharSequence content, Integer barBackground) {
    text.setText(content);

    // A given resource colours both the bar and the close button. Null restores the captured
    // default and the green pressed selector on the close button.
    if (barBackground != null) {
      setBackgroundResource(barBackground);
      closeButton.setBackgroundResource(barBackground);
    }
    else {
      setBackgroundDrawable(defaultBackground);
      closeButton.setBackgroundResource(R.drawable.marin_selector_green_pressed);
    }
  }
}
