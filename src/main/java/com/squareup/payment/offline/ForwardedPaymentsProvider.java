/*
 * Hands out each user's persisted map of forwarded payments, keyed by unique key. The settings are
 * created lazily from that user's preferences and cached per user id, and Gson reads and writes
 * them.
 */
package com.squareup.payment.offline;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.settings.GsonLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.user.Users;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;

/**
 * Stores a mapping of userId -> LocalSetting<Map<String, ForwardedPayment>>, backed by each
 * user's preferences.
 */
public class ForwardedPaymentsProvider {

  private final Application application;
  /**
   * The cache is a plain HashMap with no locking, so the same user id returns the same
   * LocalSetting instance on later calls.
   */
  private final Map<String, LocalSetting<Map<String, ForwardedPayment>>> forwardedPaymentsByUserId;
  private final Gson gson;

  @Inject ForwardedPaymentsProvider(Application application,
      Gson gson) {
    this.application = application;
    this.gson = gson;
    forwardedPaymentsByUserId = new HashMap<>();
  }

  LocalSetting<Map<String, ForwardedPayment>> getForwardedPayments(String userId) {
    LocalSetting<Map<String, ForwardedPayment>> forwardedPayments = forwardedPaymentsByUserId.get(userId);
    if (forwardedPayments == null) {
      SharedPreferences userPrefs = Users.getUserPreferences(application, userId);
      // The TypeToken keeps the generic Map type so that Gson can rebuild ForwardedPayment values.
      Type mapType = new TypeToken<Map<String, ForwardedPayment>>() { }.getType();
      forwardedPayments =
          GsonLocalSetting.forType(userPrefs, "store-and-forward-forwarded-payments.json", gson, mapType);
      forwardedPaymentsByUserId.put(userId, forwardedPayments);
    }
    return forwardedPayments;
  }

}
