/*
 * Dagger factory for the KeyguardManager. On each get() it resolves the Application and forwards
 * it to AndroidModule.provideKeyguardManager. Preconditions.checkNotNull throws with the
 * non-@Nullable @Provides message if the module returns null.
 */
package com.squareup.util;

import android.app.Application;
import android.app.KeyguardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideKeyguardManagerFactory implements Factory<KeyguardManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideKeyguardManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyguardManager get() {
    return provideKeyguardManager(contextProvider.get());
  }

  public static AndroidModule_ProvideKeyguardManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideKeyguardManagerFactory(contextProvider);
  }

  // Static form for a caller holding an Application already; it enforces the same non-null result.
  public static KeyguardManager provideKeyguardManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideKeyguardManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
