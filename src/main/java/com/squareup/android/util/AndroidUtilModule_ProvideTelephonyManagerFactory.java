/*
 * Provides TelephonyManager for injection by passing the Application from the stored provider to
 * AndroidUtilModule.INSTANCE.provideTelephonyManager.
 */
package com.squareup.android.util;

import android.app.Application;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideTelephonyManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    // The Application lookup is deferred until get() runs and is repeated on each call.
    return provideTelephonyManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideTelephonyManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideTelephonyManagerFactory(contextProvider);
  }

  public static TelephonyManager provideTelephonyManager(Application context) {
    // A null from the module is refused: checkNotNull throws a NullPointerException with the
    // explanatory message instead of returning it.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideTelephonyManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
