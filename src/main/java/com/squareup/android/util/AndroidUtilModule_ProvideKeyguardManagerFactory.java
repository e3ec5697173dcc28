/*
 * Dagger factory for KeyguardManager, obtained from AndroidUtilModule.INSTANCE using the
 * Application supplied by the stored provider.
 */
package com.squareup.android.util;

import android.app.Application;
import android.app.KeyguardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideKeyguardManagerFactory implements Factory<KeyguardManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideKeyguardManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyguardManager get() {
    // Resolves the Application only when get() runs, then delegates.
    return provideKeyguardManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideKeyguardManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideKeyguardManagerFactory(contextProvider);
  }

  public static KeyguardManager provideKeyguardManager(Application context) {
    // A null KeyguardManager from the module triggers a NullPointerException with the message, so
    // this factory never injects null.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideKeyguardManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
