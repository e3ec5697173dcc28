/*
 * Dagger module that builds the card reader's feature objects and the native interfaces beneath
 * them. Each feature provider takes a Provider<CardReaderPointer> rather than a pointer and does
 * not resolve it; when a feature calls get(), provideCardReaderPointer asks the
 * CardReaderFeatureLegacy binding for the pointer. None of the methods here carries a scope
 * annotation, so Dagger calls them again for every injection and each native interface is a fresh
 * passthrough object. The nested Real module holds the timer, constants and log bridge bindings,
 * and qualifier annotations follow at the end.
 */
package com.squareup.cardreader;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.cardreader.dagger.IsReaderSdkAppForDipper;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.cardreader.lcr.AudioBackendNativePassthrough;
import com.squareup.cardreader.lcr.BleBackendNativeInterface;
import com.squareup.cardreader.lcr.BleBackendNativePassthrough;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.cardreader.lcr.CardreaderNativePassthrough;
import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface;
import com.squareup.cardreader.lcr.CoredumpFeatureNativePassthrough;
import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface;
import com.squareup.cardreader.lcr.EventlogFeatureNativePassthrough;
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativePassthrough;
import com.squareup.cardreader.lcr.LogNativeInterface;
import com.squareup.cardreader.lcr.LogNativePassthrough;
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;
import com.squareup.cardreader.lcr.PaymentFeatureNativePassthrough;
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface;
import com.squareup.cardreader.lcr.PowerFeatureNativePassthrough;
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface;
import com.squareup.cardreader.lcr.SecureSessionFeatureNativePassthrough;
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface;
import com.squareup.cardreader.lcr.SecureTouchFeatureNativePassthrough;
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;
import com.squareup.cardreader.lcr.SystemFeatureNativePassthrough;
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface;
import com.squareup.cardreader.lcr.TamperFeatureNativePassthrough;
import com.squareup.cardreader.lcr.TimerNativeInterface;
import com.squareup.cardreader.lcr.TimerNativePassthrough;
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;
import com.squareup.cardreader.lcr.UserInteractionFeatureNativePassthrough;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.securetouch.TouchReporting;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import com.squareup.util.Res;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;
import javax.inject.Qualifier;

@dagger.Module
public abstract class LcrModule {
  /**
   * Hands the pointer Provider on as it is, so building this feature never requires a
   * CardReaderPointer to exist yet.
   */
  @Provides static CoreDumpFeatureLegacy provideCoreDumpFeature(Provider<CardReaderPointer> session,
      CoredumpFeatureNativeInterface nativeInterface) {
    return new CoreDumpFeatureLegacy(session, nativeInterface);
  }

  @Provides static SecureSessionFeatureLegacy provideSecureSessionFeature(Application context,
      Provider<CardReaderPointer> session,
      CardReaderInfo cardreaderInfo,
      MinesweeperTicket minesweeperTicket,
      SecureSessionFeatureNativeInterface nativeInterfaceFeature,
      SecureSessionRevocationState revocationState,
      @IsReaderSdkAppForDipper boolean shouldVerifyCardreaderGoodness) {
    return new SecureSessionFeatureLegacy(session, cardreaderInfo,
        minesweeperTicket, nativeInterfaceFeature, revocationState,
        shouldVerifyCardreaderGoodness);
  }

  /**
   * Minesweeper arrives as a Provider, so this binding does not create one. The constructor
   * expects revocationState before res, which is the reverse of the parameter order here.
   */
  @Provides static SecureSessionRevocationFeature provideSecureSessionRevocationFeature(
      Provider<Minesweeper> minesweeperProvider,
      Res res,
      SecureSessionRevocationState revocationState) {
    return new SecureSessionRevocationFeature(minesweeperProvider, revocationState, res);
  }

  /**
   * Each call returns a new, empty state object because the binding is unscoped.
   */
  @Provides static SecureSessionRevocationState provideSecureSessionRevocationState() {
    return new SecureSessionRevocationState();
  }

  /**
   * Wraps the Application's Resources in Res.RealRes, so string and resource lookups go through
   * the Res interface.
   */
  @Provides static Res provideRes(Application application) {
    Resources resources = application.getResources();
    return new Res.RealRes(resources);
  }

  @Provides static SecureTouchFeatureInterface provideSecureTouchCardReaderFeature(
      Provider<CardReaderPointer> session,
      SecureTouchFeatureNativeInterface nativeInterface,
      TouchReporting touchReporting,
      ExecutorService touchEventExecutor,
      NativeBinaries nativeBinary,
      Scheduler mainThreadScheduler) {
    // Only the SQUID native binary gets the working secure touch feature. Every other
    // NativeBinaries value gets NoOp, so callers depend on the interface and never check the
    // binary themselves.
    if (nativeBinary == NativeBinaries.SQUID) {
      return new SecureTouchFeatureLegacy(session, nativeInterface, touchReporting,
          touchEventExecutor, mainThreadScheduler);
    }
    return new SecureTouchFeatureInterface.NoOp();
  }

  /**
   * The constructor takes paymentFeatureNative before mainThread, the opposite of this parameter
   * list. Swapping them here would still compile only if the types matched, so keep the call as
   * written.
   */
  @Provides
  static PaymentFeatureLegacy providePaymentFeature(Provider<CardReaderPointer> session,
      CardReaderInfo cardreaderInfo,
      CardReaderListeners cardreaderListeners,
      MainThread mainThread,
      PaymentFeatureNativeInterface paymentFeatureNative,
      TmnTimings timings) {
    return new PaymentFeatureLegacy(session, cardreaderInfo, cardreaderListeners,
        paymentFeatureNative, mainThread, timings);
  }

