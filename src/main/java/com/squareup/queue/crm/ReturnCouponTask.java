/*
 * Queues a call that returns a coupon's reward through the loyalty service on the RPC thread, then
 * hands the response back unchanged on the main thread. The coupon's reason comes from the stored
 * field or, when that field is null, from the deprecated points value. equals, hashCode and
 * toString all use this resolved reason rather than the raw fields.
 */
package com.squareup.queue.crm;

import com.squareup.checkout.Discount;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.loyalty.ReturnRewardResponse;
import com.squareup.queue.QueueModule;
import com.squareup.queue.RpcThreadTask;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleResponse;

import java.util.Objects;

import javax.inject.Inject;

import shadow.retrofit.RetrofitError;

/**
 * Returns the reward of a loyalty coupon; coupons with any other reason succeed without a call.
 */
public class ReturnCouponTask extends RpcThreadTask<SimpleResponse, QueueModule.Component>
    implements QueueModule.LoggedInQueueModuleTask {

  /**
   * Every task built from a Discount stores this value. Because it is not positive, it never marks
   * a coupon as loyalty by itself.
   */
  static final int UNUSED_POINTS_VALUE = -1;

  @Inject transient LoyaltyServiceHelper loyaltyService;
  final String couponToken;
  @Deprecated final int pointsValue;

  final Coupon.Reason couponReason;

  public ReturnCouponTask(Discount discount) {
    this(discount.getCouponToken(), UNUSED_POINTS_VALUE, discount.getCouponReason());
  }

  private ReturnCouponTask(String couponToken, int pointsValue, Coupon.Reason couponReason) {
    this.couponToken = couponToken;
    this.pointsValue = pointsValue;
    this.couponReason = couponReason;
  }

  @Override public void inject(QueueModule.Component component) {
    component.inject(this);
  }

  @Override protected SimpleResponse callOnRpcThread() {
    // Uses the resolved reason, so a task with a null stored reason but positive points still
    // makes the call.
    if (!Coupon.Reason.LOYALTY.equals(getCouponReason())) {
      return new SimpleResponse(true);
    }

    try {
      StandardReceiver.SuccessOrFailure<ReturnRewardResponse> resp =
          loyaltyService.returnReward(couponToken)
          .blockingGet();
      boolean success = resp instanceof StandardReceiver.SuccessOrFailure.HandleSuccess;
      return new SimpleResponse(success);
    } catch (RetrofitError e) {
      return new SimpleResponse(false);
    }
  }

  @Override protected SimpleResponse handleResponseOnMainThread(SimpleResponse response) {
    // Nothing to do on the UI thread
    return response;
  }

  @Override public String toString() {
    return String.format("ReturnCouponTask{couponToken='%s', reason='%s'}", couponToken,
        getCouponReason());
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ReturnCouponTask that = (ReturnCouponTask) o;
    // Example: two tasks with the same token, one with reason LOYALTY and one with a null reason
    // and points 5, compare equal because both resolve to LOYALTY.
    return Objects.equals(this.getCouponReason(), that.getCouponReason()) &&
        Objects.equals(this.couponToken, that.couponToken);
  }

  @Override public int hashCode() {
    return Objects.hash(couponToken, getCouponReason());
  }

  /**
   * Example: a null reason with points 10 gives LOYALTY, and a null reason with points 0 or
   * UNUSED_POINTS_VALUE (-1) gives UNKNOWN_REASON.
   */
  public Coupon.Reason getCouponReason() {
    if (couponReason != null) {
      return couponReason;
    }

    // Without a stored reason, fall back to the deprecated points value.
    return pointsValue > 0 ? Coupon.Reason.LOYALTY : Coupon.Reason.UNKNOWN_REASON;
  }

  /**
   * Returns the task itself rather than a redacted copy.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
