/*
 * Checks LoyaltyServiceHelper's count of rewards a balance reaches and CartRewardState's coupon
 * tokens per tier. A fake cart returns added coupons only for one tier, and a proxy settings
 * object answers every call with the given tier list.
 */
package com.squareup.loyalty;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import com.squareup.checkout.Discount;
import com.squareup.checkout.HoldsCoupons;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.server.account.protos.RewardTier;
import com.squareup.settings.server.LoyaltySettings;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;

/** Rewards a customer's points reach, and the reward coupons already on the cart per tier. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyRewardsTest {
  /**
   * A tier keyed by its coupon definition token with the points it costs.
   */
  private static RewardTier tier(String token, long points) {
    return new RewardTier.Builder().coupon_definition_token(token).points(points).build();
  }

  @Test public void severalTiersCountOnceEachAndASingleTierRepeats() {
    // With three tiers, 250 points reach a (100) and b (200), one reward each, so 2.
    assertEquals(2, LoyaltyServiceHelper.getAvailableRewards(250,
        asList(tier("a", 100), tier("b", 200), tier("c", 300))));
    // A single 100-point tier repeats: 250 / 100 gives 2, the remainder dropped.
    assertEquals(2, LoyaltyServiceHelper.getAvailableRewards(250, asList(tier("a", 100))));
  }

  @Test public void cartStateHoldsTheCouponsOfEachTier() {
    List<RewardTier> tiers = asList(tier("coffee", 100), tier("cake", 200));
    // Only getAllAddedCoupons returns data; the other members are empty or do nothing.
    HoldsCoupons cart = new HoldsCoupons() {
      @Override public Observable<Discount> discountApplied() {
        return Observable.empty();
      }

      @Override public Observable<Discount> discountRemoved() {
        return Observable.empty();
      }

      @Override public List<Discount> getAllAddedCoupons(String couponDefinitionToken) {
        // The coffee tier holds two discounts, one without a coupon token.
        return couponDefinitionToken.equals("coffee")
            ? asList(discount("c1"), discount(null))
            : emptyList();
      }

      @Override public void apply(Coupon coupon) {
      }

      @Override public void remove(Coupon coupon) {
      }

      @Override public void removeCoupon(String couponToken, boolean log) {
      }

      @Override public boolean isCouponAddedToCart(String couponToken) {
        return false;
      }

      @Override public io.reactivex.Observable<kotlin.Unit> discountsChanged() {
        return io.reactivex.Observable.never();
      }
    };

    CartRewardState state = CartRewardState.Companion.createCartRewardState(cart, settings(tiers));
    // The discount without a token is left out, leaving only c1.
    assertEquals(asList("c1"), state.getRewardTiers().get(0).getAppliedCouponTokens());
    assertEquals(emptyList(), state.getRewardTiers().get(1).getAppliedCouponTokens());
    // Null tiers from settings give an empty tier list.
    assertEquals(emptyList(),
        CartRewardState.Companion.createCartRewardState(cart, settings(null)).getRewardTiers());
  }

  private static Discount discount(String couponToken) {
    return new Discount.Builder().id("d").name("Reward").couponToken(couponToken).build();
  }

  private static LoyaltySettings settings(List<RewardTier> tiers) {
    // Every method of this proxy returns the tier list.
    return (LoyaltySettings) Proxy.newProxyInstance(LoyaltySettings.class.getClassLoader(),
        new Class<?>[] {LoyaltySettings.class}, (p, method, args) -> tiers);
  }
}
