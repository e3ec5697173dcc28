/*
 * Dialog key shown under BulkSettleScope that keeps its FailureAlertDialogFactory across
 * parceling. The Factory reads this key from the context's path, takes the bulk settle runner from
 * the subcomponent, and has the stored factory build the dialog with the runner's
 * close-without-settling callback, so each answer is handled by the runner.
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
 * Asks before leaving bulk settle with tips picked but not settled; its answer (stay, or
 * discard the tips) goes back to {@link BulkSettleRunner#onCloseWithoutSettlingPopupResult}.
 */
@DialogScreen(CloseWithoutSettlingDialogScreen.Factory.class)
public final class CloseWithoutSettlingDialogScreen extends RegisterTreeKey {
  final FailureAlertDialogFactory dialogFactory;

  public CloseWithoutSettlingDialogScreen(FailureAlertDialogFactory dialogFactory) {
    this.dialogFactory = dialogFactory;
  }

  @Override public RegisterTreeKey getParentKey() {
    return BulkSettleScope.INSTANCE;
  }

  /**
   * One parcelable is written and CREATOR reads exactly one back, so adding a field means changing
   * both in the same order.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(dialogFactory, flags);
  }

  public static final Parcelable.Creator<CloseWithoutSettlingDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new CloseWithoutSettlingDialogScreen(
          in.readParcelable(FailureAlertDialogFactory.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // Path.get returns the key this dialog is being shown for, which holds the dialog factory.
      CloseWithoutSettlingDialogScreen screen = Path.get(context);
      BulkSettleRunner runner = Components.component(context, Component.class).runner();
      return screen.dialogFactory.createFailureAlertDialog(context,
          runner::onCloseWithoutSettlingPopupResult);
    }
  }

  @Subcomponent
  public interface Component {
    BulkSettleRunner runner();
  }
}
