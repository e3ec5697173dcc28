/*
 * Chooses the one cart item that should carry a discount limited to a single item, and moves the
 * discount onto it. Each item is first passed to call(index, item), which records the indexes that
 * already hold the discount and keeps the best eligible candidate. apply must run only after every
 * item has been visited. It then strips the discount from the other holders and attaches it to the
 * winner, first splitting one unit off when the winner's quantity exceeds one.
 */
package com.squareup.payment.transform;

import com.squareup.checkout.Cart;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Discount;
import com.squareup.payment.Order;
import com.squareup.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

import static com.squareup.util.BigDecimals.equalsIgnoringScale;
import static com.squareup.util.BigDecimals.greaterThan;
import static com.squareup.util.BigDecimals.lessThan;
import static java.math.BigDecimal.ONE;

/**
 * Finds and applies a discount that can only be applied to a single item.
 */
@Deprecated
public class OnlyOneItemDiscountMatcher implements Action2<Integer, CartItem> {

  private final Discount discount;

  /**
   * This is the item that can be fully discounted (kept it whole).
   * If there is a discount applied partially, the split is done as part of calling {@code apply(Order, Cart.Builder)}.
   */
  private CartItem bestMatchItem;
  private Integer bestMatchIndex;
  private final List<Integer> indexesWithDiscount = new ArrayList<>();

  public OnlyOneItemDiscountMatcher(Discount discount) {
    // Throws IllegalStateException for a discount that is not restricted to one item.
    Preconditions.checkState(discount.canOnlyBeAppliedToOneItem(), "OnlyItemItemDiscountMatcher discount cannot be applied to only one item");
    this.discount = discount;
  }

  @Override
  public void call(Integer index, CartItem cartItem) {
    if (cartItem.appliedDiscounts().containsKey(discount.id())) {
      indexesWithDiscount.add(index);
    }
    if (isBetterMatching(cartItem)) {
      bestMatchItem = cartItem;
      bestMatchIndex = index;
    }
  }

  /**
   * Only eligible items can win: the first one wins by default, and a more expensive one replaces
   * it. On a price tie the newcomer wins if it has quantity exactly one while the current best has
   * more (for example best quantity 3 against newcomer quantity 1), or if it already carries the
   * discount.
   */
  private boolean isBetterMatching(CartItem cartItem) {
    if (!discount.isItemEligible(cartItem)) {
      return false;
    }
    if (bestMatchItem == null) {
      return true;
    }
    if (bestMatchItem.isLessExpensiveThan(cartItem)) {
      return true;
    }
    if (bestMatchItem.isAsExpensiveAs(cartItem)) {
      if (greaterThan(bestMatchItem.quantity, ONE) && equalsIgnoringScale(cartItem.quantity, ONE)) {
        return true;
      }
      if (cartItem.appliedDiscounts().containsKey(discount.id())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Apply found {@code discount} to items in order.
   */
  public void apply(Order order, Cart.Builder cartBuilder) {
    if (!indexesWithDiscount.isEmpty()) {
      if (bestMatchIndex != null) {
        // bestMatchIndex is an Integer, so List.remove(Object) runs and drops that value rather
        // than the element at that position, which leaves the winner's discount in place.
        indexesWithDiscount.remove(bestMatchIndex);
      }
      for (Integer indexWithDiscount : indexesWithDiscount) {
        cartBuilder.replaceItem(indexWithDiscount, adjust -> adjust.removeAppliedDiscount(discount.id()));
      }
    }

    if (bestMatchItem != null) {
      if (greaterThan(bestMatchItem.quantity, ONE)) {
        if (bestMatchItem.appliedDiscounts().containsKey(discount.id())) {
          cartBuilder.replaceItem(bestMatchIndex, adjust -> adjust.removeAppliedDiscount(discount.id()));
        }
        order.splitItem(bestMatchIndex, null, ONE);
        cartBuilder.replaceItem(bestMatchIndex, adjust -> adjust.addAppliedDiscount(discount));
      } else if (equalsIgnoringScale(bestMatchItem.quantity, ONE) && !bestMatchItem.appliedDiscounts().containsKey(discount.id())) {
        cartBuilder.replaceItem(bestMatchIndex, adjust -> adjust.addAppliedDiscount(discount));
      } else if (lessThan(bestMatchItem.quantity, ONE) && bestMatchItem.appliedDiscounts().containsKey(discount.id())) {
        cartBuilder.replaceItem(bestMatchIndex, adjust -> adjust.removeAppliedDiscount(discount.id()));
      }
    }
  }
}
