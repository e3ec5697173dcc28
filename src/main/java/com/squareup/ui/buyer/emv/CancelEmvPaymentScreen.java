/*
 * Builds a dialog screen inside the EMV scope that asks whether to discard the payment. It saves
 * only its EmvScope to a parcel and is rebuilt from it, and its Factory builds the dialog from the
 * scope's component. Confirming hands the cancel to the permission gatekeeper for
 * CANCEL_BUYER_FLOW, which lets the runner cancel the payment only on success; the negative button
 * just closes the dialog.
 */
package com.squareup.ui.buyer.emv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;

/**
 * Confirmation dialog for cancelling an EMV payment (the PIN pad's cancel); on confirm, once the
 * seller may cancel the buyer flow, the scope's runner cancels the payment on the reader. Written
 * from its caller ({@code EmvScope.Runner.exit}), as the non-EMV cancel dialog.
 */
@DialogScreen(CancelEmvPaymentScreen.Factory.class)
public final class CancelEmvPaymentScreen extends InEmvScope {
  /**
   * Reads back the one EmvScope that doWriteToParcel writes, using EmvScope's class loader; the
   * reader and writer must stay in step.
   */
  public static final Parcelable.Creator<CancelEmvPaymentScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new CancelEmvPaymentScreen(
          parcel.readParcelable(EmvScope.class.getClassLoader())));

  public CancelEmvPaymentScreen(EmvScope emvPath) {
    super(emvPath);
  }

  @Override protected void doWriteToParcel(android.os.Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    // This is the only extra value written, so any field added to the screen needs a matching read
    // in CREATOR.
    parcel.writeParcelable(emvPath, flags);
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      EmvScope.Component component = Components.component(context, EmvScope.Component.class);
      EmvScope.Runner runner = component.scopeRunner();
      PermissionGatekeeper permissionGatekeeper = component.permissionPasscodeGatekeeper();
      // Confirming does not cancel by itself: the cancel waits for the gatekeeper's success
      // callback for CANCEL_BUYER_FLOW.
      AlertDialog alertDialog = new ThemedAlertDialog.Builder(context)
          .setPositiveButton(R.string.discard_payment_prompt_confirm, (dialog, which) ->
              permissionGatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
                  new PermissionGatekeeper.When() {
                    // Only this path reaches runner.cancelPayment from the dialog.
                    @Override public void success() {
                      runner.cancelPayment();
                    }
                  }))
          .setNegativeButton(R.string.discard_payment_prompt_cancel)
          .setMessage(R.string.discard_payment_prompt_message)
          .setTitle(R.string.discard_payment_prompt_title)
          .create();
      // Touching outside does not dismiss the dialog, so the seller has to choose a button or
      // cancel it another way.
      alertDialog.setCanceledOnTouchOutside(false);
      // The dialog is already built, so the Single emits it right away.
      return Single.just(alertDialog);
    }
  }
}
