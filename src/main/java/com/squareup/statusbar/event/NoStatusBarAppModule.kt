/*
 * Supplies Dagger with NoStatusBarEventManager whenever a StatusBarEventManager is injected.
 */
package com.squareup.statusbar.event

import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object NoStatusBarAppModule {
  @Provides @JvmStatic fun provideStatusBarEventManager(): StatusBarEventManager {
    return NoStatusBarEventManager
  }
}
