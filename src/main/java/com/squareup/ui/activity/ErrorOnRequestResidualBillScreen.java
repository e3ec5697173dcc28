/*
 * Dialog key in a refund's scope for a failed residual bill request; only the parent key is
 * parceled. Its Factory uses the refund scope runner through the ResidualBillClientErrorRunner
 * interface: it waits for the first failure message, shows its title and body, and on Dismiss
 * hands control back to the runner.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.receiving.FailureMessage;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import io.reactivex.Observable;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;

/** The bill to refund could not be loaded: the failure, then back out of the refund. */
@DialogScreen(ErrorOnRequestResidualBillScreen.Factory.class)
public final class ErrorOnRequestResidualBillScreen extends InIssueRefundScope {

  /** What the dialog asks of the refund's runner. */
  public interface ResidualBillClientErrorRunner {
    /**
     * The factory takes only the first message emitted.
     */
    Observable<FailureMessage> failureMessage();

    void dismissAfterResidualBillClientError();
  }

  public ErrorOnRequestResidualBillScreen(IssueRefundScope parentKey) {
    super(parentKey);
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(parentKey, flags);
  }

  public static final Parcelable.Creator<ErrorOnRequestResidualBillScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new ErrorOnRequestResidualBillScreen(
          (IssueRefundScope) in.readParcelable(
              ErrorOnRequestResidualBillScreen.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      ResidualBillClientErrorRunner runner =
          Components.component(context, IssueRefundScope.Component.class).issueRefundScopeRunner();
      // With firstOrError, if the stream completes without a message the Single fails and no
      // dialog is built; later messages are ignored.
      return runner.failureMessage().firstOrError().map(message ->
          new ThemedAlertDialog.Builder(context)
              .setTitle(message.getTitle())
              .setMessage(message.getBody())
              .setCancelable(false)
              .setPositiveButton(R.string.dismiss,
                  (dialog, which) -> runner.dismissAfterResidualBillClientError())
              .create());
    }
  }
}
