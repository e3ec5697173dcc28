/*
 * Queues a request asking the loyalty service to send a buyer their loyalty status, keyed by a
 * phone token and optionally tagged with an employee. The Builder takes the two tokens, and the
 * private constructor adds a random request token, so each built task gets its own. buildRequest
 * turns these fields into the request proto that callOnRpcThread sends and blocks on. The result
 * becomes a SimpleResponse that the main thread receives unchanged.
 */
package com.squareup.queue.crm;

import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.loyalty.SendBuyerLoyaltyStatusRequest;
import com.squareup.protos.client.loyalty.SendBuyerLoyaltyStatusResponse;
import com.squareup.queue.QueueModule;
import com.squareup.queue.RpcThreadTask;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleResponse;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.util.Strings;

import java.util.UUID;

import javax.inject.Inject;

import shadow.retrofit.RetrofitError;

public class SendBuyerLoyaltyStatusTask extends RpcThreadTask<SimpleResponse, QueueModule.Component>
    implements QueueModule.LoggedInQueueModuleTask {
  @Inject transient LoyaltyService loyalty;
  private final String phoneToken;
  private final String employeeToken;
  /**
   * Generated once in the constructor, so every run of callOnRpcThread on this object sends the
   * same request token.
   */
  private final String requestToken;

  private SendBuyerLoyaltyStatusTask(Builder builder) {
    this.phoneToken = builder.phoneToken;
    this.employeeToken = builder.employeeToken;
    this.requestToken = UUID.randomUUID().toString();
  }

  @Override public void inject(QueueModule.Component component) {
    component.inject(this);
  }

  @Override public String toString() {
    return String.format(
        "SendBuyerLoyaltyStatusTask{phoneToken='%s', employeeToken='%s', requestToken='%s'}",
        phoneToken, employeeToken, requestToken);
  }

  /**
   * Reports true only when the blocking call yields HandleSuccess.
   */
  @Override protected SimpleResponse callOnRpcThread() {
    try {
      StandardReceiver.SuccessOrFailure<SendBuyerLoyaltyStatusResponse> resp =
          loyalty.sendLoyaltyStatus(buildRequest()).successOrFailure().blockingGet();
      boolean success = resp instanceof StandardReceiver.SuccessOrFailure.HandleSuccess;
      return new SimpleResponse(success);
    } catch (RetrofitError e) {
      return new SimpleResponse(false);
    }
  }

  /**
   * A blank employee token leaves creator_details unset. Otherwise the token is wrapped in an
   * Employee inside CreatorDetails.
   */
  private SendBuyerLoyaltyStatusRequest buildRequest() {
    return new SendBuyerLoyaltyStatusRequest.Builder()
        .creator_details(Strings.isBlank(employeeToken) ? null
            : new CreatorDetails.Builder()
                .employee(new Employee.Builder()
                    .employee_token(employeeToken)
                    .build())
                .build())
        .phone_token(phoneToken)
        .request_token(requestToken)
        .build();
  }

  public String getPhoneToken() {
    return phoneToken;
  }

  public String getEmployeeToken() {
    return employeeToken;
  }

  public String getRequestToken() {
    return requestToken;
  }

  @Override protected SimpleResponse handleResponseOnMainThread(SimpleResponse response) {
    return response;
  }

  /**
   * Returns null instead of a copy of the task.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return null;
  }

  /**
   * Neither setter checks its value, and build passes whatever was set to the constructor.
   */
  public static class Builder {
    private String phoneToken;
    private String employeeToken;

    public Builder phoneToken(String phoneToken) {
      this.phoneToken = phoneToken;
      return this;
    }

    public Builder employeeToken(String employeeToken) {
      this.employeeToken = employeeToken;
      return this;
    }

    public SendBuyerLoyaltyStatusTask build() {
      return new SendBuyerLoyaltyStatusTask(this);
    }
  }
}
