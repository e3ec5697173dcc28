/*
 * Dagger module that supplies SecureSessionService by asking the ServiceCreator qualified with
 * @RetrofitAuthenticated to build that interface.
 */
package com.squareup.cardreader;

import com.squareup.api.RetrofitAuthenticated;
import com.squareup.api.ServiceCreator;

import dagger.Provides;

@dagger.Module
public class SecureSessionModule {
  @Provides static SecureSessionService provideSecureSessionService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(SecureSessionService.class);
  }
}
