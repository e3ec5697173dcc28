/*
 * Checks which result the card seller workflow gives for card-not-present and gift-card entry.
 * Three fields feed dynamic proxies for the onboarding diverter, API transaction state and offline
 * monitor. The lambdas read the fields at call time, so each assertion sees the flags as last set.
 * The order of flag changes shows the precedence: onboarding diversion over disabled
 * card-not-present over offline.
 */
package com.squareup.ui.seller;

import static org.junit.Assert.assertEquals;

import com.squareup.api.ApiTransactionState;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.tenderpayment.CardSellerWorkflow.Result;
import java.lang.reflect.Proxy;
import org.junit.Test;

/** Which card entry screen a seller gets: onboarding first, then the API's and offline limits. */
public class RealCardSellerWorkflowTest {
  /**
   * Returned by shouldDivertToOnboarding.
   */
  private boolean divert;
  /**
   * Returned by cardNotPresentSupported; starts true so the first case is the plain online one.
   */
  private boolean cnpSupported = true;
  /**
   * Returned by isInOfflineMode.
   */
  private boolean offline;

  @SuppressWarnings("unchecked")
  private <T> T answering(Class<T> type, java.util.function.Function<String, Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> answer.apply(method.getName()));
  }

  private RealCardSellerWorkflow workflow() {
    OnboardingDiverter diverter = answering(OnboardingDiverter.class,
        name -> name.equals("shouldDivertToOnboarding") ? divert : null);
    ApiTransactionState api = answering(ApiTransactionState.class,
        name -> name.equals("cardNotPresentSupported") ? cnpSupported : null);
    OfflineModeMonitor monitor = answering(OfflineModeMonitor.class,
        name -> name.equals("isInOfflineMode") ? offline : null);
    // Only the offline monitor, onboarding diverter and API state are real collaborators; the
    // other seven arguments are null.
    return new RealCardSellerWorkflow(null, null, null, null, null, monitor, null, null, diverter,
        api);
  }

  @Test public void cardNotPresentScreens() {
    assertEquals(Result.PayCreditCard, workflow().startCardNotPresent());
    offline = true;
    // Offline with card-not-present supported limits entry to swipe only.
    assertEquals(Result.PayCardSwipeOnly, workflow().startCardNotPresent());
    cnpSupported = false;
    // Offline is still true here, so a disabled card-not-present wins over offline.
    assertEquals(Result.PayCardCnpDisabled, workflow().startCardNotPresent());
    divert = true;
    assertEquals(Result.DivertedToOnboarding, workflow().startCardNotPresent());
    assertEquals(Result.DivertedToOnboarding, workflow().startGiftCard());
    divert = false;
    // Offline and card-not-present-disabled are still set, yet gift card entry is not affected by
    // them.
    assertEquals(Result.PayGiftCard, workflow().startGiftCard());
  }
}
