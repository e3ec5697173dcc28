/*
 * Builds a dialog whose texts and link come from the LearnMoreMessages object this activity-applet
 * screen carries and parcels. Its Factory reads that object from the screen bound to the context.
 * It then builds a themed alert with a title, a message, a positive button that opens the object's
 * URL in a viewing activity, and a plain negative button.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.register.widgets.LearnMoreMessages;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/**
 * Says a refund can no longer be made (its tenders are past the refund deadline); "learn more"
 * opens the help page.
 */
@DialogScreen(RefundLearnMoreDialogScreen.Factory.class)
public final class RefundLearnMoreDialogScreen extends InActivityAppletScope {
  /**
   * Holds a resource id for every text plus the URL. It is the screen's whole parcelled state.
   */
  final LearnMoreMessages messages;

  public RefundLearnMoreDialogScreen(LearnMoreMessages messages) {
    this.messages = messages;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(messages, flags);
  }

  /**
   * Reads back the one object written by doWriteToParcel, using the class loader of
   * LearnMoreMessages.
   */
  public static final Parcelable.Creator<RefundLearnMoreDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RefundLearnMoreDialogScreen(
          in.readParcelable(LearnMoreMessages.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      LearnMoreMessages messages = Path.<RefundLearnMoreDialogScreen>get(context).messages;
      // The dialog is built at once and wrapped in Single.just. The URL is parsed only when the
      // button is tapped, and ACTION_VIEW leaves the choice of app to the system. startActivity
      // throws ActivityNotFoundException if no app can handle the link.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(messages.titleId)
          .setMessage(messages.messageId)
          .setPositiveButton(messages.learnMoreId,
              (dialog, which) -> context.startActivity(
                  new Intent(Intent.ACTION_VIEW, Uri.parse(messages.url))))
          .setNegativeButton(messages.cancelId)
          .create());
    }
  }
}
