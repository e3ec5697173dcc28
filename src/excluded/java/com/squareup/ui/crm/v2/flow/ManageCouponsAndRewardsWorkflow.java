/*
 * Drives coupon management for a contact. showFirstScreen marks the flow active, pushes the
 * loyalty status into a relay and shows the manage screen. The onEnterScope subscription turns
 * each status into a list of unchecked coupon items that the screen observes. Toggling items and
 * confirming the void leads to the voiding screen, which reads the checked coupon IDs and calls
 * success to emit on onResult and reset the list. The active flag decides whether the coupons and
 * their checked flags are saved to and restored from the Bundle.
 */
package com.squareup.ui.crm.v2.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.dagger.SingleIn;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.cards.loyalty.ConfirmVoidCouponDialogScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopes;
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

@SingleIn(CrmScope.class)
public class ManageCouponsAndRewardsWorkflow implements Bundler, ManageCouponsAndRewardsScreen.Runner, VoidingCouponsScreen.Runner {
  private boolean active;

  private CrmScope crmPath;
  private final Flow flow;
  private final Res res;

  /**
   * Starts empty, and complete() empties it again.
   */
  private BehaviorSubject<List<ManageCouponsAndRewardsScreen.CouponItem>> couponItems = BehaviorSubject.create(Collections.emptyList());
  private BehaviorRelay<GetLoyaltyStatusForContactResponse> loyaltyStatus = BehaviorRelay.create();
  private final PublishRelay<Unit> result = PublishRelay.create();

  @Inject
  public ManageCouponsAndRewardsWorkflow(final Flow flow, final Res res) {
    this.flow = flow;
    this.res = res;
  }

  @Override public void onEnterScope(MortarScope scope) {
    crmPath = (CrmScope) RegisterTreeKey.get(scope);

    // Each new status replaces the whole list, so earlier check marks are lost.
    MortarScopes.unsubscribeOnExit(scope, loyaltyStatus.subscribe(loyaltyStatus -> {
      List<ManageCouponsAndRewardsScreen.CouponItem> couponItems = new ArrayList<>();
      for (Coupon coupon : loyaltyStatus.coupon) {
        couponItems.add(new ManageCouponsAndRewardsScreen.CouponItem(coupon,false));
      }
      this.couponItems.onNext(couponItems);
    }));
  }

  @Override public void onExitScope() {
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  public void showFirstScreen(GetLoyaltyStatusForContactResponse loyaltyStatus) {
    active = true;
    this.loyaltyStatus.call(loyaltyStatus);
    flow.set(new ManageCouponsAndRewardsScreen(crmPath));
  }

  private void complete() {
    active = false;
    couponItems.onNext(Collections.emptyList());
  }

  public Observable<Unit> onResult() {
    return result;
  }

  // region ManageCouponsAndRewardsScreen Runner
  @Override
  public Observable<ManageCouponsAndRewardsScreen.ScreenData> manageCouponsAndRewardsScreenData() {
    // Wraps each emitted list in fresh screen data.
    return couponItems.map(ManageCouponsAndRewardsScreen.ScreenData::new);
  }

  @Override public void cancelManageCouponsAndRewards() {
    Flows.goBackFrom(flow, ManageCouponsAndRewardsScreen.class);
    complete();
  }

  @Override public void couponClicked(ManageCouponsAndRewardsScreen.CouponItem item) {
    // The item is changed in place, so the same list is emitted again to make observers redraw.
    item.checked = !item.checked;
    couponItems.onNext(couponItems.getValue());
  }

  @Override public void showConfirmVoid() {
    flow.set(new ConfirmVoidCouponDialogScreen(crmPath));
  }

  @Override public void confirmVoid() {
    // Replaces both the dialog and the manage screen with the voiding screen, so going back skips
    // them.
    Flows.goBackPastAndAdd(flow, new VoidingCouponsScreen(crmPath), ConfirmVoidCouponDialogScreen.class, ManageCouponsAndRewardsScreen.class);
  }
  // endregion

  // region ConfirmVoidCouponDialog Runner
  @Override public String getConfirmCopy() {
    final int couponsToBeVoided = getCouponsToBeVoided().size();
    // Exactly one coupon uses the singular string; any other count, 0 included, goes through the
    // plural phrase.
    return couponsToBeVoided == 1 ?
        res.getString(R.string.crm_coupons_and_rewards_void_confirm_single) :
        res.phrase(R.string.crm_coupons_and_rewards_void_confirm_plural)
            .put("number", couponsToBeVoided)
            .format()
            .toString();
  }
  // endregion

  // region VoidingCoupons Runner
  @Override public List<String> getCouponsToBeVoided() {
    List<String> checkedCouponIds = new ArrayList<>();
    for (ManageCouponsAndRewardsScreen.CouponItem item : couponItems.getValue()) {
      if (item.checked) {
        // Checked coupon IDs are returned in list order.
        checkedCouponIds.add(item.coupon.coupon_id);
      }
    }
    return checkedCouponIds;
  }

  @Override public void success() {
    // The result is emitted before complete() clears the list.
    result.call(Unit.INSTANCE);
    complete();
  }

  @Override public void closeVoidingCouponsScreen() {
    Flows.goBackPast(flow, VoidingCouponsScreen.class);
  }
  // endregion

  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // With false, nothing else is read and the list keeps its current value.
    active = savedInstanceState.getBoolean("active");
    if (active) {
      List<Coupon> couponList = Protos.loadProtos(Coupon.ADAPTER, savedInstanceState, "coupons");
      ArrayList<Integer> couponChecked = savedInstanceState.getIntegerArrayList("couponsChecked");

      List<ManageCouponsAndRewardsScreen.CouponItem> items = new ArrayList<>(couponList.size());
      for (int i = 0; i < couponList.size(); i++) {
        // Flags were stored as 1/0 at the same index as each coupon, e.g. [1, 0] marks only the
        // first coupon as checked.
        items.add(new ManageCouponsAndRewardsScreen.CouponItem(couponList.get(i), couponChecked.get(i) == 1));
      }
      couponItems.onNext(items);
    }
  }

  @Override public void onSave(Bundle outState) {
    // When inactive nothing is written, so onLoad reads the default false for "active".
    if (active) {
      outState.putBoolean("active", active);
      ArrayList<Coupon> couponList = new ArrayList<>();
      ArrayList<Integer> couponCheckedList = new ArrayList<>();
      for (ManageCouponsAndRewardsScreen.CouponItem item : couponItems.getValue()) {
        couponList.add(item.coupon);
        couponCheckedList.add(item.checked ? 1 : 0);
      }
      outState.putIntegerArrayList("couponsChecked", couponCheckedList);
      outState.putByteArray("coupons", ProtosPure.encodeOrNull(couponList));
    }
  }
}
