/*
 * Fills the four dependency fields of an UploadItemizationPhoto from javax.inject Providers, as a
 * Dagger MembersInjector. The constructor and create only store the providers, and no value is
 * fetched until injectMembers runs. It then calls get once on each provider and passes the result
 * to a static setter, which writes the field directly. The static setters can also be called on
 * their own with ready values, the way the bills injectors call RpcThreadTask_MembersInjector's
 * setters.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;
import com.squareup.thread.FileThread;
import com.squareup.thread.executor.MainThread;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import shadow.com.squareup.picasso.Picasso;

@SuppressWarnings("KotlinInternal")
public final class UploadItemizationPhoto_MembersInjector implements MembersInjector<UploadItemizationPhoto> {
  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  public UploadItemizationPhoto_MembersInjector(
      Provider<PaymentService> paymentServiceProvider, Provider<MainThread> mainThreadProvider,
      Provider<Picasso> picassoProvider, Provider<Executor> fileThreadExecutorProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.picassoProvider = picassoProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
  }

  /**
   * Does the same as the constructor. No argument is checked, so a null provider only fails, with
   * a NullPointerException, when injectMembers calls get on it.
   */
  public static MembersInjector<UploadItemizationPhoto> create(
      Provider<PaymentService> paymentServiceProvider, Provider<MainThread> mainThreadProvider,
      Provider<Picasso> picassoProvider, Provider<Executor> fileThreadExecutorProvider) {
    return new UploadItemizationPhoto_MembersInjector(paymentServiceProvider, mainThreadProvider,
        picassoProvider, fileThreadExecutorProvider);
  }

  @Override
  public void injectMembers(UploadItemizationPhoto instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectFileThreadExecutor(instance, fileThreadExecutorProvider.get());
  }

  public static void injectPaymentService(UploadItemizationPhoto instance,
      PaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectMainThread(UploadItemizationPhoto instance, MainThread mainThread) {
    instance.mainThread = mainThread;
  }

  public static void injectPicasso(UploadItemizationPhoto instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @FileThread
  public static void injectFileThreadExecutor(UploadItemizationPhoto instance,
      Executor fileThreadExecutor) {
    instance.fileThreadExecutor = fileThreadExecutor;
  }
}
