/*
 * Screen key for the retry dialog of a failed tip settlement, carrying the failure dialog's
 * factory across parcelling. doWriteToParcel and CREATOR write and read that single parcelable
 * value. Factory builds the dialog for the key found on the context and wires the user's answer to
 * the runner supplied by the nested subcomponent.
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

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/**
 * Retry dialog shown when settling a tip failed; its answer (retry or not) goes back to
 * {@link BillHistoryRunner#onTipSettlementFailedPopupResult}.
 */
@DialogScreen(TipSettlementFailedDialogScreen.Factory.class)
public final class TipSettlementFailedDialogScreen extends InActivityAppletScope {
  final FailureAlertDialogFactory dialogFactory;

  public TipSettlementFailedDialogScreen(FailureAlertDialogFactory dialogFactory) {
    this.dialogFactory = dialogFactory;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    // The only value written; CREATOR reads back exactly this one value, so the two must change
    // together.
    dest.writeParcelable(dialogFactory, flags);
  }

  /**
   * The factory is read back with its own class's loader, so the parcelled class can be found when
   * the screen is restored.
   */
  public static final Parcelable.Creator<TipSettlementFailedDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new TipSettlementFailedDialogScreen(
          in.readParcelable(FailureAlertDialogFactory.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // The key shown on this context is this screen, so its dialogFactory is the one parcelled
      // with it.
      TipSettlementFailedDialogScreen screen = Path.get(context);
      BillHistoryRunner runner = Components.component(context, Component.class).runner();
      return screen.dialogFactory.createFailureAlertDialog(context,
          runner::onTipSettlementFailedPopupResult);
    }
  }

  @Subcomponent
  public interface Component {
    BillHistoryRunner runner();
  }
}
