/*
 * A queued task that links a contact to a payment through the rolodex service. A Builder collects
 * the payment id, contact token and merchant token, and the private constructor rejects a blank
 * value for any of them. On the RPC thread the task sends one request and blocks for its outcome.
 * On the main thread it turns that outcome into a SimpleResponse.
 */
package com.squareup.queue.crm;

import com.squareup.protos.client.rolodex.SetContactForPaymentRequest;
import com.squareup.protos.client.rolodex.SetContactForPaymentResponse;
import com.squareup.queue.LoggedInTransactionTask;
import com.squareup.queue.RpcThreadTask;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleResponse;
import com.squareup.server.crm.RolodexService;
import com.squareup.util.Preconditions;

import javax.inject.Inject;

/**
 * Task which attaches a contact to a payment.
 */
public class AttachContactTask
    extends RpcThreadTask<StandardReceiver.SuccessOrFailure<SetContactForPaymentResponse>, TransactionTasksComponent>
    implements LoggedInTransactionTask {
  /**
   * Fixed at 0 for serialization compatibility.
   */
  private static final long serialVersionUID = 0L;

  public String getPaymentId() {
    return paymentId;
  }

  public String getContactToken() {
    return contactToken;
  }

  public String getMerchantToken() {
    return merchantToken;
  }

  /**
   * Transient, so it is not serialized with the task. The component must inject it before
   * callOnRpcThread runs.
   */
  @Inject transient RolodexService rolodexService;

  private final String paymentId;
  private final String contactToken;
  private final String merchantToken;

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  /**
   * Preconditions.nonBlank is applied to each value, so a Builder with any field unset or blank
   * fails here, and a built task always holds three non-blank values.
   */
  private AttachContactTask(Builder builder) {
    this.paymentId = Preconditions.nonBlank(builder.paymentId, "paymentId");
    this.contactToken = Preconditions.nonBlank(builder.contactToken, "contactToken");
    this.merchantToken = Preconditions.nonBlank(builder.merchantToken, "merchantToken");
  }

  @Override protected StandardReceiver.SuccessOrFailure<SetContactForPaymentResponse> callOnRpcThread() {
    SetContactForPaymentRequest request = new SetContactForPaymentRequest.Builder()
        .payment_token(paymentId)
        .contact_token(contactToken)
        .merchant_token(merchantToken)
        .build();

    // blockingGet holds the RPC thread until the call completes. The SuccessOrFailure is returned
    // unchanged, and this method catches no exceptions.
    return rolodexService.setContact(request).successOrFailure().blockingGet();
  }

  @Override protected SimpleResponse handleResponseOnMainThread(
      StandardReceiver.SuccessOrFailure<SetContactForPaymentResponse> result) {
    // The okay response is read before the type check, and it is used only when the result is
    // HandleSuccess and the response is non-null.
    final SetContactForPaymentResponse response = result.getOkayResponse();
    if (result instanceof StandardReceiver.SuccessOrFailure.HandleSuccess && response != null) {
      // The reported outcome comes from the response's status field. Any other case yields false.
      return new SimpleResponse(response.status);
    } else {
      return new SimpleResponse(false);
    }
  }

  @Override public String toString() {
    return "AttachContactTask{"
        + "paymentId='" + paymentId + '\''
        + ", contactToken='" + contactToken + '\''
        + ", merchantToken='" + merchantToken + '\''
        + '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  /**
   * Mutable, and not validated until build. The same Builder can be changed and built again,
   * giving separate tasks.
   */
  public static class Builder {
    private String paymentId;
    private String contactToken;
    private String merchantToken;

    public Builder() {
    }

    public Builder paymentId(String paymentId) {
      this.paymentId = paymentId;
      return this;
    }

    public Builder contactToken(String contactToken) {
      this.contactToken = contactToken;
      return this;
    }

    public Builder merchantToken(String merchantToken) {
      this.merchantToken = merchantToken;
      return this;
    }

    /**
     * Every check happens in the task constructor, so build fails on a blank field.
     */
    public AttachContactTask build() {
      return new AttachContactTask(this);
    }
  }
}
