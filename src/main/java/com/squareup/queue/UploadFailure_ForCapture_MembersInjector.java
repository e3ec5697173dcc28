/*
 * Fills the inherited gson and ohSnapLogger fields of UploadFailure.ForCapture. It reuses the
 * static setters of UploadFailure_MembersInjector, since the fields belong to the parent class.
 * Each injectMembers call takes one fresh value from each provider.
 */
package com.squareup.queue;

import com.squareup.log.OhSnapLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class UploadFailure_ForCapture_MembersInjector
    implements MembersInjector<UploadFailure.ForCapture> {
  private final Provider<Gson> gsonProvider;
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public UploadFailure_ForCapture_MembersInjector(
      Provider<Gson> gsonProvider, Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.gsonProvider = gsonProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  public static MembersInjector<UploadFailure.ForCapture> create(
      Provider<Gson> gsonProvider, Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new UploadFailure_ForCapture_MembersInjector(gsonProvider, ohSnapLoggerProvider);
  }

  @Override
  public void injectMembers(UploadFailure.ForCapture instance) {
    UploadFailure_MembersInjector.injectGson(instance, gsonProvider.get());
    UploadFailure_MembersInjector.injectOhSnapLogger(instance, ohSnapLoggerProvider.get());
  }
}
