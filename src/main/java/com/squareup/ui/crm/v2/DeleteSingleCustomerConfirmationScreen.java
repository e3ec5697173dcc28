/*
 * Confirms before one customer's profile is deleted. The CRM path is the screen's only state: it
 * goes into the parcel after the superclass data and comes back out through CREATOR. Factory gets
 * the Runner from the component on the dialog's context, uses its text as the message, and maps
 * the two buttons and the dialog's cancel listener onto the runner's delete and cancel calls.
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

/** Asks whether to delete the customer; "delete" deletes the customer's profile. */
@DialogScreen(DeleteSingleCustomerConfirmationScreen.Factory.class)
@WithComponent(DeleteSingleCustomerConfirmationScreen.Component.class)
public class DeleteSingleCustomerConfirmationScreen extends InCrmScope {
  /**
   * Rebuilds the screen from the one parcelable that doWriteToParcel adds, loaded with
   * RegisterTreeKey's class loader; the two must change together.
   */
  public static final Parcelable.Creator<DeleteSingleCustomerConfirmationScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new DeleteSingleCustomerConfirmationScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public DeleteSingleCustomerConfirmationScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  public interface Runner {
    /** Tells what is lost with the profile (and that a loyalty account's owner is texted). */
    String getDeleteProfileConfirmationText();

    void deleteSingleCustomer();

    /**
     * Reached both from the cancel button and when the dialog itself is cancelled, so both ways
     * out end the same way.
     */
    void cancelDeleteSingleCustomer();
  }

  @Subcomponent
  public interface Component {
    Runner runner();
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      Runner runner = Components.component(context, Component.class).runner();
      // The runner's text is fetched when the dialog is built, not when it is shown.
      Dialog dialog = new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.crm_confirm_customer_deletion_one_title)
          .setMessage(runner.getDeleteProfileConfirmationText())
          .setPositiveButton(R.string.crm_confirm_customer_deletion_action,
              (d, which) -> runner.deleteSingleCustomer())
          .setNegativeButton(R.string.cancel, (d, which) -> runner.cancelDeleteSingleCustomer())
          .setOnCancelListener(d -> runner.cancelDeleteSingleCustomer())
          .create();
      // Single.just hands back the dialog that was just built, already created.
      return Single.just(dialog);
    }
  }
}
