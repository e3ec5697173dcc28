package com.squareup.referrals;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.InMainActivityScope;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

/** Invites another business for free processing: the seller's referral link and its reward. */
public final class ReferralScreen extends InMainActivityScope
    implements LayoutScreen, CoordinatorProvider {
  /** Where the screen shows: in onboarding (a later button, no action bar) or with an action bar. */
  public enum Style {
    ONBOARDING,
    ACTION_BAR,
    ACTION_BAR_MAYBE_MASTER_DETAIL
  }

  public interface Component {
    ReferralCoordinator referralCoordinator();
  }

  public final Style style;

  public ReferralScreen(Style style) {
    this.style = style;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    parcel.writeInt(style.ordinal());
  }

  @Override public int screenLayout() {
    return R.layout.referral_view;
  }

  @Override public Coordinator provideCoordinator(View view) {
    return Components.component(view, Component.class).referralCoordinator();
  }

  public static final Parcelable.Creator<ReferralScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new ReferralScreen(Style.values()[in.readInt()]));
}
