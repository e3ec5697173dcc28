/*
 * Provides the AccountManager for the Application. get() resolves the Application from
 * applicationProvider on each call and passes it to providesAccountManager. That method delegates
 * to AndroidModule.providesAccountManager and throws a NullPointerException instead of returning
 * null.
 */
package com.squareup.util;

import android.accounts.AccountManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidesAccountManagerFactory implements Factory<AccountManager> {
  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvidesAccountManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountManager get() {
    return providesAccountManager(applicationProvider.get());
  }

  /**
   * Each call wraps the given provider in a new factory, and the provider is not queried until
   * get() runs.
   */
  public static AndroidModule_ProvidesAccountManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AndroidModule_ProvidesAccountManagerFactory(applicationProvider);
  }

  public static AccountManager providesAccountManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.providesAccountManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
