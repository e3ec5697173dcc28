package com.squareup.sdk.reader.crm;

import com.squareup.sdk.reader.core.ResultFragmentManager;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Res;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The {@link CustomerCardManager} of the app: it would start the SDK's activities for a result through the
 * {@link ResultFragmentManager} on the main thread; no built caller asks it for anything yet.
 */
@Singleton
public final class IntentCustomerCardManager implements CustomerCardManager {
  @Inject IntentCustomerCardManager(ResultFragmentManager resultFragmentManager, Res res, MainThread mainThread,
      ThreadEnforcer mainThreadEnforcer) {
  }
}
