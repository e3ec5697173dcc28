/*
 * Puts up the loyalty transfer dialog as a history key in the CRM scope. When the container shows
 * it, Factory.create makes a TransferringLoyaltyAccountDialog, injects its presenter from
 * Component, attaches the dialog to that presenter and detaches it on dismiss. Runner is the
 * flow's side of the contract: it supplies the source account token and the target contact token,
 * and closeTransferringLoyaltyAccountScreen tells it whether the transfer succeeded. Only crmPath
 * is parceled.
 */
package com.squareup.ui.crm.cards;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Moves the loyalty account of one customer to another, showing the transfer and its outcome
 * ({@link TransferringLoyaltyAccountPresenter}).
 */
@DialogScreen(TransferringLoyaltyAccountScreen.Factory.class)
@WithComponent(TransferringLoyaltyAccountScreen.Component.class)
public class TransferringLoyaltyAccountScreen extends InCrmScope implements MaybePersistent {
  /**
   * Reads back the crmPath appended by doWriteToParcel; the read and the write have to change
   * together.
   */
  public static final Parcelable.Creator<TransferringLoyaltyAccountScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new TransferringLoyaltyAccountScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public TransferringLoyaltyAccountScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // Written after the superclass data, so CREATOR can restore the CRM scope of the dialog.
    dest.writeParcelable(crmPath, flags);
  }

  /** A transfer runs once; it is not started again when the history is restored. */
  @Override public boolean isPersistent() {
    return false;
  }

  public interface Runner {
    String getSourceLoyaltyAccountToken();

    String transferLoyaltyTargetContactToken();

    /**
     * The flag carries the outcome of the transfer back to the flow.
     */
    void closeTransferringLoyaltyAccountScreen(boolean success);
  }

  @Subcomponent
  public interface Component {
    void inject(TransferringLoyaltyAccountDialog dialog);
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      TransferringLoyaltyAccountDialog dialog = new TransferringLoyaltyAccountDialog(context);
      // Injection sets dialog.presenter, which is null before this line, so it has to come before
      // takeView.
      Components.component(context, Component.class).inject(dialog);
      dialog.presenter.takeView(dialog);
      // Detaches the dialog from the presenter on dismissal, pairing with the takeView above.
      dialog.setOnDismissListener(d -> dialog.presenter.dropView(dialog));
      // Emits the already built dialog at once.
      return Single.just(dialog);
    }
  }
}
