/*
 * Key for the dialog that deletes a customer's loyalty account inside the CRM scope. It parcels
 * only crmPath, which CREATOR reads back, and it is marked not persistent. Factory builds the
 * dialog, injects it, attaches the presenter at once and detaches it on dismiss. The presenter
 * reports back through Runner.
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
 * Deletes the customer's loyalty account, showing the request and its outcome
 * ({@link DeletingLoyaltyAccountPresenter}).
 */
@DialogScreen(DeletingLoyaltyAccountScreen.Factory.class)
@WithComponent(DeletingLoyaltyAccountScreen.Component.class)
public class DeletingLoyaltyAccountScreen extends InCrmScope implements MaybePersistent {
  /**
   * Reads the single parcelable written by doWriteToParcel, using RegisterTreeKey's class loader
   * to find the key's class.
   */
  public static final Parcelable.Creator<DeletingLoyaltyAccountScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new DeletingLoyaltyAccountScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public DeletingLoyaltyAccountScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // Must stay in step with CREATOR, which reads exactly this one parcelable.
    dest.writeParcelable(crmPath, flags);
  }

  /** The request runs once; it is not sent again when the history is restored. */
  @Override public boolean isPersistent() {
    return false;
  }

  public interface Runner {
    String getLoyaltyAccountToken();

    /** The account is gone: the profile reloads its loyalty status. */
    void onDeletingLoyaltyAccountSuccess();

    void closeDeletingLoyaltyAccountScreen();
  }

  @Subcomponent
  public interface Component {
    void inject(DeletingLoyaltyAccountDialog dialog);
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      DeletingLoyaltyAccountDialog dialog = new DeletingLoyaltyAccountDialog(context);
      // Injection must come before takeView, because the presenter field is null until then.
      Components.component(context, Component.class).inject(dialog);
      dialog.presenter.takeView(dialog);
      // Dismissal is the only place in this method where the presenter drops the dialog.
      dialog.setOnDismissListener(d -> dialog.presenter.dropView(dialog));
      // The dialog is ready synchronously, so it is simply wrapped with Single.just.
      return Single.just(dialog);
    }
  }
}
