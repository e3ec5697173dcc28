/*
 * Runs the loyalty points adjustment flow for one contact. showFirstScreen stores the contact's
 * loyalty status in seed, sets the adjustment to zero and shows the balance screen, and
 * goToAdjustPointsScreen records the direction and shows the adjust screen. enterAdjustment keeps
 * a signed amount that is clamped so the balance cannot go below zero. saveAdjustmentAmount feeds
 * a stream built in onEnterScope, which calls the loyalty service, then either pops both screens,
 * resets state and emits on onResult, or reports ERROR. onEnterScope must run before any screen is
 * shown, because it sets crmPath.
 */
package com.squareup.ui.crm.v2.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.dagger.SingleIn;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopes;
import com.squareup.util.Preconditions;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import javax.inject.Inject;

import kotlin.Triple;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

@SingleIn(CrmScope.class)
public class AdjustPointsWorkflow implements Bundler, ViewLoyaltyBalanceScreen.Runner, AdjustPointsScreen.Runner {
  /**
   * Empty response that stands for "no flow in progress"; complete() puts it back into seed.
   */
  private final GetLoyaltyStatusForContactResponse INACTIVE_SEED =
      new GetLoyaltyStatusForContactResponse.Builder().build();;

  private final Flow flow;
  private final LoyaltyServiceHelper loyaltyService;
  private final Features features;
  private final PublishRelay<Unit> result = PublishRelay.create();

  /**
   * Set by goToAdjustPointsScreen and cleared by complete(); enterAdjustment treats any value
   * other than ADD_POINTS, null included, as a removal.
   */
  private ViewLoyaltyBalanceScreen.Runner.AdjustmentType adjustmentType;
  private BehaviorRelay<GetLoyaltyStatusForContactResponse> seed =
      BehaviorRelay.create(INACTIVE_SEED);

  private CrmScope crmPath;

  /**
   * Signed change to the balance: positive adds points, negative removes them. It has no initial
   * value; showFirstScreen sets it to 0.
   */
  private final BehaviorRelay<Integer> adjustmentAmount = BehaviorRelay.create();
  private final BehaviorRelay<AdjustPointsScreen.AdjustPointsLoadingState> adjustPointsLoadingState =
      BehaviorRelay.create(AdjustPointsScreen.AdjustPointsLoadingState.NOT_SAVED_YET);

  /**
   * Each save passes through withLatestFrom, so a save made before any setAdjustReason call emits
   * nothing.
   */
  private final PublishRelay<Integer> saveAdjustmentAmount = PublishRelay.create();
  private final PublishRelay<LoyaltyServiceHelper.AdjustPointsReason> adjustReason =
      PublishRelay.create();

  @Inject public AdjustPointsWorkflow(
      Flow flow,
      LoyaltyServiceHelper loyaltyService,
      Features features
  ) {
    this.flow = flow;
    this.loyaltyService = loyaltyService;
    this.features = features;
  }

  @Override public void onEnterScope(MortarScope scope) {
    crmPath = (CrmScope) RegisterTreeKey.get(scope);

    // switchMap drops the result of an earlier request still in flight when a new save arrives.
    MortarScopes.unsubscribeOnExit(scope, saveAdjustmentAmount
        .withLatestFrom(seed, adjustReason, (Triple::new))
        .switchMap(triple -> {
          int existingPointNumber = getLoyaltyStatusPoints();
          // The new total uses the live adjustment, e.g. 10 existing points and an adjustment of
          // -3 give 7.
          int newPointNumber = adjustmentAmount.getValue() + existingPointNumber;
          // Throws if the total is negative; enterAdjustment clamps the amount so that it is not.
          Preconditions.checkState(newPointNumber >= 0, "Balance cannot go negative!");
          // Requires at least one loyalty status entry; its customer identifier names the account
          // being adjusted.
          String existingPointType = triple.getSecond().loyalty_status.get(0).customer_identifier;
          // The state becomes LOADING when the request is subscribed to; an error reply sets it to
          // ERROR.
          return RxJavaInterop
              .toV1Single(loyaltyService.adjustPunches(
                  existingPointType,
                  existingPointNumber,
                  newPointNumber,
                  triple.getThird()))
              .toObservable()
              .doOnSubscribe(() -> adjustPointsLoadingState.call(
                  AdjustPointsScreen.AdjustPointsLoadingState.LOADING));
        })
        .subscribe(adjustPunchesResponse -> adjustPunchesResponse.handle(
            response -> {
              // Both screens are popped and state is reset before the result is emitted.
              Flows.goBackPast(flow, AdjustPointsScreen.class, ViewLoyaltyBalanceScreen.class);
              complete();
              result.call(Unit.INSTANCE);
            },
            error -> adjustPointsLoadingState.call(AdjustPointsScreen.AdjustPointsLoadingState.ERROR)
        ))
    );
  }

