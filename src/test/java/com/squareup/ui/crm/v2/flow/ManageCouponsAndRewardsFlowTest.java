/*
 * Drives ManageCouponsAndRewardsFlow through selecting coupons, confirming and voiding them, and
 * reporting success. start builds the flow on a test Flow, enters it into a CRM scope and shows
 * the first screen for coupons with the given ids. The tests then read back screen data,
 * confirmation copy and history. The shared flow field lets each test look at the navigation
 * history the flow produced.
 */
package com.squareup.ui.crm.v2.flow;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.container.ContainerTreeKey;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.ui.crm.cards.loyalty.ConfirmVoidCouponDialogScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen.CouponItem;
import com.squareup.ui.main.MainActivityScope;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shadow.flow.Flow;
import shadow.flow.History;
import shadow.flow.TestFlows;
import shadow.mortar.MortarScope;

/**
 * Managing a customer's coupons: the checked ones are voided after a confirmation that counts
 * them, and the manage screens leave the history as the voiding starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCouponsAndRewardsFlowTest {
  /**
   * Set by start and read by the tests to inspect the history after each navigation step.
   */
  private Flow flow;

  private ManageCouponsAndRewardsFlow start(String... couponIds) throws Exception {
    flow = TestFlows.createResolvingCalculatedKeys(MainActivityScope.INSTANCE);
    // Real resources from the Robolectric application, so getConfirmCopy returns the actual
    // localized strings.
    ManageCouponsAndRewardsFlow manage = new ManageCouponsAndRewardsFlow(flow,
        new Res.RealRes(RuntimeEnvironment.getApplication().getResources()));
    CrmScope crm = new CrmScope(MainActivityScope.INSTANCE,
        CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET, null, null, false, null, null, null);
    manage.onEnterScope(MortarScope.buildRootScope()
        .withService(ContainerTreeKey.SERVICE_NAME, crm).build("crm"));
    List<Coupon> coupons = new ArrayList<>();
    // Each coupon carries only its id; that is all the selection and voiding logic here looks at.
    for (String id : couponIds) coupons.add(new Coupon.Builder().coupon_id(id).build());
    // Showing the first screen pushes ManageCouponsAndRewardsScreen, as the first assertion in the
    // test checks.
    manage.showFirstScreen(new GetLoyaltyStatusForContactResponse.Builder().coupon(coupons).build());
    return manage;
  }

  /**
   * Takes the first screen data the flow emits and returns its coupon rows, in the order the
   * coupons were given.
   */
  private static List<CouponItem> items(ManageCouponsAndRewardsFlow manage) {
    return manage.manageCouponsAndRewardsScreenData().toBlocking().first().couponItems;
  }

  /**
   * Trace: clicking a, then c, then b twice leaves b unselected, so [a, c] is to be voided. The
   * copy is singular for one coupon and "Void 2 coupons?" for two.
   */
  @Test public void theCheckedCouponsAreConfirmedByCountThenVoided() throws Exception {
    ManageCouponsAndRewardsFlow manage = start("a", "b", "c");
    assertTrue(flow.getHistory().top() instanceof ManageCouponsAndRewardsScreen);
    assertEquals(3, items(manage).size());

    manage.couponClicked(items(manage).get(0));
    assertEquals("Void this coupon?", manage.getConfirmCopy());
    manage.couponClicked(items(manage).get(2));
    manage.couponClicked(items(manage).get(1));
    manage.couponClicked(items(manage).get(1));
    assertEquals(asList("a", "c"), manage.getCouponsToBeVoided());
    assertEquals("Void 2 coupons?", manage.getConfirmCopy());

    manage.showConfirmVoid();
    assertTrue(flow.getHistory().top() instanceof ConfirmVoidCouponDialogScreen);
    // After confirming, the voiding screen is on top and the history size of 2 checks that only
    // one entry lies beneath it.
    manage.confirmVoid();
    History history = flow.getHistory();
    assertTrue(history.top() instanceof VoidingCouponsScreen);
    assertEquals(2, history.size());
  }

  @Test public void successReportsTheResultAndForgetsTheCoupons() throws Exception {
    ManageCouponsAndRewardsFlow manage = start("a");
    List<Object> results = new ArrayList<>();
    // Subscribing before success is needed so the single result event is captured.
    manage.onResult().subscribe(results::add);
    manage.couponClicked(items(manage).get(0));

    manage.success();

    assertEquals(1, results.size());
    assertEquals(Collections.emptyList(), items(manage));
  }
}
