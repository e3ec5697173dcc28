/*
 * Shows a failure alert that is built by the FailureAlertDialogFactory this dialog screen carries,
 * in the activity applet. The screen writes that factory to the parcel, so the alert survives a
 * save and restore. Its Factory finds the screen through the context and asks the carried factory
 * for the dialog.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.register.widgets.FailureAlertDialogFactory;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/** Tells why a refund cannot start (no connection); it only offers to dismiss. */
@DialogScreen(RefundFailureDialogScreen.Factory.class)
public final class RefundFailureDialogScreen extends InActivityAppletScope {
  /**
   * Decides what the alert says. It is written whole with writeParcelable, so it has to be
   * Parcelable and is the screen's only saved state.
   */
  final FailureAlertDialogFactory dialogFactory;

  public RefundFailureDialogScreen(FailureAlertDialogFactory dialogFactory) {
    this.dialogFactory = dialogFactory;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(dialogFactory, flags);
  }

  /**
   * Reads back the single object that doWriteToParcel writes, using the class loader of
   * FailureAlertDialogFactory.
   */
  public static final Parcelable.Creator<RefundFailureDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RefundFailureDialogScreen(
          in.readParcelable(FailureAlertDialogFactory.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      RefundFailureDialogScreen screen = Path.get(context);
      // The retry callback has an empty body, so choosing retry starts nothing.
      return screen.dialogFactory.createFailureAlertDialog(context, retry -> { });
    }
  }
}
