/*
 * Dagger module for the main thread. It binds a MainThread made by AndroidMainThread.create(), one
 * per app scope, and uses the AndroidMainThreadEnforcer object as the @Main ThreadEnforcer.
 */
package com.squareup.thread

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.MainThread
import dagger.Module
import dagger.Provides

@Module
object MainThreadModule {
  @Provides @SingleIn(AppScope::class)
  fun provideAndroidMainThread(): MainThread = AndroidMainThread.create()

  @Provides @Main
  fun provideMainThreadEnforcer(): ThreadEnforcer = AndroidMainThreadEnforcer
}
