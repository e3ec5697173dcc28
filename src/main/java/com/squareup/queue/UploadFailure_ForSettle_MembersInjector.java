/*
 * Fills the inherited gson and ohSnapLogger fields of UploadFailure.ForSettle. It reuses the
 * static setters of UploadFailure_MembersInjector, because the fields are declared on the parent
 * class. Each injectMembers call draws one value from each provider.
 */
package com.squareup.queue;

import com.squareup.log.OhSnapLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class UploadFailure_ForSettle_MembersInjector
    implements MembersInjector<UploadFailure.ForSettle> {
  private final Provider<Gson> gsonProvider;
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public UploadFailure_ForSettle_MembersInjector(
      Provider<Gson> gsonProvider, Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.gsonProvider = gsonProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  public static MembersInjector<UploadFailure.ForSettle> create(
      Provider<Gson> gsonProvider, Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new UploadFailure_ForSettle_MembersInjector(gsonProvider, ohSnapLoggerProvider);
  }

  @Override
  public void injectMembers(UploadFailure.ForSettle instance) {
    UploadFailure_MembersInjector.injectGson(instance, gsonProvider.get());
    UploadFailure_MembersInjector.injectOhSnapLogger(instance, ohSnapLoggerProvider.get());
  }
}
