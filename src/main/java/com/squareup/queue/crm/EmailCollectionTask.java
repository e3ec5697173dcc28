/*
 * Queues a request that adds a buyer's email address to a customer contact and upserts that
 * contact through the injected rolodex helper. A Builder gathers the payment token, email,
 * optional contact and optional request token, and fills in a random request token when none is
 * given. The rolodex field is set through inject before the call runs. callOnRpcThread blocks on
 * the upsert and turns the outcome into a SimpleResponse, which handleResponseOnMainThread passes
 * on unchanged.
 */
package com.squareup.queue.crm;

import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.logging.RemoteLog;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.UpsertContactForEmailCollectionResponse;
import com.squareup.queue.QueueModule;
import com.squareup.queue.RpcThreadTask;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleResponse;

import java.util.UUID;

import javax.inject.Inject;

public class EmailCollectionTask extends RpcThreadTask<SimpleResponse, QueueModule.Component>
    implements QueueModule.LoggedInQueueModuleTask {
  /**
   * Transient, so Java serialization skips it and it has to be set again through inject before
   * callOnRpcThread uses it.
   */
  @Inject transient RolodexServiceHelper rolodex;
  /**
   * Builder.build sets this to a random UUID when the builder holds none, and toString calls
   * toString on it directly.
   */
  private final UUID requestToken;
  private final String paymentToken;
  private final String buyerEmailAddress;
  private final Contact customerContact;

  public EmailCollectionTask(Builder builder) {
    this.requestToken = builder.requestToken;
    this.paymentToken = builder.paymentToken;
    this.buyerEmailAddress = builder.buyerEmailAddress;
    this.customerContact = builder.customerContact;
  }

  @Override public void inject(QueueModule.Component component) {
    component.inject(this);
  }

  /**
   * The output includes the buyer's email and the contact in full, while
   * secureCopyWithoutPIIForLogs gives a copy without them.
   */
  @Override public String toString() {
    return String.format(
        "EmailCollectionTask{paymentToken='%s', buyerEmailAddress='%s', customerContact='%s', "
            + "requestToken='%s'}", paymentToken, buyerEmailAddress, customerContact,
        requestToken.toString());
  }

  /**
   * Returns a task holding the payment and request tokens and a fixed placeholder
   * email; the contact is left out.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    // The copy keeps this task's request token because build only generates a new UUID when the
    // builder's token is null.
    return new EmailCollectionTask.Builder()
        .paymentToken(paymentToken)
        .emailAddress("[REDACTED_EMAIL]")
        .requestToken(requestToken)
        .build();
  }

  /**
   * Reports true only for a HandleSuccess result. Any exception is logged remotely and reported as
   * false, including one thrown when rolodex was never injected.
   */
  @Override protected SimpleResponse callOnRpcThread() {
    try {
      Contact newContact;
      // With no contact, a fresh empty Contact is what receives the email.
      if (customerContact == null) {
        newContact = new Contact.Builder().build();
      } else {
        // Reuse the existing contact; RolodexContactHelper.withEmail adds the email address.
        newContact = customerContact;
      }
      Contact updatedContact = RolodexContactHelper.withEmail(newContact, buyerEmailAddress);
      StandardReceiver.SuccessOrFailure<UpsertContactForEmailCollectionResponse> resp =
          rolodex.upsertContactForEmailCollection(requestToken, paymentToken, updatedContact)
              .blockingGet();

      boolean success = resp instanceof StandardReceiver.SuccessOrFailure.HandleSuccess;
      return new SimpleResponse(success);
    } catch (Exception e) {
      RemoteLog.w(e);
      return new SimpleResponse(false);
    }
  }

  public UUID getRequestToken() {
    return requestToken;
  }

  public String getPaymentToken() {
    return paymentToken;
  }

  public String getBuyerEmailAddress() {
    return buyerEmailAddress;
  }

  public Contact getCustomerContact() {
    return customerContact;
  }

  /**
   * The setters store values as given, including null, and only build fills in a missing request
   * token.
   */
  public static class Builder {
    private String paymentToken;
    private String buyerEmailAddress;
    private Contact customerContact;
    private UUID requestToken;

    public Builder paymentToken(String paymentToken) {
      this.paymentToken = paymentToken;
      return this;
    }

    public Builder emailAddress(String buyerEmailAddress) {
      this.buyerEmailAddress = buyerEmailAddress;
      return this;
    }

    public Builder contact(Contact customerContact) {
      this.customerContact = customerContact;
      return this;
    }

    /**
     * Package-private, so only code in this package can carry an existing request token into a new
     * task.
     */
    Builder requestToken(UUID requestToken) {
      this.requestToken = requestToken;
      return this;
    }

    public EmailCollectionTask build() {
      // Example: a builder with no request token gets UUID.randomUUID(), while one built by
      // secureCopyWithoutPIIForLogs keeps the source task's token.
      this.requestToken = (this.requestToken == null) ? UUID.randomUUID() : this.requestToken;
      return new EmailCollectionTask(this);
    }
  }

  /**
   * No work is done on the main thread, and the response from callOnRpcThread is returned as is.
   */
  @Override protected SimpleResponse handleResponseOnMainThread(SimpleResponse response) {
    return response;
  }
}
