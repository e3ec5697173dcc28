/*
 * Shows a confirmation dialog for dropping a non-EMV payment, and saves the screen key, meaning
 * its buyer scope and an auth-failed flag, to a parcel and restores it. The nested factory gets
 * the scope runner and permission gatekeeper from the buyer scope component in the context.
 * Confirming drops the payment only after the gatekeeper grants the permission to cancel the buyer
 * flow.
 */
package com.squareup.ui.buyer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.InBuyerScope;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Confirmation dialog for cancelling a non-EMV payment: confirming, once the seller may cancel the
 * buyer flow, drops the payment.
 */
@DialogScreen(CancelNonEmvPaymentScreen.Factory.class)
public final class CancelNonEmvPaymentScreen extends InBuyerScope {
  /**
   * Kept only through parcelling here, written as 1 or 0 and read back as true only for 1.
   */
  final boolean authFailed;
  /**
   * Reads the buyer scope and then the flag, in the same order doWriteToParcel writes them after
   * the superclass state.
   */
  public static final Parcelable.Creator<CancelNonEmvPaymentScreen> CREATOR = ContainerTreeKey.PathCreator.fromParcel(
      parcel -> {
        BuyerScope buyerScope = parcel.readParcelable(BuyerScope.class.getClassLoader());
        boolean authFailed = parcel.readInt() == 1;
        return new CancelNonEmvPaymentScreen(buyerScope, authFailed);
      });

  public CancelNonEmvPaymentScreen(BuyerScope buyerScope, boolean authFailed) {
    super(buyerScope);
    this.authFailed = authFailed;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(buyerPath, flags);
    parcel.writeInt(authFailed ? 1 : 0);
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      BuyerScopeComponent buyerComponent = Components.component(context, BuyerScopeComponent.class);
      BuyerScopeRunner scopeRunner = buyerComponent.scopeRunner();
      PermissionGatekeeper permissionGatekeeper = buyerComponent.permissionPasscodeGatekeeper();
      AlertDialog alertDialog = new ThemedAlertDialog.Builder(context)
          .setPositiveButton(R.string.discard_payment_prompt_confirm, (dialog, which) -> {
            // The drop runs only in success(), so if access is not granted the dialog's confirm
            // does nothing further.
            permissionGatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
                new PermissionGatekeeper.When() {
                  @Override public void success() {
                    scopeRunner.dropPaymentOrTender(false);
                  }
                });
          })
          .setNegativeButton(R.string.discard_payment_prompt_cancel)
          .setMessage(R.string.discard_payment_prompt_message)
          .setTitle(R.string.discard_payment_prompt_title)
          .create();
      // A tap outside the dialog does not dismiss it, so the seller has to choose a button.
      alertDialog.setCanceledOnTouchOutside(false);
      // The dialog is built synchronously, so the Single emits it at once.
      return Single.just(alertDialog);
    }
  }
}
