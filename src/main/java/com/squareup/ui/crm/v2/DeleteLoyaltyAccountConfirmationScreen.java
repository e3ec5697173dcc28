/*
 * Confirms before a loyalty account is deleted. The screen is keyed by its CRM path, which it
 * writes to a parcel and reads back so it survives being saved and restored. When the dialog is
 * needed, Factory finds the Runner through the component on the context and takes the message text
 * from it. Each way out goes back to the runner: the delete button calls deleteLoyaltyAccount, and
 * the cancel button or cancelling the dialog calls cancelDeleteLoyaltyAccount.
 */
package com.squareup.ui.crm.v2;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/** Asks whether to delete the customer's loyalty account; "delete" goes on to deleting it. */
@DialogScreen(DeleteLoyaltyAccountConfirmationScreen.Factory.class)
@WithComponent(DeleteLoyaltyAccountConfirmationScreen.Component.class)
public class DeleteLoyaltyAccountConfirmationScreen extends InCrmScope {
  /**
   * Mirrors doWriteToParcel: it reads back the CRM path written there, using RegisterTreeKey's
   * class loader.
   */
  public static final Parcelable.Creator<DeleteLoyaltyAccountConfirmationScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new DeleteLoyaltyAccountConfirmationScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public DeleteLoyaltyAccountConfirmationScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  public interface Runner {
    String getDeleteLoyaltyAccountConfirmationText();

    void deleteLoyaltyAccount();

    void cancelDeleteLoyaltyAccount();
  }

  @Subcomponent
  public interface Component {
    Runner runner();
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      Runner runner = Components.component(context, Component.class).runner();
      // The message is read once, while the dialog is built, so later changes to the runner's text
      // show only in a newly created dialog.
      Dialog dialog = new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.crm_loyalty_delete_account_title)
          .setMessage(runner.getDeleteLoyaltyAccountConfirmationText())
          .setPositiveButton(R.string.crm_loyalty_delete_account_action,
              (d, which) -> runner.deleteLoyaltyAccount())
          .setNegativeButton(R.string.cancel, (d, which) -> runner.cancelDeleteLoyaltyAccount())
          .setOnCancelListener(d -> runner.cancelDeleteLoyaltyAccount())
          .create();
      // The dialog is already built, so the Single emits it at once with no deferred work.
      return Single.just(dialog);
    }
  }
}
