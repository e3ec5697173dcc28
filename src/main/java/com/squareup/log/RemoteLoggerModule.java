/*
 * Dagger module that binds CrashReportingLogger as the RemoteLogger implementation.
 */
package com.squareup.log;

import com.squareup.logging.RemoteLogger;

import dagger.Binds;
import dagger.Module;

@Module public abstract class RemoteLoggerModule {
  @Binds abstract RemoteLogger provideRemoteLogger(CrashReportingLogger crashReportingLogger);
}
