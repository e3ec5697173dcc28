/*
 * Abstract dialog factory: a subclass fixes the SystemPermission, and create() injects the
 * formatter and builds an alert. The title and message text come from PermissionMessages for that
 * permission, with the app's name filled in. Both buttons pop the dialog; the positive one also
 * opens the app's settings.
 */
package com.squareup.ui.permissions;

import android.app.Dialog;
import android.content.Context;

import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.ui.systempermissions.PermissionMessages;
import com.squareup.util.AppNameFormatter;
import com.squareup.util.Intents;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import javax.inject.Inject;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.Flow;

/**
 * Says why the app needs a permission the seller denied, and opens the app's settings where it
 * can be turned on. A dialog screen names a subclass for its permission.
 */
public abstract class SystemPermissionDialog implements DialogFactory {
  /**
   * Not private, because the members injector assigns it directly; it stays null until create()
   * has run the injection.
   */
  @Inject AppNameFormatter appNameFormatter;

  private final SystemPermission permission;

  protected SystemPermissionDialog(SystemPermission permission) {
    this.permission = permission;
  }

  @Override public Single<Dialog> create(Context context) {
    // Must run before the builder reads appNameFormatter; it runs again on every create() call.
    Components.component(context, Component.class).inject(this);
    return Single.just(new ThemedAlertDialog.Builder(context)
        .setTitle(appNameFormatter.getStringWithAppName(PermissionMessages.title(permission)))
        .setMessage(appNameFormatter.getStringWithAppName(PermissionMessages.message(permission)))
        .setPositiveButton(R.string.system_permission_settings_button, (dialog, which) -> {
          // Pops the dialog first, so it is not still showing when the user returns from settings.
          Flow.get(context).goBack();
          context.startActivity(Intents.getAppSettingsIntent(context));
        })
        .setNegativeButton(R.string.cancel, (dialog, which) -> Flow.get(context).goBack())
        .create());
  }

  /**
   * create() looks this interface up on the context's component and uses it to inject the
   * formatter.
   */
  public interface Component {
    void inject(SystemPermissionDialog dialog);
  }
}
