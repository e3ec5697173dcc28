/*
 * A queued task that asks the loyalty service to accumulate status for a bill, identified by an
 * email address or an email token. The constructor requires at least one of the two email values
 * to be non-blank. callOnRpcThread returns false early if any required value is null; otherwise it
 * builds the request, blocks until the call completes and reduces the outcome to a SimpleResponse.
 * The main-thread step passes that result through unchanged. secureCopyWithoutPIIForLogs gives a
 * variant in which the raw address is replaced by a marker.
 */
package com.squareup.queue.crm;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusRequest;
import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusResponse;
import com.squareup.queue.QueueModule;
import com.squareup.queue.RpcThreadTask;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleResponse;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import javax.inject.Inject;

import shadow.retrofit.RetrofitError;

public class AccumulateStatusViaEmailTask
    extends RpcThreadTask<SimpleResponse, QueueModule.Component>
    implements QueueModule.LoggedInQueueModuleTask {

  /**
   * Transient, so it is not serialized with the task and must be injected again before
   * callOnRpcThread uses it.
   */
  @Inject transient LoyaltyService loyalty;

  final String emailAddress;
  final String emailId;
  final IdPair billIdPair;
  final IdPair tenderIdPair;
  final Tender.Type tenderType;
  final Cart cart;

  public AccumulateStatusViaEmailTask(String emailAddress,
      String emailId,
      IdPair billIdPair,
      IdPair tenderIdPair,
      Tender.Type tenderType,
      Cart cart) {
    this.emailAddress = emailAddress;
    this.emailId = emailId;
    this.billIdPair = billIdPair;
    this.tenderIdPair = tenderIdPair;
    this.tenderType = tenderType;
    this.cart = cart;

    // Runs after the fields are assigned. Construction fails only when both email values are
    // blank, so either one alone is enough.
    Preconditions.checkState(!Strings.isBlank(emailAddress) || !Strings.isBlank(emailId),
        "At least one of emailAddress and emailId should be set.");
  }

  /**
   * billIdPair is not part of this text.
   */
  @Override public String toString() {
    return String.format("AccumulateStatusViaEmailTask{"
        + "emailAddress='%s', "
        + "emailId='%s', "
        + "tenderIdPair='%s', "
        + "tenderType='%s', "
        + "cart='%s'"
        + "}", emailAddress, emailId, tenderIdPair, tenderType, cart);
  }

  @Override
  public Object secureCopyWithoutPIIForLogs() {
    return new AccumulateStatusViaEmailTask(
        Strings.isBlank(emailAddress) ? "BLANK" : "REDACTED",
        emailId,
        billIdPair,
        tenderIdPair,
        tenderType,
        cart);
  }

  @Override public void inject(QueueModule.Component component) {
    component.inject(this);
  }

  @Override protected SimpleResponse callOnRpcThread() {
    // Only nulls are tested here. A blank but non-null email value still goes on to build the
    // request.
    if ((emailAddress == null && emailId == null)
        || tenderIdPair == null
        || billIdPair == null
        || tenderType == null
        || cart == null) {
      return new SimpleResponse(false);
    }

    final AccumulateLoyaltyStatusRequest.Builder builder =
        new AccumulateLoyaltyStatusRequest.Builder()
            .bill_id_pair(billIdPair)
            .tender_id_pair(tenderIdPair)
            .tender_type(tenderType)
            .cart(cart);

    // The email token takes precedence over the raw address.
    if (!Strings.isBlank(emailId)) {
      builder.email_address_token(emailId);
    } else {
      // This branch is reached only when emailId is blank, so by the constructor check
      // emailAddress is non-blank here.
      builder.email_address(emailAddress);
    }

    try {
      // rejectIfNot turns a received response whose status.success is false into a failure.
      // blockingGet holds the RPC thread until the call completes.
      StandardReceiver.SuccessOrFailure<AccumulateLoyaltyStatusResponse> result =
          loyalty.accumulateLoyaltyStatus(builder.build())
              .successOrFailure()
              .map(successOrFailure -> StandardReceiver.rejectIfNot(successOrFailure,
                  response -> response.status.success))
              .blockingGet();
      // Any outcome other than HandleSuccess, including a rejected one, reports false.
      return new SimpleResponse(result instanceof StandardReceiver.SuccessOrFailure.HandleSuccess);
    } catch (RetrofitError e) {
      // Only a RetrofitError is converted to false. Any other exception propagates out of this
      // method.
      return new SimpleResponse(false);
    }
  }

  /**
   * No main-thread work is needed, because the RPC step already produced the final SimpleResponse.
   */
  @Override protected SimpleResponse handleResponseOnMainThread(
      SimpleResponse response) {
    return response;
  }
}
