/*
 * Shows one card reader's details and hands the seller's taps to the injected presenter. The
 * constructor injects the presenter, onFinishInflate looks up the child views once and wires the
 * identify and forget buttons, and attach and detach hand the view to the presenter and take it
 * back. The presenter fills the card through the package-private setters, which must wait until
 * inflation ends, since the child fields are null before then.
 */
package com.squareup.ui.settings.paymentdevices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

/** A reader's detail card: its name (editable for a wireless reader), state, serial, firmware. */
public class CardReaderDetailCardView extends LinearLayout {
  @Inject CardReaderDetailCardScreen.Presenter presenter;

  private ActionBarView actionBar;
  private EditText nickName;
  private TextView status;
  private TextView serialNumber;
  private TextView firmwareVersion;
  private Button identifyButton;

  public CardReaderDetailCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs here, before inflation ends, so the presenter is already set when
    // onFinishInflate wires the click listeners to it.
    Components.component(context, CardReaderDetailCardScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = findViewById(R.id.card_reader_detail_action_bar);
    nickName = findViewById(R.id.card_reader_detail_nickname);
    status = findViewById(R.id.card_reader_detail_status);
    serialNumber = findViewById(R.id.card_reader_detail_serial_number);
    firmwareVersion = findViewById(R.id.card_reader_detail_firmware_version);
    identifyButton = findViewById(R.id.card_reader_detail_identify);
    identifyButton.setOnClickListener(v -> presenter.identifyReader());
    findViewById(R.id.card_reader_detail_forget).setOnClickListener(v -> presenter.forgetReader());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter lets go of the view before the framework detaches it, so no update reaches a
    // view that is leaving the window.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public MarinActionBar getActionBar() {
    return actionBar.getPresenter();
  }

  public String getNickName() {
    // Reads what the field holds right now, including text the seller is still typing.
    return nickName.getText().toString();
  }

  /** Shows the name; the text the seller is typing is kept. */
  void setNickName(String name, boolean editable) {
    if (!nickName.hasFocus()) nickName.setText(name);
    nickName.setEnabled(editable);
  }

  void setStatus(String text) {
    status.setText(text);
  }

  void setSerialNumber(String text) {
    serialNumber.setText(text);
  }

  void setFirmwareVersion(String text) {
    firmwareVersion.setText(text);
  }

  void showIdentifyButton(boolean show) {
    // GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
    identifyButton.setVisibility(show ? View.VISIBLE : View.GONE);
  }
}
