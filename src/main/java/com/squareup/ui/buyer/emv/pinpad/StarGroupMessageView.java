package com.squareup.ui.buyer.emv.pinpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.dagger.Components;
import javax.inject.Inject;

/** The message over a PIN pad and a star for each digit typed; its presenter says what shows. */
public class StarGroupMessageView extends LinearLayout {
  @Inject StarGroupMessagePresenter presenter;

  private final TextView message;
  private final TextView stars;

  public StarGroupMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, PinPresenter.Component.class).inject(this);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    message = new TextView(context);
    message.setTextSize(20);
    addView(message);
    stars = new TextView(context);
    stars.setTextSize(32);
    addView(stars);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setMessage(CharSequence text) {
    message.setText(text);
  }

  void setStarCount(int count) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < count; i++) text.append('*');
    stars.setText(text);
  }
}
