/*
 * Immutable snapshot of store-and-forward settings: the enabled flag, a per-transaction limit, a
 * payment expiration, two keys and a user credential. The constructor normalises the limit and
 * converts the expiration to milliseconds. Setters do not change this object. They send a
 * PreferencesRequest through AccountStatusProvider, setting only the one field they are given.
 */
package com.squareup.settings.server;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.SECONDS;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.server.account.protos.StoreAndForwardKey;
import com.squareup.server.account.protos.StoreAndForwardUserCredential;

public class StoreAndForwardSettings {
  private static final long MILLIS_PER_HOUR = HOURS.toMillis(1);

  private final AccountStatusProvider accountStatusProvider;
  private final boolean storeAndForwardEnabled;
  private final Money singleTransactionLimit;
  private final long paymentExpirationMillis;
  private final StoreAndForwardKey storeAndForwardKey;
  private final StoreAndForwardKey storeAndForwardBillKey;
  private final StoreAndForwardUserCredential userCredential;

  public StoreAndForwardSettings(boolean storeAndForwardEnabled,
      Money singleTransactionLimit, Integer paymentExpirationSeconds,
      AccountStatusProvider accountStatusProvider,
      StoreAndForwardKey storeAndForwardKey,
      StoreAndForwardKey storeAndForwardBillKey,
      StoreAndForwardUserCredential userCredential) {
    this.accountStatusProvider = accountStatusProvider;
    this.storeAndForwardEnabled = storeAndForwardEnabled;
    this.storeAndForwardKey = storeAndForwardKey;
    this.storeAndForwardBillKey = storeAndForwardBillKey;
    this.userCredential = userCredential;
    // A null limit or one with an amount of zero or less is stored as null, which the getter
    // reports as having no maximum.
    if (singleTransactionLimit != null && singleTransactionLimit.amount > 0) {
      this.singleTransactionLimit = singleTransactionLimit;
    } else {
      this.singleTransactionLimit = null;
    }
    // A missing expiration becomes 0 ms. For example, 86400 seconds becomes 86,400,000 ms.
    this.paymentExpirationMillis =
        paymentExpirationSeconds != null ? SECONDS.toMillis(paymentExpirationSeconds) : 0;
  }

  public boolean isStoreAndForwardEnabled() {
    return storeAndForwardEnabled;
  }

  /**
   * Returns the maximum total of a single store and forward transaction in the account currency.
   * If this is null, then there is no maximum.
   */
  public Money getSingleTransactionLimit() {
    return singleTransactionLimit;
  }

  /**
   * Maximum duration that a store-and-forwarded payment can remain, in milliseconds.
   */
  public long getPaymentExpirationMillis() {
    return paymentExpirationMillis;
  }

  public int getPaymentExpirationHours() {
    // Integer division truncates toward zero. For example, 5400 s is 5,400,000 ms, which gives 1
    // hour, not 1.5. Anything under one hour, including the 0 ms default, gives 0.
    return (int) (getPaymentExpirationMillis() / MILLIS_PER_HOUR);
  }

  public StoreAndForwardKey getStoreAndForwardKey() {
    return storeAndForwardKey;
  }

  public StoreAndForwardKey getStoreAndForwardBillKey() {
    return storeAndForwardBillKey;
  }

  public void setEnabled(Boolean enabled) {
    doSet(enabled, null);
  }

  public void setTransactionLimit(Money money) {
    doSet(null, money);
  }

  /**
   * Each setter passes null for the field it does not change, so the request carries only the
   * enabled flag or only the limit.
   */
  private void doSet(Boolean enabled, Money money) {
    accountStatusProvider.maybeUpdatePreferences(new PreferencesRequest.Builder()
        .store_and_forward_enabled(enabled)
        .store_and_forward_single_transaction_limit(money)
        .build());
  }

  public StoreAndForwardUserCredential getUserCredential() {
    return userCredential;
  }
}
