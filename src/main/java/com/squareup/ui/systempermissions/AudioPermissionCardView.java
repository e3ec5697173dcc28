/*
 * Shows the microphone permission's title and message with the app name filled in, plus a
 * debounced button that passes presses to the presenter. The child views are looked up once
 * inflation finishes. The presenter takes the view on attach and drops it on detach, and its
 * onLoad then calls getActionBar and show to fill in the action bar, the title visibility and the
 * button label.
 */
package com.squareup.ui.systempermissions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.util.AppNameFormatter;
import com.squareup.util.Views;

import javax.inject.Inject;

/** Tells why an audio reader needs the microphone, with a button that asks for it. */
public class AudioPermissionCardView extends LinearLayout {
  @Inject AudioPermissionCardScreen.Presenter presenter;
  @Inject AppNameFormatter appNameFormatter;

  private ActionBarView actionBar;
  private TextView title;
  private Button button;

  public AudioPermissionCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, AudioPermissionCardScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // actionBar, title and button stay null until this runs, so getActionBar and show depend on
    // onFinishInflate having finished.
    actionBar = Views.findById(this, R.id.audio_permission_action_bar);
    title = Views.findById(this, R.id.audio_permission_title);
    title.setText(appNameFormatter.getStringWithAppName(
        PermissionMessages.title(SystemPermission.MICROPHONE)));
    TextView message = Views.findById(this, R.id.audio_permission_message);
    message.setText(appNameFormatter.getStringWithAppName(
        PermissionMessages.message(SystemPermission.MICROPHONE)));
    button = Views.findById(this, R.id.audio_permission_button);
    // The listener is debounced, so taps in quick succession do not each send a permission
    // request.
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

  public MarinActionBar getActionBar() {
    return actionBar.getPresenter();
  }

  void show(boolean showTitleText, int buttonText) {
    // GONE rather than INVISIBLE, so a hidden title gives up its space in the layout.
    title.setVisibility(showTitleText ? VISIBLE : GONE);
    button.setText(buttonText);
  }
}
