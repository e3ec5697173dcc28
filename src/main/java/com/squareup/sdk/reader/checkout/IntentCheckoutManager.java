package com.squareup.sdk.reader.checkout;

import com.squareup.sdk.reader.core.ResultFragmentManager;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Res;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The {@link CheckoutManager} of the app: it would start the SDK's activities for a result through the
 * {@link ResultFragmentManager} on the main thread; no built caller asks it for anything yet.
 */
@Singleton
public final class IntentCheckoutManager implements CheckoutManager {
  @Inject IntentCheckoutManager(ResultFragmentManager resultFragmentManager, Res res, MainThread mainThread,
      ThreadEnforcer mainThreadEnforcer) {
  }
}
