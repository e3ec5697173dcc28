/*
 * Shows which system permission is missing and offers a button to request it, with the presenter
 * driving the behaviour. The constructor injects the presenter and formatter from the screen's
 * component. onFinishInflate binds the title, message and button. Attach and detach register and
 * release the view with the presenter, and setPermission fills in the texts.
 */
package com.squareup.ui.systempermissions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.util.AppNameFormatter;
import com.squareup.util.Views;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

/** Says which permission the app lacks, with a button that asks for it. */
public class SystemPermissionRevokedView extends LinearLayout implements HandlesBack {
  @Inject SystemPermissionRevokedPresenter presenter;
  @Inject AppNameFormatter appNameFormatter;

  private TextView title;
  private TextView message;
  private Button button;

  public SystemPermissionRevokedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, before inflation finishes, so presenter and
    // appNameFormatter are set before any callback below uses them.
    Components.component(context, SystemPermissionRevokedScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    title = Views.findById(this, R.id.system_permission_title);
    message = Views.findById(this, R.id.system_permission_message);
    button = Views.findById(this, R.id.system_permission_button);
    button.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(android.view.View view) {
        presenter.onRequestPermission();
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before the superclass detaches, mirroring attach, which takes the view
    // only after the superclass has attached.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  /**
   * Must run after onFinishInflate because it writes to the views found there. The title and
   * message ids are formatted with the app name, while buttonText is used as a plain resource id.
   */
  void setPermission(SystemPermission permission, int buttonText) {
    title.setText(appNameFormatter.getStringWithAppName(PermissionMessages.title(permission)));
    message.setText(appNameFormatter.getStringWithAppName(PermissionMessages.message(permission)));
    button.setText(buttonText);
  }
}
