package com.squareup.ui.buyer.emv.pinpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Device;
import com.squareup.util.Views;
import javax.inject.Inject;

/**
 * The software PIN pad: the digits 1 to 9 and 0, a clear key, and the submit, skip and cancel
 * buttons; every key goes to the {@link PinPresenter}. Keys are taller on a tablet.
 */
public class PinView extends LinearLayout {
  @Inject PinPresenter presenter;
  @Inject Device device;

  private View skip;

  public PinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, PinPresenter.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    GridLayout keypad = Views.findById(this, R.id.pin_keypad);
    int keyHeight = getResources().getDimensionPixelSize(device.isTablet()
        ? R.dimen.pin_key_height_tablet : R.dimen.pin_key_height);
    for (int i = 1; i <= 10; i++) {
      int digit = i % 10;
      addKey(keypad, String.valueOf(digit), keyHeight, v -> presenter.onDigit(digit));
    }
    addKey(keypad, getResources().getString(R.string.clear), keyHeight, v -> presenter.onClear());
    Views.findById(this, R.id.pin_submit).setOnClickListener(v -> presenter.onSubmit());
    Views.findById(this, R.id.pin_cancel).setOnClickListener(v -> presenter.onCancel());
    skip = Views.findById(this, R.id.pin_skip);
    skip.setOnClickListener(v -> presenter.onSkip());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /** What the screen shows the pad with: the card's PIN rules for this request. */
  public void setParams(PinPresenter.Params params) {
    presenter.setParams(params);
  }

  void setSkipVisible(boolean visible) {
    skip.setVisibility(visible ? VISIBLE : GONE);
  }

  private void addKey(GridLayout keypad, String label, int height, View.OnClickListener listener) {
    Button key = new Button(getContext());
    key.setText(label);
    key.setMinimumHeight(height);
    key.setOnClickListener(listener);
    keypad.addView(key);
  }
}
