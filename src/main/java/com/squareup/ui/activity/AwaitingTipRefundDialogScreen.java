/*
 * Builds the confirm dialog for refunding a bill whose tip is still pending. The dialog factory
 * gets the bill history runner from the context's component and wires the positive button to
 * continueToRefund, while cancel only dismisses the dialog.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Shown when a refund is asked for a bill still awaiting its tip: going on refunds the bill
 * without the tip ({@link BillHistoryRunner#continueToRefund}).
 */
@DialogScreen(AwaitingTipRefundDialogScreen.Factory.class)
public final class AwaitingTipRefundDialogScreen extends InActivityAppletScope {
  /**
   * Restoring from a parcel always yields this one instance, since the screen carries no state.
   */
  public static final Parcelable.Creator<AwaitingTipRefundDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(new AwaitingTipRefundDialogScreen());

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // The runner comes from the Component declared below, found through the context.
      BillHistoryRunner runner = Components.component(context, Component.class).runner();
      // Single.just, because the dialog is built at once and nothing is awaited.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.refund_awaiting_tip_title)
          .setMessage(R.string.refund_awaiting_tip_message)
          .setPositiveButton(R.string.refund_awaiting_tip_continue,
              (dialog, which) -> runner.continueToRefund())
          .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
          .create());
    }
  }

  @Subcomponent
  public interface Component {
    BillHistoryRunner runner();
  }
}
