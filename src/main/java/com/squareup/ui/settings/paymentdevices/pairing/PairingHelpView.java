/*
 * Shows the pairing help card and passes taps on its three rows to PairingHelpPresenter. The view
 * gets its presenter from the PairingHelpScreen component that it finds through its context. It
 * wires the row listeners once the layout is inflated, and it hands itself to the presenter only
 * between attach and detach.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

/** Help with pairing a reader: the readers that work here, support, and the getting started video. */
public class PairingHelpView extends LinearLayout {
  @Inject PairingHelpPresenter presenter;

  private ActionBarView actionBar;

  public PairingHelpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so presenter is already set when onFinishInflate wires
    // the click listeners that call it.
    Components.component(context, PairingHelpScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = findViewById(R.id.pairing_help_action_bar);
    findViewById(R.id.pairing_help_devices).setOnClickListener(v -> presenter.devicesClicked());
    findViewById(R.id.pairing_help_support).setOnClickListener(v -> presenter.supportClicked());
    findViewById(R.id.pairing_help_video).setOnClickListener(v -> presenter.videoClicked());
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
}
