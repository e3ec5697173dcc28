package com.squareup.x2

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

/**
 * Provides the no-op [NoX2MonitorWorkflowRunner] as the [X2MonitorWorkflowRunner].
 */
@Module
object NoX2MonitorWorkflowRunnerModule {

  /**
   * Binds the no-op runner so that consumers get an X2MonitorWorkflowRunner without a real one.
   */
  @Provides @JvmStatic fun provideX2MonitorWorkflowRunner(): X2MonitorWorkflowRunner =
      NoX2MonitorWorkflowRunner
}
