/*
 * Defines a dialog screen inside the customer flow that confirms sending the loyalty status. The
 * screen is parcelled as its parent path only: doWriteToParcel writes it and CREATOR reads it
 * back. The Factory builds the dialog from the Runner in the context's Component. The Runner
 * supplies the message, and the positive button calls confirmSendLoyaltyStatus, while the negative
 * button only dismisses the dialog.
 */
package com.squareup.ui.crm.cards.loyalty;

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

/** Asks whether to text the customer their loyalty status; "send" queues the message. */
@DialogScreen(ConfirmSendLoyaltyStatusDialogScreen.Factory.class)
@WithComponent(ConfirmSendLoyaltyStatusDialogScreen.Component.class)
public class ConfirmSendLoyaltyStatusDialogScreen extends InCrmScope {
  /**
   * Reads back the one Parcelable that doWriteToParcel writes after the superclass data. It uses
   * RegisterTreeKey's class loader so that the key's class resolves.
   */
  public static final Parcelable.Creator<ConfirmSendLoyaltyStatusDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ConfirmSendLoyaltyStatusDialogScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public ConfirmSendLoyaltyStatusDialogScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  public interface Runner {
    /** "Send ... to (phone)?" */
    String getConfirmSendLoyaltyStatusCopy();

    void confirmSendLoyaltyStatus();
  }

  @Subcomponent
  public interface Component {
    Runner runner();
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // The Component must be reachable from this context. The Runner is fetched once and captured
      // by the positive button's listener.
      Runner runner = Components.component(context, Component.class).runner();
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.crm_loyalty_program_section_send_status_title)
          .setMessage(runner.getConfirmSendLoyaltyStatusCopy())
          .setPositiveButton(R.string.crm_loyalty_program_section_send_status_action,
              (d, which) -> runner.confirmSendLoyaltyStatus())
          .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
          .create());
    }
  }
}
