/*
 * Produces a SecureTouchFeatureInterface from six dependencies. get() resolves the native
 * interface, touch reporting, executor, native binaries value and main-thread scheduler on every
 * call. It passes these, together with the unresolved session provider, to the static
 * provideSecureTouchCardReaderFeature. That method delegates to LcrModule and throws
 * NullPointerException on a null result, and nothing is cached between calls.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface;
import com.squareup.securetouch.TouchReporting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideSecureTouchCardReaderFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideSecureTouchCardReaderFeatureFactory implements Factory<SecureTouchFeatureInterface> {
  /**
   * Passed on as a Provider rather than resolved, so no CardReaderPointer is fetched when the
   * feature is built here.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<SecureTouchFeatureNativeInterface> nativeInterfaceProvider;

  private final Provider<TouchReporting> touchReportingProvider;

  /**
   * Resolved on each get(); whether every feature shares one ExecutorService depends on how this
   * provider is bound, not on this class.
   */
  private final Provider<ExecutorService> touchEventExecutorProvider;

  /**
   * Yields a NativeBinaries enum value (NONE, SQUID or POS), which is forwarded unchanged.
   */
  private final Provider<NativeBinaries> nativeBinaryProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public LcrModule_ProvideSecureTouchCardReaderFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<SecureTouchFeatureNativeInterface> nativeInterfaceProvider,
      Provider<TouchReporting> touchReportingProvider,
      Provider<ExecutorService> touchEventExecutorProvider,
      Provider<NativeBinaries> nativeBinaryProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.sessionProvider = sessionProvider;
    this.nativeInterfaceProvider = nativeInterfaceProvider;
    this.touchReportingProvider = touchReportingProvider;
    this.touchEventExecutorProvider = touchEventExecutorProvider;
    this.nativeBinaryProvider = nativeBinaryProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  /**
   * Two get() calls build two features, each from a fresh round of provider lookups; a caller that
   * needs a single feature has to keep the first result.
   */
  @Override
  public SecureTouchFeatureInterface get() {
    return provideSecureTouchCardReaderFeature(
        sessionProvider,
        nativeInterfaceProvider.get(),
        touchReportingProvider.get(),
        touchEventExecutorProvider.get(),
        nativeBinaryProvider.get(),
        mainThreadSchedulerProvider.get());
  }

  public static LcrModule_ProvideSecureTouchCardReaderFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<SecureTouchFeatureNativeInterface> nativeInterfaceProvider,
      Provider<TouchReporting> touchReportingProvider,
      Provider<ExecutorService> touchEventExecutorProvider,
      Provider<NativeBinaries> nativeBinaryProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new LcrModule_ProvideSecureTouchCardReaderFeatureFactory(
        sessionProvider,
        nativeInterfaceProvider,
        touchReportingProvider,
        touchEventExecutorProvider,
        nativeBinaryProvider,
        mainThreadSchedulerProvider);
  }

  /**
   * Static so code that already holds resolved values can build the feature directly; the
   * parameter order mirrors LcrModule.provideSecureTouchCardReaderFeature.
   */
  public static SecureTouchFeatureInterface provideSecureTouchCardReaderFeature(
      Provider<CardReaderPointer> session,
      SecureTouchFeatureNativeInterface nativeInterface,
      TouchReporting touchReporting,
      ExecutorService touchEventExecutor,
      NativeBinaries nativeBinary,
      Scheduler mainThreadScheduler) {
    return Preconditions.checkNotNull(
        LcrModule.provideSecureTouchCardReaderFeature(
            session,
            nativeInterface,
            touchReporting,
            touchEventExecutor,
            nativeBinary,
            mainThreadScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
