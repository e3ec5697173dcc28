/*
 * Defines the dialog screen that voids a customer's chosen coupons. The Factory creates a
 * VoidingCouponsDialog, injects its presenter from this screen's Component, attaches the dialog to
 * the presenter, and detaches it when the dialog is dismissed. The Runner supplies the coupons to
 * void as strings and receives the success or close call. The screen is parcelled as its parent
 * path only.
 */
package com.squareup.ui.crm.cards.loyalty;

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

import java.util.List;

import shadow.com.squareup.workflow.DialogFactory;

/** Voids the chosen coupons of a customer, showing the request and its outcome. */
@DialogScreen(VoidingCouponsScreen.Factory.class)
@WithComponent(VoidingCouponsScreen.Component.class)
public class VoidingCouponsScreen extends InCrmScope implements MaybePersistent {
  public static final Parcelable.Creator<VoidingCouponsScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new VoidingCouponsScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public VoidingCouponsScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  /** The coupons are voided once; the request is not sent again when the history is restored. */
  @Override public boolean isPersistent() {
    return false;
  }

  public interface Runner {
    List<String> getCouponsToBeVoided();

    void success();

    void closeVoidingCouponsScreen();
  }

  @Subcomponent
  public interface Component {
    void inject(VoidingCouponsDialog dialog);
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      VoidingCouponsDialog dialog = new VoidingCouponsDialog(context);
      Components.component(context, Component.class).inject(dialog);
      // This must come after inject, because the presenter field is null until inject runs.
      dialog.presenter.takeView(dialog);
      // Dropping the view on dismiss pairs with the takeView above, so the presenter does not keep
      // a dismissed dialog.
      dialog.setOnDismissListener(d -> dialog.presenter.dropView(dialog));
      return Single.just(dialog);
    }
  }
}
