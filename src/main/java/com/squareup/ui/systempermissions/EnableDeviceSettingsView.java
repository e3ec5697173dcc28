/*
 * Sets its title from a string with the app name filled in, and wires its button to the presenter,
 * which asks for the main activity's permissions one at a time. Injection happens in the
 * constructor, so appNameFormatter is ready when onFinishInflate runs, and the presenter holds the
 * view only between attach and detach.
 */
package com.squareup.ui.systempermissions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.AppNameFormatter;
import com.squareup.util.Views;

import javax.inject.Inject;

/** Tells why the app needs its permissions, with a button that asks for them. */
public class EnableDeviceSettingsView extends LinearLayout {
  @Inject EnableDeviceSettingsPresenter presenter;
  @Inject AppNameFormatter appNameFormatter;

  public EnableDeviceSettingsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, EnableDeviceSettingsScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    TextView title = Views.findById(this, R.id.enable_device_settings_title);
    title.setText(appNameFormatter.getStringWithAppName(R.string.enable_device_settings_title));
    View button = Views.findById(this, R.id.enable_device_settings_button);
    // Each debounced press calls onEnableClicked, which requests the first permission never asked
    // for, or resets the main history when none remains.
    button.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onEnableClicked();
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }
}
