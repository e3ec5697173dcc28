package com.squareup.server.sdk;

import com.squareup.api.RetrofitConnect;
import com.squareup.api.ServiceCreator;

import dagger.Provides;

/** The Reader SDK's authorization code redemption, through the Connect Retrofit. */
@dagger.Module
public abstract class ReaderSdkAuthorizationServiceCommonModule {
  @Provides static ReaderSdkAuthorizationService provideReaderSdkAuthorizationService(
      @RetrofitConnect ServiceCreator serviceCreator) {
    return serviceCreator.create(ReaderSdkAuthorizationService.class);
  }
}
