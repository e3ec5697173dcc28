/*
 * Runs the loyalty point adjustment flow: showFirstScreen seeds the customer's loyalty status and
 * opens the balance screen, goToAdjustPointsScreen records whether points are added or removed,
 * and enterAdjustment keeps a signed amount in a relay. A save request is joined with the latest
 * seed and reason inside a scope-bound subscription, which calls the loyalty service and publishes
 * LOADING, ERROR or a result. The subscription set up in onEnterScope must exist before a save is
 * requested, and complete() resets every relay so the next run starts from a blank seed and a zero
 * amount.
 */
package com.squareup.ui.crm.v2.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.Features.Feature;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen.AdjustPointsLoadingState;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Preconditions;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import javax.inject.Inject;

import kotlin.Triple;
import kotlin.Unit;

import rx.Observable;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

import static com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen.AdjustPointsLoadingState.ERROR;
import static com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen.AdjustPointsLoadingState.LOADING;
import static com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen.AdjustPointsLoadingState.NOT_SAVED_YET;
import static com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.ADD_POINTS;
import static com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.REMOVE_POINTS;

/**
 * Flow for Adjust Loyalty Point,
 * the entry point is {@link ViewLoyaltyBalanceScreen}
 */
public class AdjustPointsFlow implements Bundler, ViewLoyaltyBalanceScreen.Runner, AdjustPointsScreen.Runner {
  private final Flow flow;
  private final LoyaltyServiceHelper loyaltyService;
  private final Features features;
  /**
   * Set by goToAdjustPointsScreen and cleared by complete(); it decides the sign in
   * enterAdjustment and whether the SMS disclaimer shows.
   */
  private AdjustmentType adjustmentType;

  private CrmScope crmPath;

  /**
   * Empty response the seed falls back to whenever no adjustment is in progress, both at
   * construction and after complete().
   */
  private final GetLoyaltyStatusForContactResponse INACTIVE_SEED =
      new GetLoyaltyStatusForContactResponse.Builder().build();
  private BehaviorRelay<GetLoyaltyStatusForContactResponse> seed = BehaviorRelay.create(INACTIVE_SEED);

  private final PublishRelay<Unit> result = PublishRelay.create();
  /**
   * Holds the signed adjustment: positive when adding points, negative when removing;
   * showFirstScreen, complete and closeAdjustPointsScreen put it back to 0.
   */
  private final BehaviorRelay<Integer> adjustmentAmount = BehaviorRelay.create();
  private final BehaviorRelay<AdjustPointsLoadingState> adjustPointsLoadingState =
      BehaviorRelay.create(NOT_SAVED_YET);
  /**
   * Fires once per save tap with the current amount; the pipeline in onEnterScope turns each
   * firing into a service call.
   */
  private final PublishRelay<Integer> saveAdjustmentAmount = PublishRelay.create();
  /**
   * withLatestFrom drops save requests until this relay has emitted at least once, so a reason
   * must be set before saving has any effect.
   */
  private final PublishRelay<LoyaltyServiceHelper.AdjustPointsReason> adjustReason =
      PublishRelay.create();

  @Inject
  public AdjustPointsFlow(Flow flow, LoyaltyServiceHelper loyaltyService, Features features) {
    this.flow = flow;
    this.loyaltyService = loyaltyService;
    this.features = features;
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    // Never restores active flow state.
  }

  @Override public void onSave(Bundle outState) {
    // Never saves active flow state.
  }

