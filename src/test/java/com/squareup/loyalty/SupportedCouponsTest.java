/*
 * Checks which coupons CouponsServiceHelper keeps as supported from a mixed list. Coupons are
 * built with a code, item constraint type and optional reward scope and constraints, and the kept
 * codes are compared in input order.
 */
package com.squareup.loyalty;

import static org.junit.Assert.assertEquals;

import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.coupons.Coupon.ItemConstraintType;
import com.squareup.protos.client.coupons.CouponCondition;
import com.squareup.protos.client.coupons.CouponReward;
import com.squareup.protos.client.coupons.Scope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Which looked-up coupons the register can apply. */
public class SupportedCouponsTest {
  /**
   * Kept: no reward, cart without items, and one item (variation or category); dropped: cart with
   * items, quantity 2, two items, unknown item type and a condition.
   */
  @Test public void keepsCartCouponsWithoutItemsAndSingleItemCoupons() {
    // No scope is given, so this coupon has no reward at all.
    Coupon noReward = coupon("no-reward", null, null, null);
    Coupon cart = coupon("cart", ItemConstraintType.UNKNOWN, Scope.CART, Collections.emptyList());
    // A cart reward with an item constraint is dropped.
    Coupon cartWithItem = coupon("cart-item", ItemConstraintType.UNKNOWN, Scope.CART, items(1));
    Coupon variation = coupon("variation", ItemConstraintType.VARIATION, Scope.ITEM, items(1));
    Coupon category = coupon("category", ItemConstraintType.CATEGORY, Scope.ITEM, items(1));
    // A single constraint with quantity 2 is dropped.
    Coupon twoOfAnItem = coupon("two", ItemConstraintType.VARIATION, Scope.ITEM, items(2));
    // Two constraints of quantity 1 are dropped.
    Coupon twoItems = coupon("pair", ItemConstraintType.VARIATION, Scope.ITEM, items(1, 1));
    // An item reward of unknown constraint type is dropped.
    Coupon anyItem = coupon("any", ItemConstraintType.UNKNOWN, Scope.ITEM, items(1));
    // A copy of the kept cart coupon with an empty condition added is dropped.
    Coupon conditional = cart.newBuilder().code("conditional")
        .condition(new CouponCondition.Builder().build()).build();

    List<Coupon> supported = CouponsServiceHelper.Companion.getSupportedCoupons(Arrays.asList(
        noReward, cart, cartWithItem, variation, category, twoOfAnItem, twoItems, anyItem,
        conditional));

    List<String> codes = new ArrayList<>();
    for (Coupon coupon : supported) codes.add(coupon.code);
    assertEquals(Arrays.asList("no-reward", "cart", "variation", "category"), codes);
  }

  private static Coupon coupon(String code, ItemConstraintType type, Scope scope,
      List<CouponReward.ItemConstraint> constraints) {
    Coupon.Builder builder = new Coupon.Builder().code(code).item_constraint_type(type);
    // A reward is built only when a scope is given, so a null scope means no reward.
    if (scope != null) {
      builder.reward(new CouponReward.Builder().scope(scope).item_constraint(constraints).build());
    }
    return builder.build();
  }

  /**
   * One constraint per quantity, in order.
   */
  private static List<CouponReward.ItemConstraint> items(int... quantities) {
    List<CouponReward.ItemConstraint> items = new ArrayList<>();
    for (int quantity : quantities) {
      items.add(new CouponReward.ItemConstraint.Builder().quantity(quantity).build());
    }
    return items;
  }
}
