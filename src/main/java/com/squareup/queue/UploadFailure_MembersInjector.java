/*
 * Sets the transient gson and ohSnapLogger fields of any UploadFailure. injectMembers pulls one
 * value from each provider per call and passes it to a static setter. The ForCapture and ForSettle
 * injectors call those same setters directly.
 */
package com.squareup.queue;

import com.squareup.log.OhSnapLogger;
import com.squareup.queue.retrofit.RetrofitTask;

import dagger.MembersInjector;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class UploadFailure_MembersInjector<T extends RetrofitTask>
    implements MembersInjector<UploadFailure<T>> {
  private final Provider<Gson> gsonProvider;
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public UploadFailure_MembersInjector(
      Provider<Gson> gsonProvider, Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.gsonProvider = gsonProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  public static <T extends RetrofitTask> MembersInjector<UploadFailure<T>> create(
      Provider<Gson> gsonProvider, Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new UploadFailure_MembersInjector<T>(gsonProvider, ohSnapLoggerProvider);
  }

  @Override
  public void injectMembers(UploadFailure<T> instance) {
    injectGson(instance, gsonProvider.get());
    injectOhSnapLogger(instance, ohSnapLoggerProvider.get());
  }

  /**
   * These setters are static and public, so other injectors can fill the parent's fields without
   * an instance of this class.
   */
  public static <T extends RetrofitTask> void injectGson(
      UploadFailure<T> instance, Gson gson) {
    instance.gson = gson;
  }

  public static <T extends RetrofitTask> void injectOhSnapLogger(
      UploadFailure<T> instance, OhSnapLogger ohSnapLogger) {
    instance.ohSnapLogger = ohSnapLogger;
  }
}
