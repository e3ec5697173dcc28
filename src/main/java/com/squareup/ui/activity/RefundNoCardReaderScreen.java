/*
 * Shows a dialog with a fixed title and message taken from string resources and a single dismiss
 * button, as a screen in the issue-refund scope. Its only state is the parent refund scope key,
 * which is written to and read from the parcel. The Factory uses nothing from the screen itself.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.Flow;

/**
 * The refund must be made with the card presented, and no connected reader can take a tap: it
 * says so and goes back to the refund.
 */
@DialogScreen(RefundNoCardReaderScreen.Factory.class)
public final class RefundNoCardReaderScreen extends InIssueRefundScope {

  public RefundNoCardReaderScreen(IssueRefundScope parentKey) {
    super(parentKey);
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(parentKey, flags);
  }

  /**
   * Reads back the parent key written by doWriteToParcel and casts it to IssueRefundScope.
   */
  public static final Parcelable.Creator<RefundNoCardReaderScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RefundNoCardReaderScreen(
          (IssueRefundScope) in.readParcelable(RefundNoCardReaderScreen.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // Tapping dismiss goes back one step in the Flow history, which leaves this dialog for the
      // screen beneath it.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.refund_no_reader_title)
          .setMessage(R.string.refund_no_reader_message)
          .setPositiveButton(R.string.dismiss, (dialog, which) -> Flow.get(context).goBack())
          .create());
    }
  }
}