  @Override public void onExitScope() {
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
  }

  @Override public void onSave(Bundle outState) {
  }

  /**
   * Needs crmPath from onEnterScope to build the screen.
   */
  public void showFirstScreen(GetLoyaltyStatusForContactResponse loyaltyStatus) {
    seed.call(loyaltyStatus);
    adjustmentAmount.call(0);
    flow.set(new ViewLoyaltyBalanceScreen(crmPath));
  }

  /**
   * Returns every piece of flow state to its starting value, so the next showFirstScreen starts
   * fresh.
   */
  private void complete() {
    adjustmentType = null;
    adjustmentAmount.call(0);
    adjustPointsLoadingState.call(AdjustPointsScreen.AdjustPointsLoadingState.NOT_SAVED_YET);
    seed.call(INACTIVE_SEED);
  }

  public Observable<Unit> onResult() {
    return result;
  }

  @Override public int getLoyaltyStatusPoints() {
    return LoyaltyServiceHelper.getPointsFromGetLoyaltyStatus(this.seed.getValue());
  }

  // region ViewLoyaltyBalanceScreen Runner
  @Override public void closeViewLoyaltyBalanceScreen() {
    // Leaving from the balance screen ends the flow without emitting a result.
    Flows.goBackFrom(flow, ViewLoyaltyBalanceScreen.class);
    complete();
  }

  @Override
  public void goToAdjustPointsScreen(ViewLoyaltyBalanceScreen.Runner.AdjustmentType adjustmentType) {
    this.adjustmentType = adjustmentType;
    flow.set(new AdjustPointsScreen(crmPath));
  }
  // endregion

  // region AdjustPoints Runner
  @Override public ViewLoyaltyBalanceScreen.Runner.AdjustmentType getAdjustmentType() {
    return adjustmentType;
  }

  @Override public Observable<AdjustPointsScreen.AdjustPointsLoadingState> adjustPointsLoadingState() {
    return adjustPointsLoadingState;
  }

  @Override public void saveAdjustmentAmount() {
    saveAdjustmentAmount.call(adjustmentAmount.getValue());
  }

  @Override public Observable<Integer> currentAdjustment() {
    // The screen shows only the magnitude: an adjustment of -3 shows as 3.
    return adjustmentAmount.map(it -> Math.abs(it));
  }

  @Override public void enterAdjustment(int newPoint) {
    int multiplier = getAdjustmentType()
        == ViewLoyaltyBalanceScreen.Runner.AdjustmentType.ADD_POINTS ? 1 : -1;
    newPoint *= multiplier;
    int existingPoints = getLoyaltyStatusPoints();
    // Clamp example: 5 existing points, remove 8 gives -8, and 5 - 8 < 0, so the amount becomes
    // -5.
    if (existingPoints + newPoint < 0) {
      newPoint = -existingPoints;
    }
    adjustmentAmount.call(newPoint);
  }

  @Override public void closeAdjustPointsScreen() {
    // Only the amount is reset; seed stays, so the balance screen still has its data.
    adjustmentAmount.call(0);
    Flows.goBackFrom(flow, AdjustPointsScreen.class);
  }

  @Override public void setAdjustReason(@NotNull LoyaltyServiceHelper.AdjustPointsReason reason) {
    adjustReason.call(reason);
  }

  @Override public boolean shouldShowSmsDisclaimer() {
    // The SMS disclaimer appears only when the feature flag is on and points are being removed.
    return features.isEnabled(Features.Feature.LOYALTY_ADJUST_POINTS_SMS)
        && adjustmentType == ViewLoyaltyBalanceScreen.Runner.AdjustmentType.REMOVE_POINTS;
  }
  // endregion
}
