package com.squareup.messagebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.dagger.Components;

import javax.inject.Inject;

/** The reader status and message bar, as its presenter sets it. */
public class ReaderMessageBarView extends TextView {
  @Inject ReaderStatusAndMessageBar.Presenter presenter;

  public ReaderMessageBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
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

  /** Shows the message; a tap runs the listener when one is given. */
  void showMessage(String message, View.OnClickListener onClick) {
    setText(message);
    setOnClickListener(onClick);
    setClickable(onClick != null);
    setVisibility(VISIBLE);
  }

  void hide() {
    setVisibility(GONE);
  }

  public interface Component {
    void inject(ReaderMessageBarView readerMessageBarView);
  }
}
