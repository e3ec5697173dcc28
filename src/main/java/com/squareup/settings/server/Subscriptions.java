/*
 * Answers subscription questions by scanning the response's subscriptions list for an entry with a
 * given product key and a status in a given set of states. Restaurant checks accept free_trial and
 * active, or those plus canceled for "has or had". The employee-management check accepts active
 * only.
 */
package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Subscription;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Subscriptions {

  private static final String FREE_TRIAL_STATE = "free_trial";
  private static final String ACTIVE_STATE = "active";
  private static final String INACTIVE_STATE = "canceled";

  private static final String RST_PRODUCT_KEY = "restaurants";
  private static final String EM_PRODUCT_KEY = "employee_management";

  private static final Set<String> ACTIVE_SUBSCRIPTION_STATES =
      Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(new String[] {FREE_TRIAL_STATE, ACTIVE_STATE})));

  private static final Set<String> ALL_SUBSCRIPTION_STATES =
      Collections.unmodifiableSet(new HashSet<String>(
          Arrays.asList(new String[] {FREE_TRIAL_STATE, ACTIVE_STATE, INACTIVE_STATE})));

  private final AccountStatusResponse response;

  public Subscriptions(AccountStatusResponse response) {
    this.response = response;
  }

  public boolean hasRestaurantSubscription() {
    return hasSubscriptionInState(RST_PRODUCT_KEY, ACTIVE_SUBSCRIPTION_STATES);
  }

  public boolean hasOrHadRestaurantsSubscription() {
    return hasSubscriptionInState(RST_PRODUCT_KEY, ALL_SUBSCRIPTION_STATES);
  }

  public boolean hasActiveEmployeeManagementSubscription() {
    // Free trials are left out here, unlike the restaurant check. The set is rebuilt on every
    // call.
    Set<String> activeStates = Collections.unmodifiableSet(new HashSet<String>(Collections.singletonList(ACTIVE_STATE)));
    return hasSubscriptionInState(EM_PRODUCT_KEY, activeStates);
  }

  private boolean hasSubscriptionInState(String productKey, Set<String> states) {
    // Stops at the first entry whose product key and status both match. An empty list gives false.
    // Duplicate entries make no difference.
    for (Subscription subscription : response.subscriptions) {
      if (subscription.product_key.equals(productKey)
          && states.contains(subscription.status)) {
        return true;
      }
    }
    return false;
  }
}
