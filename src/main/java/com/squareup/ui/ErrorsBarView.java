/*
 * Shows the presenter's messages as stacked lines of white text on red. The constructor takes the
 * presenter from the context's component. Attaching hands this view to the presenter, which then
 * pushes messages through showMessages. Detaching drops the view, so the presenter stops pushing
 * to it.
 */
package com.squareup.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;

import java.util.List;

import javax.inject.Inject;

/** A bar of error messages, one line each, that hides itself when there are none. */
public class ErrorsBarView extends LinearLayout {
  @Inject ErrorsBarPresenter presenter;

  public ErrorsBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    // The presenter must be injected here in the constructor, because onAttachedToWindow reads it
    // right away.
    Components.component(context, Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void showMessages(List<String> messages) {
    // The bar is rebuilt from scratch on each call. An empty list leaves no children and sets the
    // bar to GONE, so it takes no space in the layout.
    removeAllViews();
    for (String message : messages) {
      TextView line = new TextView(getContext());
      line.setText(message);
      line.setTextColor(0xFFFFFFFF);
      line.setBackgroundColor(0xFFCC0023);
      line.setPadding(16, 8, 16, 8);
      addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
  }

  public interface Component {
    void inject(ErrorsBarView view);
  }
}
