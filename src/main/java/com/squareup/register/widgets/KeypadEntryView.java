/*
 * Abstract LinearLayout that finds its amount text and keypad child views once inflation finishes,
 * then exposes getters and setters that forward to them.
 */
package com.squareup.register.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.container.spot.HasSpot;
import com.squareup.padlock.Padlock;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import shadow.com.squareup.workflow.ui.HandlesBack;

/** An amount over a keypad; what the keys do is the listener's. */
public abstract class KeypadEntryView extends LinearLayout implements HandlesBack, HasSpot {
  private TextView amount;
  private Padlock keypad;

  public KeypadEntryView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Both lookups run in onFinishInflate, so getKeypad and the setters work only after inflation;
    // called earlier, they find null fields. The layout must contain both ids.
    amount = Views.findById(this, R.id.keypad_entry_amount);
    keypad = Views.findById(this, R.id.keypad_entry_keypad);
  }

  public Padlock getKeypad() {
    return keypad;
  }

  public void setListener(Padlock.OnKeyPressListener listener) {
    keypad.setOnKeyPressListener(listener);
  }

  public void setAmountText(CharSequence text) {
    amount.setText(text);
  }

  public void setAmountColor(int color) {
    amount.setTextColor(color);
  }
}
