/*
 * Dagger module providing a background-priority serial executor, plus a Chaperone qualifier
 * annotation usable on methods, parameters and fields.
 */
package com.squareup.anrchaperone;

import android.os.Process;

import com.squareup.thread.executor.Executors;
import com.squareup.thread.executor.SerialExecutor;

import dagger.Provides;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@dagger.Module
public class AnrChaperoneModule {
  /**
   * Each call returns a fresh stoppable executor named AnrChaperone, since the method carries no
   * scope annotation.
   */
  @Provides public SerialExecutor provideChaperoneThread() {
    return Executors.stoppableNamedThreadExecutor("AnrChaperone", Process.THREAD_PRIORITY_BACKGROUND, true);
  }

  @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD}) @Qualifier public @interface Chaperone {
  }
}
