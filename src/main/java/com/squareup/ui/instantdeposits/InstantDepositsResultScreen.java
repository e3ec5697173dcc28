/*
 * A card screen that carries the deposit amount across parceling. The amount is written as a
 * single Serializable and read back by CREATOR in the same form, and the result view named by
 * screenLayout is injected through the Component subcomponent.
 */
package com.squareup.ui.instantdeposits;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.activity.InActivityAppletScope;

import dagger.Subcomponent;

/**
 * Card of the activity applet showing how an instant deposit of {@link #depositAmount} went; the
 * outcome comes from the applet scope runner.
 */
@CardScreen
@WithComponent(InstantDepositsResultScreen.Component.class)
public final class InstantDepositsResultScreen extends InActivityAppletScope
    implements LayoutScreen {
  final Money depositAmount;

  public InstantDepositsResultScreen(Money depositAmount) {
    this.depositAmount = depositAmount;
  }

  @Override protected void doWriteToParcel(android.os.Parcel dest, int flags) {
    // Only the amount is written, so CREATOR reads exactly one Serializable back.
    dest.writeSerializable(depositAmount);
  }

  /**
   * Must mirror doWriteToParcel: the one serialized Money is read and cast back.
   */
  public static final Parcelable.Creator<InstantDepositsResultScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> new InstantDepositsResultScreen((Money) in.readSerializable()));

  @Override public int screenLayout() {
    return R.layout.instant_deposits_result_view;
  }

  @Subcomponent
  public interface Component {
    void inject(InstantDepositsResultView view);
  }
}
