/*
 * Shows a message line and a list of rows, one for each reader the presenter adds, and turns a tap
 * on a row into presenter.onReaderClicked for that row's connection. The view gets its members
 * from the R12PairingScreen component found through its context and finds its children once
 * inflated. It holds the presenter only between attach and detach. The message and the rows change
 * only through the presenter's calls.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.cardreader.WirelessConnection;
import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

/** The readers found nearby, one row each; a row pairs its reader. */
public class PairingView extends LinearLayout {
  @Inject PairingPresenter presenter;
  @Inject CardReaderMessages cardReaderMessages;

  private ActionBarView actionBar;
  private TextView message;
  private LinearLayout readers;

  public PairingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, R12PairingScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = findViewById(R.id.pairing_action_bar);
    message = findViewById(R.id.pairing_message);
    readers = findViewById(R.id.pairing_readers);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public MarinActionBar getActionBar() {
    return actionBar.getPresenter();
  }

  void showMessage(String text) {
    message.setText(text);
  }

  void addReader(WirelessConnection connection, String name) {
    // Rows are appended in the order the presenter adds them, and nothing here checks for a reader
    // already listed, so a reader added twice shows twice.
    TextView row = new TextView(getContext());
    row.setText(name);
    row.setOnClickListener(v -> presenter.onReaderClicked(connection));
    readers.addView(row);
  }

  void clearReaders() {
    readers.removeAllViews();
  }
}
