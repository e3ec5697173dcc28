/*
 * Declares a non-persistent card screen in the CRM scope. It inflates the view-all coupons layout
 * and gets its coordinator from a Dagger subcomponent looked up from the view. The Runner
 * interface is what that coordinator calls for data and navigation.
 */
package com.squareup.ui.crm.v2.profile;

import android.view.View;

import com.squareup.checkout.HoldsCoupons;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
import com.squareup.dagger.Components;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import rx.Observable;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

@CardScreen
@WithComponent(AllCouponsAndRewardsScreen.Component.class)
public class AllCouponsAndRewardsScreen extends InCrmScope
    implements LayoutScreen, CoordinatorProvider, MaybePersistent {

  public AllCouponsAndRewardsScreen(RegisterTreeKey key) {
    super(key);
  }

  @Override public int screenLayout() {
    return R.layout.crm_v2_view_all_coupons_and_rewards_screen;
  }

  /**
   * Resolves the coordinator through the Component interface declared below, using the view to
   * locate it.
   */
  @Override public Coordinator provideCoordinator(View view) {
    return Components.component(view, Component.class).coordinator();
  }

  @Subcomponent
  public interface Component {
    Runner runner();

    AllCouponsAndRewardsCoordinator coordinator();
  }

  public interface Runner {
    Observable<GetLoyaltyStatusForContactResponse> loyaltyStatus();

    void showManageCouponsAndRewardsScreen();

    void closeAllCouponsAndRewardsScreen();

    /**
     * May return null; the coordinator then disables row clicks and in-cart colouring.
     */
    HoldsCoupons getHoldsCoupons();
  }

  @Override public boolean isPersistent() {
    return false;
  }
}
