/*
 * Stores a contact token and a merchant token, and once the payment's server id is known, turns
 * them into an AttachContactTask for that payment. The surrounding PostPaymentTask supplies the id
 * to taskFor. No network call happens in this class itself.
 */
package com.squareup.queue.crm;

import com.squareup.queue.PostPaymentTask;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.queue.retrofit.RetrofitTask;

/**
 * Attaches a contact to a payment once the payment's id is known, by producing an
 * {@link AttachContactTask} for it.
 */
public class AttachContactPostPaymentTask extends PostPaymentTask {
  /**
   * Fixed at 0, so serialized instances stay compatible as long as the field layout stays
   * compatible.
   */
  private static final long serialVersionUID = 0L;

  private final String contactToken;
  private final String merchantToken;

  public AttachContactPostPaymentTask(final String contactToken, final String merchantToken) {
    this.contactToken = contactToken;
    this.merchantToken = merchantToken;
  }

  public String getContactToken() {
    return contactToken;
  }

  public String getMerchantToken() {
    return merchantToken;
  }

  /**
   * The AttachContactTask builder rejects a blank value, so a blank paymentTokenId or stored token
   * fails here, at build.
   */
  @Override protected RetrofitTask taskFor(String paymentTokenId) {
    return new AttachContactTask.Builder()
        .paymentId(paymentTokenId)
        .contactToken(contactToken)
        .merchantToken(merchantToken)
        .build();
  }

  @Override public String toString() {
    return "AttachContactPostPaymentTask{"
        + "contactToken='" + contactToken + '\''
        + ", merchantToken='" + merchantToken + '\''
        + '}';
  }

  /**
   * Hands this task to the component, which fills the fields that PostPaymentTask declares.
   */
  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  /**
   * Returns this same instance, so any log of it shows the token fields as stored.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
