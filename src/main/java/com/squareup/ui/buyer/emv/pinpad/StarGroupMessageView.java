/*
 * Layout that shows the PIN pad's message line and its row of stars, one per digit typed. It gets
 * its StarGroupMessagePresenter from the enclosing PinPresenter.Component and hands itself to that
 * presenter while attached to a window.
 */
package com.squareup.ui.buyer.emv.pinpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.StarGroup;
import com.squareup.util.Views;
import javax.inject.Inject;

/** The message over a PIN pad and a star for each digit typed; its presenter says what shows. */
public class StarGroupMessageView extends LinearLayout {
  @Inject StarGroupMessagePresenter presenter;

  private TextView message;
  private StarGroup stars;

  public StarGroupMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so presenter is already set by the time
    // onAttachedToWindow calls takeView.
    Components.component(context, PinPresenter.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The child views exist only after inflation, so setMessage and setStarCount called before
    // this point would hit null fields.
    message = Views.findById(this, R.id.pin_message);
    stars = Views.findById(this, R.id.star_group);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Taking the view makes the presenter's onLoad push the stored message and star count into the
    // view.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropping the view first means hasView turns false, so later presenter updates only store
    // their values and no longer touch a detached view.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setMessage(CharSequence text) {
    message.setText(text);
  }

  void setStarCount(int count) {
    stars.setStarCount(count);
  }
}
