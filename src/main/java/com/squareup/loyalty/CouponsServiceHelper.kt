package com.squareup.loyalty

import com.squareup.protos.client.coupons.Coupon
import com.squareup.protos.client.coupons.Coupon.ItemConstraintType
import com.squareup.protos.client.coupons.LookupCouponsRequest
import com.squareup.protos.client.coupons.LookupCouponsResponse
import com.squareup.protos.client.coupons.Scope
import com.squareup.receiving.StandardReceiver.Companion.rejectIfNot
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.server.coupons.CouponsService
import com.squareup.util.isBlank
import io.reactivex.Single
import javax.inject.Inject

/**
 * Takes care of [CouponsService] related interactions.
 */
class CouponsServiceHelper @Inject constructor(
  private val coupons: CouponsService
) {
  /**
   * @param query the coupon code to look up
   * @return [LookupCouponsResponse] with only the supported coupons if the request succeeds. Empty
   * [LookupCouponsResponse] is returned if the request is rejected or when the query is blank.
   */
  @Deprecated("LOYALTY-3530 Use version that is more workflow compatible")
  fun lookup(query: String?): Single<LookupCouponsResponse> {
    // A null or blank query never reaches the service and resolves at once to the shared empty
    // response.
    return if (isBlank(query)) {
      Single.just(EMPTY_LOOKUP_COUPONS_RESPONSE)
    } else {
      val request = LookupCouponsRequest.Builder()
          .query(query)
          .build()

      // A success with no coupons is turned into a rejection, so callers get the same empty
      // response as for a failed request.
      coupons.lookup(request)
          .successOrFailure()
          // We should have a way to display why the request is rejected.
          .map { it.rejectIfNot { response -> response.coupon.isNotEmpty() } }
          .map { receiverResult ->
            when (receiverResult) {
              is SuccessOrFailure.HandleSuccess -> {
                // Only the coupon list is replaced; every other field of the server response is
                // kept.
                receiverResult.response.newBuilder()
                    .coupon(getSupportedCoupons(receiverResult.response.coupon))
                    .build()
              }

              else -> EMPTY_LOOKUP_COUPONS_RESPONSE
            }
          }
    }
  }

  /**
   * Looks up coupons for [query] and returns the raw result, without filtering the coupons.
   */
  fun lookupV2(query: String): Single<SuccessOrFailure<LookupCouponsResponse>> {
    // Unlike the deprecated lookup, a blank query is still sent and no coupon is filtered out.
    val request = LookupCouponsRequest.Builder()
        .query(query)
        .build()
    return coupons.lookup(request)
        .successOrFailure()
  }

  companion object {
    /**
     * Shared by every empty result, so callers cannot tell a blank query, a rejection and a
     * response with no coupons apart.
     */
    internal val EMPTY_LOOKUP_COUPONS_RESPONSE = LookupCouponsResponse.Builder()
        .coupon(listOf())
        .build()

    /**
     * Keeps only the supported coupons. Coupons with a condition are not supported, coupons
     * without a reward are kept. A reward with scope [Scope.CART] must have no item constraint.
     * A reward with scope [Scope.ITEM] must have a category or variation constraint and exactly
     * one item constraint with a quantity of one. Other scopes are not supported.
     */
    fun getSupportedCoupons(coupons: List<Coupon>): List<Coupon> =
        coupons.filter {
          // A condition excludes the coupon whatever its reward is.
          if (it.condition != null) {
            // We don't support coupons with a condition.
            return@filter false
          }

          // A coupon with no reward falls through to true and is kept.
          return@filter it.reward?.let { reward ->
            when (reward.scope) {
              Scope.CART -> {
                // Both checks must hold: the type must be UNKNOWN and the reward must carry no
                // item constraints.
                it.item_constraint_type == ItemConstraintType.UNKNOWN &&
                    it.reward.item_constraint.size <= 0
              }

              Scope.ITEM -> {
                val isCategoryOrVariationConstraint =
                  it.item_constraint_type == ItemConstraintType.CATEGORY ||
                      it.item_constraint_type == ItemConstraintType.VARIATION
                // For example, a VARIATION coupon with one constraint of quantity 2, or with two
                // constraints, is dropped.
                isCategoryOrVariationConstraint && it.reward.item_constraint.size == 1 &&
                    it.reward.item_constraint[0].quantity == 1
              }

              else -> false
            }
          } ?: true
        }
  }
}