  @Provides static PowerFeatureLegacy providePowerFeature(Provider<CardReaderPointer> session,
      PowerFeatureNativeInterface nativeInterfaceFeature) {
    return new PowerFeatureLegacy(session, nativeInterfaceFeature);
  }

  @Provides static SystemFeatureLegacy provideSystemFeature(Provider<CardReaderPointer> session,
      SystemFeatureNativeInterface nativeInterfaceFeature) {
    return new SystemFeatureLegacy(session, nativeInterfaceFeature);
  }

  @Provides static TamperFeatureLegacy provideTamperFeature(Provider<CardReaderPointer> session,
      TamperFeatureNativeInterface nativeInterfaceFeature) {
    return new TamperFeatureLegacy(session, nativeInterfaceFeature);
  }

  @Provides static UserInteractionFeatureLegacy provideUserInteractionFeature(
      Provider<CardReaderPointer> session,
      UserInteractionFeatureNativeInterface nativeInterfaceFeature) {
    return new UserInteractionFeatureLegacy(session, nativeInterfaceFeature);
  }

  @Provides static EventLogFeatureLegacy provideEventLogFeature(
      Provider<CardReaderPointer> session,
      EventlogFeatureNativeInterface nativeInterfaceFeature) {
    return new EventLogFeatureLegacy(session, nativeInterfaceFeature);
  }

  /**
   * Runs every time a feature's pointer Provider calls get(), so each lookup reads whatever
   * pointer CardReaderFeatureLegacy holds at that moment.
   */
  @Provides static CardReaderPointer provideCardReaderPointer(CardReaderFeatureLegacy cardreader) {
    return cardreader.getCardreader();
  }

  /**
   * This method and each native interface binding below return a new passthrough object for every
   * request, with no arguments and no shared instance.
   */
  @Provides static CardreaderNativeInterface provideCardreaderNative() {
    return new CardreaderNativePassthrough();
  }

  @Provides static AudioBackendNativeInterface provideAudioBackendNative() {
    return new AudioBackendNativePassthrough();
  }

  @Provides static SystemFeatureNativeInterface provideSystemFeatureNative() {
    return new SystemFeatureNativePassthrough();
  }

  @Provides static TamperFeatureNativeInterface provideTamperFeatureNative() {
    return new TamperFeatureNativePassthrough();
  }

  @Provides static LogNativeInterface provideLogNative() {
    return new LogNativePassthrough();
  }

  @Provides static FirmwareUpdateFeatureNativeInterface provideFirmwareUpdateFeatureNative() {
    return new FirmwareUpdateFeatureNativePassthrough();
  }

  @Provides static CoredumpFeatureNativeInterface provideCoredumpFeatureNative() {
    return new CoredumpFeatureNativePassthrough();
  }

  @Provides static PowerFeatureNativeInterface providePowerFeatureNative() {
    return new PowerFeatureNativePassthrough();
  }

  @Provides static EventlogFeatureNativeInterface provideEventlogFeatureNative() {
    return new EventlogFeatureNativePassthrough();
  }

  @Provides static PaymentFeatureNativeInterface providePaymentFeatureNative() {
    return new PaymentFeatureNativePassthrough();
  }

  @Provides
  static SecureSessionFeatureNativeInterface provideSecureSessionFeatureNative() {
    return new SecureSessionFeatureNativePassthrough();
  }

  @Provides static SecureTouchFeatureNativeInterface provideSecureTouchFeatureNativeInterface() {
    return new SecureTouchFeatureNativePassthrough();
  }

  @Provides static UserInteractionFeatureNativeInterface provideUserInteractionnFeatureNative() {
    return new UserInteractionFeatureNativePassthrough();
  }

  @Provides static BleBackendNativeInterface provideBleBackendNative() {
    return new BleBackendNativePassthrough();
  }

  @Provides static TimerNativeInterface provideTimerNative() {
    return new TimerNativePassthrough();
  }

  /**
   * Nested modules are not pulled in automatically, so a component gets these timer, constants and
   * log bindings only if it lists LcrModule.Real itself.
   */
  @dagger.Module
  public abstract static class Real {
    /**
     * The timer API receives the plain ExecutorService binding. Its timer callbacks therefore run
     * on whatever executor that binding supplies.
     */
    @Provides static TimerApiLegacy provideTimerApi(
        ExecutorService eventExecutor,
        TimerNativeInterface nativeInterface) {
      return new TimerApiLegacy(eventExecutor, nativeInterface);
    }

    /**
     * Binds the interface to NativeCardReaderConstants, so that class must be injectable for the
     * graph to build.
     */
    @Binds abstract CardReaderConstants provideCardReaderConstants(
        NativeCardReaderConstants implementation);

    /**
     * Selects the native log bridge over the same LogNativeInterface binding that provideLogNative
     * supplies.
     */
    @Provides static CardReaderLogBridge provideCardReaderLoggerInterface(
        LogNativeInterface nativeInterface) {
      return new CardReaderLogBridge.CardReaderNativeLogBridge(nativeInterface);
    }
  }

  @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD}) @Qualifier
  public @interface SquidTouchReporting {
  }

  @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD}) @Qualifier
  public @interface LCR {
  }

  /**
   * Should native (cardreader) logs be sent?
   */
  @Qualifier @Retention(RetentionPolicy.RUNTIME)
  public @interface NativeLoggingEnabled {
  }
}
