/*
 * Dagger module of static providers. Three service interfaces are created through a
 * ServiceCreator, and a StandardReceiver is built directly from the main-thread enforcer and the
 * session-expired handler.
 */
package com.squareup.api;

import com.squareup.receiving.StandardReceiver;
import com.squareup.server.ImageService;
import com.squareup.server.SafetyNetService;
import com.squareup.server.transaction_ledger.TransactionLedgerService;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.Provides;

@dagger.Module
public abstract class ServicesCommonModule {
  @Provides static ImageService provideImageService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(ImageService.class);
  }

  @Provides static TransactionLedgerService provideTransactionLedgerService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(TransactionLedgerService.class);
  }

  @Provides static SafetyNetService provideSafetyNetService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(SafetyNetService.class);
  }

  @Provides static StandardReceiver provideStandardReceiver(
      @Main ThreadEnforcer mainThreadEnforcer,
      StandardReceiver.SessionExpiredHandler sessionExpiredHandler) {
    return new StandardReceiver(mainThreadEnforcer, sessionExpiredHandler);
  }
}
