/*
 * Declares a card screen inside the CRM scope that lists every reward tier, inflating
 * crm_v2_see_all_reward_tiers and getting its coordinator from the Component found through the
 * view. Runner is what the screen's host must supply: closing the screen, the cart's coupon
 * holder, the loyalty status stream, and actions for clicking or unredeeming a tier.
 */
package com.squareup.ui.crm.v2.profile;

import android.view.View;

import com.squareup.checkout.HoldsCoupons;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
import com.squareup.dagger.Components;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.protos.client.loyalty.RewardTier;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import rx.Observable;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

@CardScreen
@WithComponent(SeeAllRewardTiersScreen.Component.class)
public final class SeeAllRewardTiersScreen extends InCrmScope
    implements LayoutScreen, CoordinatorProvider, MaybePersistent {
  public SeeAllRewardTiersScreen(RegisterTreeKey containerPath) {
    super(containerPath);
  }

  @Override public Coordinator provideCoordinator(View view) {
    // The coordinator comes from the Component reached through the view, so the view must sit
    // under a scope that carries this Component.
    return Components.<Component>component(view, Component.class).coordinator();
  }

  @Override public int screenLayout() {
    return R.layout.crm_v2_see_all_reward_tiers;
  }

  @Override public boolean isPersistent() {
    // Returning false marks this screen as one that is not persisted.
    return false;
  }

  public interface Runner {
    void cancelSeeAllRewardTiersScreen();

    HoldsCoupons getHoldsCoupons();

    Observable<GetLoyaltyStatusForContactResponse> loyaltyStatus();

    void rewardTierClicked(RewardTier rewardTier);

    void unredeemRewardTier(RewardTier rewardTier);
  }

  /**
   * Exposes the runner and the coordinator that provideCoordinator hands back for the inflated
   * view.
   */
  @Subcomponent
  public interface Component {
    Runner runner();
    SeeAllRewardTiersCoordinator coordinator();
  }
}
