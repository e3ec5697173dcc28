/*
 * Puts together the keypad entry card from its layout and hands it to KeypadEntryCardPresenter
 * while it is attached. The constructor injects the presenter, onFinishInflate finds the three
 * child views, and the presenter then drives them through the package-private setters and the
 * keypad. The setters use the fields found in onFinishInflate, so calling one before inflation
 * finishes throws a NullPointerException.
 */
package com.squareup.orderentry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.padlock.BaseUpdatingKeypadListener;
import com.squareup.padlock.Padlock;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import javax.inject.Inject;

/**
 * The keypad entry card: an action bar, the amount or percentage being typed, and the keypad.
 */
public class KeypadEntryCardView extends LinearLayout {
  @Inject KeypadEntryCardPresenter presenter;

  private ActionBarView actionBar;
  private TextView amountText;
  private Padlock keypad;

  public KeypadEntryCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The context must carry a KeypadEntryScreen component, and the presenter field is filled
    // here, before inflation and before attachment.
    Components.component(context, KeypadEntryScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    amountText = Views.findById(this, R.id.keypad_entry_amount);
    keypad = Views.findById(this, R.id.keypad_entry_keypad);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before the superclass detach runs, which reverses the order used in
    // onAttachedToWindow.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  Padlock getKeypad() {
    return keypad;
  }

  void setAmountText(CharSequence text) {
    amountText.setText(text);
  }

  void setAmountColor(int color) {
    amountText.setTextColor(color);
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void setListener(BaseUpdatingKeypadListener listener) {
    keypad.setOnKeyPressListener(listener);
  }
}
