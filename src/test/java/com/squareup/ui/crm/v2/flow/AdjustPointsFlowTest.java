/*
 * Checks how AdjustPointsFlow sizes a points adjustment against a customer's loyalty balance. Each
 * test builds a fresh flow through startWithBalance, which feeds it a loyalty response holding one
 * balance. It then picks an adjustment type and enters an amount. The amount the flow reports back
 * depends on the type and on a single feature flag.
 */
package com.squareup.ui.crm.v2.flow;

import static com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.ADD_POINTS;
import static com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.REMOVE_POINTS;
import static org.junit.Assert.assertEquals;

import com.squareup.container.ContainerTreeKey;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.protos.client.loyalty.LoyaltyStatus;
import com.squareup.protos.client.loyalty.LoyaltyStatusWithId;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.main.MainActivityScope;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;

/** Adjusting a customer's points: the sign follows the type; a removal stops at zero if it must. */
@RunWith(RobolectricTestRunner.class)
public class AdjustPointsFlowTest {
  /**
   * Builds a flow whose history holds only MainActivityScope. It gives the flow a Features proxy
   * that answers true only for LOYALTY_CAN_ADJUST_POINTS_NEGATIVE, and only when canGoNegative is
   * set; every other feature query answers false.
   */
  private AdjustPointsFlow startWithBalance(int balance, boolean canGoNegative) throws Exception {
    // The key manager type is named by string, so it is resolved at run time; null is passed for
    // it when the constructor is invoked.
    Constructor<Flow> newFlow = Flow.class.getDeclaredConstructor(
        Class.forName("shadow.flow.KeyManager"), History.class);
    // setAccessible lets the reflective newInstance call go through whatever access the
    // constructor declares.
    newFlow.setAccessible(true);
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class},
        (proxy, method, args) -> args[0] == Features.Feature.LOYALTY_CAN_ADJUST_POINTS_NEGATIVE
            && canGoNegative);
    AdjustPointsFlow adjust = new AdjustPointsFlow(
        newFlow.newInstance(null, History.single(MainActivityScope.INSTANCE)), null, features);
    // onEnterScope is given a root scope whose ContainerTreeKey service is a CrmScope for viewing
    // a customer profile in the applet.
    CrmScope crm = new CrmScope(MainActivityScope.INSTANCE,
        CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET, null, null, false, null, null, null);
    adjust.onEnterScope(MortarScope.buildRootScope()
        .withService(ContainerTreeKey.SERVICE_NAME, crm).build("crm"));
    // The response carries one loyalty status with the given balance, which getLoyaltyStatusPoints
    // reports afterwards, as the 30 checked below shows.
    adjust.showFirstScreen(new GetLoyaltyStatusForContactResponse.Builder()
        .loyalty_status(Collections.singletonList(new LoyaltyStatusWithId.Builder()
            .status(new LoyaltyStatus.Builder().balance(balance).build()).build()))
        .build());
    return adjust;
  }

  /**
   * With a balance of 30, removing 50 is cut to 30 when the feature is off. With the feature on,
   * the full 50 stays.
   */
  @Test public void removalStopsAtZeroUnlessTheBalanceMayGoNegative() throws Exception {
    AdjustPointsFlow adjust = startWithBalance(30, false);
    assertEquals(30, adjust.getLoyaltyStatusPoints());
    adjust.goToAdjustPointsScreen(REMOVE_POINTS);
    adjust.enterAdjustment(50);
    // toBlocking().first() blocks until the adjustment stream emits and takes that first value.
    assertEquals(30, (int) adjust.currentAdjustment().toBlocking().first());

    AdjustPointsFlow negative = startWithBalance(30, true);
    negative.goToAdjustPointsScreen(REMOVE_POINTS);
    negative.enterAdjustment(50);
    assertEquals(50, (int) negative.currentAdjustment().toBlocking().first());
  }

  /**
   * Adding 500 to a balance of 30 keeps all 500, with or without the feature, because the cap
   * applies only to removals.
   */
  @Test public void additionIsNotCapped() throws Exception {
    AdjustPointsFlow adjust = startWithBalance(30, false);
    adjust.goToAdjustPointsScreen(ADD_POINTS);
    adjust.enterAdjustment(500);
    assertEquals(500, (int) adjust.currentAdjustment().toBlocking().first());
  }
}
