/*
 * Dialog screen key that sits under a parent key; the DialogScreen annotation names Factory, which
 * builds the alert. doWriteToParcel writes the parent key after the superclass's fields, and
 * CREATOR reads back only that key, so the two must change together. Both buttons pop this screen
 * from Flow; the positive one also opens the system's details page for this app.
 */
package com.squareup.ui.permissions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.Flow;

/**
 * Shown when the contacts permission was refused: the address book can't be read until it is
 * allowed in the app's settings, which the dialog opens.
 */
@DialogScreen(RequestContactsPermissionDialogScreen.Factory.class)
public final class RequestContactsPermissionDialogScreen extends RegisterTreeKey {
  /**
   * The nested parent key is read with RegisterTreeKey's class loader, which readParcelable needs
   * to find the key's class.
   */
  public static final Parcelable.Creator<RequestContactsPermissionDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new RequestContactsPermissionDialogScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  private final RegisterTreeKey parentKey;

  public RequestContactsPermissionDialogScreen(RegisterTreeKey parentKey) {
    this.parentKey = parentKey;
  }

  @Override public RegisterTreeKey getParentKey() {
    return parentKey;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(parentKey, flags);
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // Not cancelable, so only one of the two buttons closes it, and each of them pops the screen
      // first.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.request_contacts_permission_title)
          .setMessage(R.string.request_contacts_permission_message)
          .setPositiveButton(R.string.request_contacts_permission_settings, (d, which) -> {
            // Pops the dialog before leaving the app, so the screen is already gone when the user
            // comes back from settings.
            Flow.get(context).goBack();
            // Targets this app's own package, which gives a URI of the form package:<name>;
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an
            // activity.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          })
          .setNegativeButton(R.string.cancel, (d, which) -> Flow.get(context).goBack())
          .setCancelable(false)
          .create());
    }
  }
}
