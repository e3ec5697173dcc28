/*
 * Supplies an AccountManager to Dagger: get() fetches the Application from its provider each time
 * and passes it to the module's providesAccountManager, so no AccountManager is cached here.
 */
package com.squareup.android.util;

import android.accounts.AccountManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvidesAccountManagerFactory implements Factory<AccountManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvidesAccountManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    return providesAccountManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvidesAccountManagerFactory create(Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvidesAccountManagerFactory(contextProvider);
  }

  public static AccountManager providesAccountManager(Application context) {
    // Fails fast with a NullPointerException carrying this message if the module returns null, so
    // this path never hands out null.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.providesAccountManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