  @Override public void onEnterScope(MortarScope scope) {
    crmPath = (CrmScope) RegisterTreeKey.get(scope);

    // switchMap means a second save while a call is still running unsubscribes from the first call
    // and keeps only the newer response.
    MortarScopesRx1.unsubscribeOnExit(scope, saveAdjustmentAmount.withLatestFrom(seed, adjustReason, Triple::new)
        .switchMap(it -> {
          int customerPoints = getLoyaltyStatusPoints();
          // Reads the relay's current value rather than the emitted one; e.g. 120 points with an
          // amount of -20 sends 120 as the old balance and 100 as the new one.
          int customerPointsAfterAdjustment = adjustmentAmount.getValue() + customerPoints;
          if (!canGoNegative()) {
            Preconditions.checkState(customerPointsAfterAdjustment >= 0, "Balance cannot go negative!");
          }

          // get(0) requires the latest seed to hold at least one loyalty status entry; LOADING is
          // published only once the service call is subscribed.
          return RxJavaInterop.toV1Single(
              loyaltyService.adjustPunches(
                  it.getSecond().loyalty_status.get(0).customer_identifier,
                  customerPoints, customerPointsAfterAdjustment, it.getThird()))
              .toObservable()
              .doOnSubscribe(() -> adjustPointsLoadingState.call(LOADING));
        })
        .subscribe(response -> response.handle(
            success -> {
              // Pops both the adjust screen and the balance screen, so the user lands on the
              // screen that started the flow.
              Flows.goBackPast(flow, AdjustPointsScreen.class, ViewLoyaltyBalanceScreen.class);

              // State is reset before the result is emitted, so a subscriber that starts a new
              // adjustment is not wiped out by the reset.
              complete();
              result.call(Unit.INSTANCE);
            },
            failure -> adjustPointsLoadingState.call(ERROR))));
  }

  @Override public void onExitScope() {
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  public void showFirstScreen(GetLoyaltyStatusForContactResponse seedResponse) {
    seed.call(seedResponse);
    adjustmentAmount.call(0);
    // The seed and zero amount are set first so the balance screen reads the new customer's values
    // as soon as it appears.
    flow.set(new ViewLoyaltyBalanceScreen(crmPath));
  }

  private void complete() {
    adjustmentType = null;
    adjustmentAmount.call(0);
    adjustPointsLoadingState.call(NOT_SAVED_YET);
    seed.call(INACTIVE_SEED);
  }

  public Observable<Unit> onResult() {
    return result;
  }

  @Override public int getLoyaltyStatusPoints() {
    return LoyaltyServiceHelper.getPointsFromGetLoyaltyStatus(seed.getValue());
  }

  @Override public void closeViewLoyaltyBalanceScreen() {
    Flows.goBackFrom(flow, ViewLoyaltyBalanceScreen.class);
    complete();
  }

  @Override public void goToAdjustPointsScreen(AdjustmentType adjustmentType) {
    this.adjustmentType = adjustmentType;
    flow.set(new AdjustPointsScreen(crmPath));
  }

  @Override public AdjustmentType getAdjustmentType() {
    return adjustmentType;
  }

  @Override public Observable<AdjustPointsLoadingState> adjustPointsLoadingState() {
    return adjustPointsLoadingState;
  }

  @Override public void saveAdjustmentAmount() {
    this.saveAdjustmentAmount.call(adjustmentAmount.getValue());
  }

  @Override public Observable<Integer> currentAdjustment() {
    // Screens get only the magnitude; the direction comes from getAdjustmentType, so -20 is shown
    // as 20.
    return adjustmentAmount.map(Math::abs);
  }

  @Override public void enterAdjustment(int digits) {
    // Any type other than ADD_POINTS, including null, makes the amount negative.
    int adjustmentValue = digits * (getAdjustmentType() == ADD_POINTS ? 1 : -1);

    if (!canGoNegative()) {
      int customerPointsAfterAdjustment = getLoyaltyStatusPoints() + adjustmentValue;
      if (customerPointsAfterAdjustment < 0) {
        // Clamps a removal so the balance stops at zero: with 30 points and 50 digits removed, the
        // value is -50, the result -20, and the value becomes -50 - (-20) = -30.
        adjustmentValue -= customerPointsAfterAdjustment;
      }
    }

    adjustmentAmount.call(adjustmentValue);
  }

  @Override public void closeAdjustPointsScreen() {
    // Only the amount is reset; the adjustment type stays until goToAdjustPointsScreen or
    // complete() changes it.
    adjustmentAmount.call(0);
    Flows.goBackFrom(flow, AdjustPointsScreen.class);
  }

  @Override public void setAdjustReason(LoyaltyServiceHelper.AdjustPointsReason reason) {
    adjustReason.call(reason);
  }

  @Override public boolean shouldShowSmsDisclaimer() {
    return features.isEnabled(Feature.LOYALTY_ADJUST_POINTS_SMS)
        && adjustmentType == REMOVE_POINTS;
  }

  @Override public boolean canGoNegative() {
    return features.isEnabled(Feature.LOYALTY_CAN_ADJUST_POINTS_NEGATIVE);
  }
}
