/*
 * Puts up the dialog for unlinking a card from a customer as a history key inside the CRM scope.
 * When the container shows it, Factory.create builds a RemovingCardOnFileDialog, fills its fields
 * from this screen's Component, and attaches the dialog to its presenter until it is dismissed.
 * Runner is the flow's side of the contract: it supplies the contact and instrument tokens and
 * receives the success and close callbacks. Only crmPath goes into the parcel.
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
 * Unlinks a card on file from the customer, showing the request and its outcome
 * ({@link RemovingCardOnFilePresenter}).
 */
@DialogScreen(RemovingCardOnFileScreen.Factory.class)
@WithComponent(RemovingCardOnFileScreen.Component.class)
public class RemovingCardOnFileScreen extends InCrmScope implements MaybePersistent {
  /**
   * Rebuilds the key from the single parcelable that doWriteToParcel appends; this read and that
   * write must stay in the same order and count, or restoring the history reads the wrong bytes.
   */
  public static final Parcelable.Creator<RemovingCardOnFileScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new RemovingCardOnFileScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public RemovingCardOnFileScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // Written after whatever the superclass writes, so CREATOR can restore the CRM scope the
    // dialog belongs to.
    dest.writeParcelable(crmPath, flags);
  }

  /** The request runs once; it is not sent again when the history is restored. */
  @Override public boolean isPersistent() {
    return false;
  }

  public interface Runner {
    String getContactTokenForUnlinkInstrumentDialog();

    String getInstrumentTokenForUnlinkInstrumentDialog();

    /** The card is unlinked: the profile reloads the customer. */
    void successRemoveCardOnFile();

    void closeRemovingCardOnFileScreen();
  }

  @Subcomponent
  public interface Component {
    void inject(RemovingCardOnFileDialog dialog);
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      RemovingCardOnFileDialog dialog = new RemovingCardOnFileDialog(context);
      // The dialog's presenter field is null until inject runs, so injection has to come before
      // the takeView call on the next line.
      Components.component(context, Component.class).inject(dialog);
      dialog.presenter.takeView(dialog);
      // Detaches the dialog from the presenter once it is dismissed, pairing with the takeView
      // above.
      dialog.setOnDismissListener(d -> dialog.presenter.dropView(dialog));
      // The dialog is fully built at this point, so the Single only has to emit it.
      return Single.just(dialog);
    }
  }
}
