/*
 * Defines a dialog screen inside the customer flow that confirms voiding coupons. Its Component
 * hands out ManageCouponsAndRewardsScreen's Runner, so the message and the void action come from
 * the coupons screen's runner. The screen is parcelled as its parent path only: doWriteToParcel
 * writes it after the superclass data, and CREATOR reads it back.
 */
package com.squareup.ui.crm.cards.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/** Asks whether to void the checked coupons; "void" goes on to voiding them. */
@DialogScreen(ConfirmVoidCouponDialogScreen.Factory.class)
@WithComponent(ConfirmVoidCouponDialogScreen.Component.class)
public class ConfirmVoidCouponDialogScreen extends InCrmScope {
  public static final Parcelable.Creator<ConfirmVoidCouponDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ConfirmVoidCouponDialogScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public ConfirmVoidCouponDialogScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(android.os.Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  @Subcomponent
  public interface Component {
    ManageCouponsAndRewardsScreen.Runner runner();
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      ManageCouponsAndRewardsScreen.Runner runner =
          Components.component(context, Component.class).runner();
      // This dialog has no title, so the runner's confirm copy is its only text. Cancel only
      // dismisses the dialog and calls nothing on the runner.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setMessage(runner.getConfirmCopy())
          .setPositiveButton(R.string.crm_coupons_and_rewards_void_action,
              (d, which) -> runner.confirmVoid())
          .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
          .create());
    }
  }
}
