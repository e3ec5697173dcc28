/*
 * Lists what a card reader context gets from its parent component. That includes the application,
 * an executor and scheduler, the reader factory and listener sets, native binaries, timing, touch
 * and crash reporting helpers, and two booleans.
 */
package com.squareup.cardreader;

import android.app.Application;

import com.squareup.cardreader.dagger.IsReaderSdkAppForDipper;
import com.squareup.crashnado.Crashnado;
import com.squareup.securetouch.TouchReporting;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

public interface CardReaderContextParent {
  Application application();

  ExecutorService lcrExecutor();

  CardReaderFactory cardReaderFactory();

  CardReaderListeners cardReaderListeners();

  RealCardReaderListeners realCardReaderListeners();

  MagSwipeFailureFilter magSwipeFailureFilter();

  /**
   * The qualifier annotations keep these two boolean bindings apart, since their types alone are
   * identical.
   */
  @IsReaderSdkAppForDipper
  boolean isReaderSdk();

  @NativeLoggingEnabled
  boolean nativeLoggingEnabled();

  MainThread mainThread();

  NativeBinaries provideNativeBinaries();

  TmnTimings provideTmnTimings();

  Scheduler provideSquidInterfaceScheduler();

  TouchReporting touchReporting();

  Crashnado crashnado();
}
