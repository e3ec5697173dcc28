/*
 * Defines the CRM-scoped dialog shown when a phone number being saved to a loyalty account
 * conflicts with another contact. Its Factory reaches this screen's subcomponent through the
 * shared customer profile component in the context, takes the Runner, Res and PhoneNumberHelper
 * from it, and builds a themed alert whose message carries the formatted conflicting number. The
 * three buttons hand the user's choice to the Runner: view the other contact, cancel, or go on to
 * a merge proposal. Only the CrmScope is stored when the screen is parceled, and the screen
 * reports itself as not persistent.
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
import com.squareup.sdk.reader.api.R;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.util.Res;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import dagger.Subcomponent;

import io.reactivex.Single;

import javax.inject.Inject;

import shadow.com.squareup.workflow.DialogFactory;

@DialogScreen(UpdateLoyaltyPhoneConflictDialogScreen.Factory.class)
public class UpdateLoyaltyPhoneConflictDialogScreen extends InCrmScope implements MaybePersistent {
  /**
   * Delegates to fromParcel, which rebuilds the screen from the single CrmScope in the parcel.
   */
  public static final Parcelable.Creator<UpdateLoyaltyPhoneConflictDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(UpdateLoyaltyPhoneConflictDialogScreen::fromParcel);

  @Inject public UpdateLoyaltyPhoneConflictDialogScreen(CrmScope crmScope) {
    super(crmScope);
  }

  private static UpdateLoyaltyPhoneConflictDialogScreen fromParcel(Parcel in) {
    CrmScope crmScope = in.readParcelable(CrmScope.class.getClassLoader());
    return new UpdateLoyaltyPhoneConflictDialogScreen(crmScope);
  }

  /**
   * Fills the "number" placeholder of the message phrase with the number as formatted by
   * PhoneNumberHelper, then turns the result into a plain String.
   */
  private static String formatConflictMessage(String phoneNumber, Res res,
      PhoneNumberHelper phoneHelper) {
    return res.phrase(
        R.string.crm_update_loyalty_conflict_message).put("number", phoneHelper.format(phoneNumber))
        .format()
        .toString();
  }

  @Override public boolean isPersistent() {
    return false;
  }

  /**
   * Supplies the conflicting number and receives the dialog's three button actions.
   */
  public interface Runner {
    String getConflictingPhoneNumber();

    void showConflictingContact();

    void showLoyaltyMergeProposal();

    void cancelUpdateLoyaltyPhoneConflictScreen();
  }

  @Subcomponent
  public interface Component {
    Runner runner();

    Res res();

    PhoneNumberHelper phoneHelper();
  }

  public static final class Factory implements DialogFactory {

    @Override public Single<Dialog> create(Context context) {
      CrmScope.SharedCustomerProfileComponent component =
          Components.component(context, CrmScope.SharedCustomerProfileComponent.class);
      // Runner, Res and the phone helper each come from a separate updateLoyaltyConflictScreen()
      // call on the shared component.
      Runner runner = component.updateLoyaltyConflictScreen().runner();

      Res res = component.updateLoyaltyConflictScreen().res();
      PhoneNumberHelper phoneNumberHelper = component.updateLoyaltyConflictScreen().phoneHelper();

      // Neutral shows the conflicting contact, negative cancels and positive proposes a merge; the
      // buttons are stacked vertically, and the number is read from the runner once, when the
      // dialog is built.
      Dialog dialog = new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.crm_update_loyalty_conflict_title)
          .setNeutralButton(R.string.crm_update_loyalty_conflict_neutral,
              (d, which) -> runner.showConflictingContact())
          .setNegativeButton(R.string.crm_update_loyalty_conflict_negative,
              (d, which) -> runner.cancelUpdateLoyaltyPhoneConflictScreen())
          .setPositiveButton(R.string.crm_update_loyalty_conflict_positive,
              (d, which) -> runner.showLoyaltyMergeProposal())
          .setMessage(
              formatConflictMessage(runner.getConflictingPhoneNumber(), res, phoneNumberHelper))
          .setVerticalButtonOrientation()
          .create();

      // The dialog is built synchronously, so it is handed back in an already-completed Single.
      return Single.just(dialog);
    }
  }
}
