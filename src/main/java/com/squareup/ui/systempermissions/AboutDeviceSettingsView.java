/*
 * Adds one paragraph per permission after the view's inflated children, for location, phone,
 * storage and microphone. Each paragraph is the permission's title and message with the app name
 * filled in, joined by a line break. Members are injected in the constructor, the paragraphs are
 * added once inflation finishes, and the presenter holds the view only while it is attached.
 */
package com.squareup.ui.systempermissions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.util.AppNameFormatter;

import javax.inject.Inject;

/** One paragraph a permission: its title and what the app uses it for. */
public class AboutDeviceSettingsView extends LinearLayout {
  @Inject AboutDeviceSettingsPresenter presenter;
  @Inject AppNameFormatter appNameFormatter;

  public AboutDeviceSettingsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, AboutDeviceSettingsScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The paragraphs follow this array's order and come after any children from the layout.
    for (SystemPermission permission : new SystemPermission[] {
        SystemPermission.LOCATION, SystemPermission.PHONE, SystemPermission.STORAGE,
        SystemPermission.MICROPHONE}) {
      TextView paragraph = new TextView(getContext());
      paragraph.setText(appNameFormatter.getStringWithAppName(PermissionMessages.title(permission))
          + "\n" + appNameFormatter.getStringWithAppName(PermissionMessages.message(permission)));
      addView(paragraph);
    }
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
