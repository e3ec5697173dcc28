/*
 * Defines a dialog screen in the CRM path that asks before a card on file is unlinked from a
 * customer. The screen holds only crmPath, which doWriteToParcel writes and CREATOR reads back.
 * When the dialog is needed, Factory takes the CardOnFileSectionRunner and Res from the component
 * on the context, puts the contact's full name into the body text, and wires the positive button
 * to the runner's unlinkInstrumentConfirmClicked. Cancel only dismisses the dialog.
 */
package com.squareup.ui.crm.cards;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.crm.v2.profile.CardOnFileSectionRunner;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/** Asks whether to remove a card on file from the customer; "remove" unlinks it. */
@DialogScreen(ConfirmRemoveCardDialogScreen.Factory.class)
@WithComponent(ConfirmRemoveCardDialogScreen.Component.class)
public class ConfirmRemoveCardDialogScreen extends InCrmScope {
  /**
   * Reads back the single crmPath parcelable that doWriteToParcel writes after the superclass
   * data; a change to one side needs the same change to the other.
   */
  public static final Parcelable.Creator<ConfirmRemoveCardDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ConfirmRemoveCardDialogScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public ConfirmRemoveCardDialogScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  @Subcomponent
  public interface Component {
    CardOnFileSectionRunner runner();

    Res res();
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // Relies on the dialog's context carrying this screen's Component, which supplies both the
      // runner and Res.
      Component component = Components.component(context, Component.class);
      CardOnFileSectionRunner runner = component.runner();
      Res res = component.res();
      // The name is read once, when the dialog is built, from the contact the runner holds for
      // this dialog; a later change to that contact does not update the text.
      String name =
          RolodexContactHelper.getFullName(runner.getContactForUnlinkInstrumentDialog(), res);
      // The dialog is built right away and wrapped with Single.just, so all of this work happens
      // during create rather than on subscription.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.crm_cardonfile_unlink_confirm_title)
          .setMessage(res.phrase(R.string.crm_cardonfile_unlink_confirm_body)
              .put("name", name)
              .format())
          .setPositiveButton(R.string.crm_cardonfile_unlink_confirm_action,
              (d, which) -> runner.unlinkInstrumentConfirmClicked())
          .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
          .create());
    }
  }
}
