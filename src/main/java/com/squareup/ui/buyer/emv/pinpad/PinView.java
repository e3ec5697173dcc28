package com.squareup.ui.buyer.emv.pinpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.padlock.Padlock;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Device;
import com.squareup.util.Views;
import javax.inject.Inject;

/**
 * The software PIN pad: the digits, clear and the submit key of a {@link Padlock} (a digit sent
 * to the reader can't be taken back, so there is no backspace), and the cancel and skip buttons;
 * every key goes to the {@link PinPresenter}. The pad is taller on a tablet.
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
    Padlock keypad = Views.findById(this, R.id.pin_keypad);
    if (device.isTablet()) {
      keypad.getLayoutParams().height =
          getResources().getDimensionPixelSize(R.dimen.pin_pad_height_tablet);
    }
    keypad.setBackspaceEnabled(false);
    keypad.setOnKeyPressListener(new Padlock.OnKeyPressListenerAdapter() {
      @Override public void onDigitClicked(int digit) {
        presenter.onDigit(digit);
      }

      @Override public void onClearClicked() {
        presenter.onClear();
      }

      @Override public void onSubmitClicked() {
        presenter.onSubmit();
      }
    });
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
}
