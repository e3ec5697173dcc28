/*
 * Sends one RPC that reports why a payment earned no loyalty stars. The enqueuer builds the task
 * through Builder, which checks both fields. After the task is restored and inject supplies the
 * service, callOnRpcThread sends the request and blocks for the reply, turning any outcome into a
 * SimpleResponse. The main-thread step then passes that response on unchanged.
 */
package com.squareup.queue.loyalty;

import com.squareup.protos.client.loyalty.RecordMissedLoyaltyOpportunityRequest;
import com.squareup.protos.client.loyalty.RecordMissedLoyaltyOpportunityResponse;
import com.squareup.queue.LoggedInTransactionTask;
import com.squareup.queue.RpcThreadTask;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleResponse;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.util.Preconditions;

import javax.inject.Inject;

import shadow.retrofit.RetrofitError;

/** Records a missed loyalty opportunity for a payment with the loyalty service. */
public class MissedLoyaltyOpportunityTask
    extends RpcThreadTask<SimpleResponse, TransactionTasksComponent>
    implements LoggedInTransactionTask {

  private static final long serialVersionUID = 0L;

  /**
   * Sent as server_payment_token in the request and checked for blankness when the task is built.
   */
  private final String paymentId;
  private final RecordMissedLoyaltyOpportunityRequest.MissedLoyaltyOpportunity missedLoyaltyOpportunity;

  /**
   * Transient, so it is left out when the task is serialized and must be set again through inject
   * before callOnRpcThread runs.
   */
  @Inject transient LoyaltyService loyaltyService;

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  /**
   * Holds the RPC thread until the service answers, because blockingGet waits on the reply.
   */
  @Override protected SimpleResponse callOnRpcThread() {
    try {
      StandardReceiver.SuccessOrFailure<RecordMissedLoyaltyOpportunityResponse> response =
          loyaltyService.recordMissedLoyaltyOpportunity(
              new RecordMissedLoyaltyOpportunityRequest.Builder()
                  .server_payment_token(paymentId)
                  .missed_loyalty_opportunity(missedLoyaltyOpportunity)
                  .build())
              .successOrFailure()
              .blockingGet();
      // Only a HandleSuccess result counts as success; any other SuccessOrFailure variant yields a
      // false response.
      return new SimpleResponse(response instanceof StandardReceiver.SuccessOrFailure.HandleSuccess);
    } catch (RetrofitError error) {
      // A Retrofit failure becomes a plain false response instead of escaping the task.
      return new SimpleResponse(false);
    }
  }

  @Override
  protected SimpleResponse handleResponseOnMainThread(SimpleResponse response) {
    return response;
  }

  public String getPaymentId() {
    return paymentId;
  }

  public RecordMissedLoyaltyOpportunityRequest.MissedLoyaltyOpportunity getMissedLoyaltyOpportunity() {
    return missedLoyaltyOpportunity;
  }

  @Override public String toString() {
    return "MissedLoyaltyOpportunityTask{"
        + "paymentId='"
        + paymentId
        + '\''
        + ", missedLoyaltyOpportunity='"
        + missedLoyaltyOpportunity
        + '\''
        + '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  /**
   * Both fields go through Preconditions checks here, at build() time, before the task can be
   * handed to a queue.
   */
  private MissedLoyaltyOpportunityTask(Builder builder) {
    this.paymentId = Preconditions.nonBlank(builder.paymentId, "paymentId");
    this.missedLoyaltyOpportunity =
        Preconditions.nonNull(builder.missedLoyaltyOpportunity, "missedLoyaltyOpportunity");
  }

  public static class Builder {
    private String paymentId;
    private RecordMissedLoyaltyOpportunityRequest.MissedLoyaltyOpportunity missedLoyaltyOpportunity;

    public Builder paymentId(String paymentId) {
      this.paymentId = paymentId;
      return this;
    }

    public Builder missedLoyaltyOpportunity(
        RecordMissedLoyaltyOpportunityRequest.MissedLoyaltyOpportunity missedLoyaltyOpportunity) {
      this.missedLoyaltyOpportunity = missedLoyaltyOpportunity;
      return this;
    }

    public MissedLoyaltyOpportunityTask build() {
      return new MissedLoyaltyOpportunityTask(this);
    }
  }
}
