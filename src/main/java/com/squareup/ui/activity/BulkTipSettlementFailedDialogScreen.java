/*
 * Dialog key for a failed bulk tip settlement that carries its FailureAlertDialogFactory through
 * parceling and sits under BulkSettleScope. Its Factory fetches this key from the context's path,
 * gets the bulk settle runner from the subcomponent, and lets the stored dialog factory build the
 * dialog with the runner's result callback.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.register.widgets.FailureAlertDialogFactory;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/**
 * Retry dialog shown when settling the picked tips failed; its answer (retry or not) goes back
 * to {@link BulkSettleRunner#onTipSettlementFailedPopupResult}.
 */
@DialogScreen(BulkTipSettlementFailedDialogScreen.Factory.class)
public final class BulkTipSettlementFailedDialogScreen extends RegisterTreeKey {
  final FailureAlertDialogFactory dialogFactory;

  public BulkTipSettlementFailedDialogScreen(FailureAlertDialogFactory dialogFactory) {
    this.dialogFactory = dialogFactory;
  }

  @Override public RegisterTreeKey getParentKey() {
    // Places the dialog under the bulk settle scope, the same parent as the bulk settle screen.
    return BulkSettleScope.INSTANCE;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    // This is the only field written; CREATOR reads it back with the factory class's loader, so
    // the write and the read must stay in step.
    dest.writeParcelable(dialogFactory, flags);
  }

  public static final Parcelable.Creator<BulkTipSettlementFailedDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new BulkTipSettlementFailedDialogScreen(
          in.readParcelable(FailureAlertDialogFactory.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      BulkTipSettlementFailedDialogScreen screen = Path.get(context);
      BulkSettleRunner runner = Components.component(context, Component.class).runner();
      return screen.dialogFactory.createFailureAlertDialog(context,
          runner::onTipSettlementFailedPopupResult);
    }
  }

  @Subcomponent
  public interface Component {
    BulkSettleRunner runner();
  }
}
