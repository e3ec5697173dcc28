/*
 * Runs the manage-coupons flow: showFirstScreen pushes a loyalty status into a relay, and a
 * scope-bound subscription rebuilds the coupon list from it with every item unchecked. The screen
 * toggles items through couponClicked, and getCouponsToBeVoided collects the checked coupon ids
 * used by the confirm copy and the voiding screen. The item list is shared state re-emitted on
 * every change, and while the flow is active it is written to and read from the saved-instance
 * bundle. success() publishes the result and then resets the flow through complete().
 */
package com.squareup.ui.crm.v2.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.checkout.HoldsCoupons;
import com.squareup.container.Flows;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.cards.loyalty.ConfirmVoidCouponDialogScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen.CouponItem;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen.ScreenData;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

/**
 * Flow for Manage Coupons & Rewards.
 */
public class ManageCouponsAndRewardsFlow
    implements Bundler, ManageCouponsAndRewardsScreen.Runner, VoidingCouponsScreen.Runner {
  private final Flow flow;
  private final Res res;

  private CrmScope crmPath;
  /**
   * True from showFirstScreen until complete(); it gates both saving and restoring of the coupon
   * list.
   */
  private boolean active;

  private BehaviorSubject<List<CouponItem>> couponItems =
      BehaviorSubject.create(Collections.emptyList());
  /**
   * Not saved to the bundle, so after a restore only couponItems carries the coupons and their
   * checked flags.
   */
  private BehaviorRelay<GetLoyaltyStatusForContactResponse> loyaltyStatus = BehaviorRelay.create();

  private final PublishRelay<Unit> result = PublishRelay.create();

  @Inject public ManageCouponsAndRewardsFlow(Flow flow, Res res) {
    this.flow = flow;
    this.res = res;
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;

    active = savedInstanceState.getBoolean("active");
    if (active) {
      List<Coupon> coupons = Protos.loadProtos(Coupon.ADAPTER, savedInstanceState, "coupons");
      // The two lists are parallel by index; a checked flag stored as 1 means checked and any
      // other value means unchecked.
      ArrayList<Integer> couponsChecked = savedInstanceState.getIntegerArrayList("couponsChecked");
      List<ManageCouponsAndRewardsScreen.CouponItem> couponItems = new ArrayList<>(coupons.size());
      for (int index = 0; index < coupons.size(); index++) {
        couponItems.add(
            new CouponItem(coupons.get(index), couponsChecked.get(index) == 1));
      }

      // Replaces the list the subscription built, so the user's selections survive the restore.
      this.couponItems.onNext(couponItems);
    }
  }

  @Override public void onSave(Bundle outState) {
    if (active) {
      outState.putBoolean("active", active);

      List<Coupon> coupons = new ArrayList<>();
      ArrayList<Integer> couponsChecked = new ArrayList<>();
      for (CouponItem item : couponItems.getValue()) {
        coupons.add(item.coupon);
        // For example coupons [A checked, B unchecked] are stored as coupons [A, B] and
        // couponsChecked [1, 0].
        couponsChecked.add(item.checked ? 1 : 0);
      }

      outState.putIntegerArrayList("couponsChecked", couponsChecked);
      outState.putByteArray("coupons", ProtosPure.encodeOrNull(coupons));
    }
  }

  @Override public void onEnterScope(MortarScope scope) {
    crmPath = (CrmScope) RegisterTreeKey.get(scope);

    // Each status emission discards earlier selections, since every coupon starts unchecked.
    MortarScopesRx1.unsubscribeOnExit(scope, loyaltyStatus.subscribe(it -> {
      List<CouponItem> couponItems = new ArrayList<>();
      for (Coupon coupon : it.coupon) {
        couponItems.add(new CouponItem(coupon, false));
      }

      this.couponItems.onNext(couponItems);
    }));
  }

  @Override public void onExitScope() {
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  public void showFirstScreen(GetLoyaltyStatusForContactResponse status) {
    active = true;
    loyaltyStatus.call(status);
    // The status is emitted before the screen is shown so the list is already built when the
    // screen subscribes.
    flow.set(new ManageCouponsAndRewardsScreen(crmPath));
  }

  private void complete() {
    active = false;
    couponItems.onNext(Collections.emptyList());
  }

  public Observable<Unit> onResult() {
    return result;
  }

  @Override public Observable<ManageCouponsAndRewardsScreen.ScreenData> manageCouponsAndRewardsScreenData() {
    return couponItems.map(ScreenData::new);
  }

  @Override public void cancelManageCouponsAndRewards() {
    Flows.goBackFrom(flow, ManageCouponsAndRewardsScreen.class);
    complete();
  }

  @Override public void couponClicked(CouponItem item) {
    // Mutates the item in place and re-emits the same list object so subscribers redraw with the
    // new flag.
    item.checked = !item.checked;
    couponItems.onNext(couponItems.getValue());
  }

  @Override public void showConfirmVoid() {
    flow.set(new ConfirmVoidCouponDialogScreen(crmPath));
  }

  @Override public void confirmVoid() {
    // Removes the confirm dialog and the manage screen from history and adds the voiding screen in
    // their place.
    Flows.goBackPastAndAdd(flow, new VoidingCouponsScreen(crmPath),
        ConfirmVoidCouponDialogScreen.class,
        ManageCouponsAndRewardsScreen.class);
  }

  @Override public String getConfirmCopy() {
    int couponsToBeCount = getCouponsToBeVoided().size();
    // Only exactly one coupon uses the singular text; any other count, including zero, uses the
    // plural phrase with the number filled in.
    if (couponsToBeCount == 1) {
      return res.getString(R.string.crm_coupons_and_rewards_void_confirm_single);
    }

    return res.phrase(R.string.crm_coupons_and_rewards_void_confirm_plural)
        .put("number", couponsToBeCount)
        .format()
        .toString();
  }

  @Override public HoldsCoupons getHoldsCoupons() {
    // Comes from the scope captured in onEnterScope, so that method must have run first.
    return crmPath.holdsCoupons;
  }

  @Override public List<String> getCouponsToBeVoided() {
    // Ids are collected in list order and recomputed on every call from the current selection.
    List<String> couponsTobeVoided = new ArrayList<>();
    for (CouponItem item : couponItems.getValue()) {
      if (item.checked) {
        couponsTobeVoided.add(item.coupon.coupon_id);
      }
    }

    return couponsTobeVoided;
  }

  @Override public void success() {
    // The result goes out before the state is reset, so subscribers still see the checked coupons
    // during the callback.
    result.call(Unit.INSTANCE);
    complete();
  }

  @Override public void closeVoidingCouponsScreen() {
    // Only pops the voiding screen and leaves the flow state untouched; complete() runs only
    // through success or cancel.
    Flows.goBackPast(flow, VoidingCouponsScreen.class);
  }

}
