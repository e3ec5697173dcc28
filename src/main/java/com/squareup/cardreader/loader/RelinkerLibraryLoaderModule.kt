/*
 * Dagger module that provides one app-scoped native library loader and one Crashnado instance. The
 * loader gets its Crashnado from provideCrashnado in this same module.
 */
package com.squareup.cardreader.loader

import android.app.Application

import com.squareup.crashnado.Crashnado
import com.squareup.crashnado.CrashnadoReporter
import com.squareup.crashnado.RealCrashnado
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
object RelinkerLibraryLoaderModule {
  /**
   * App scope gives all injection sites one shared loader. JvmStatic lets Dagger call the provider
   * without an instance of the object.
   */
  @SingleIn(AppScope::class)
  @Provides
  @JvmStatic
  fun bindRelinkerLoader(
    application: Application,
    crashnado: Crashnado,
    libraryLogger: LibraryLoader.NativeLibraryLogger
  ): LibraryLoader = RelinkerLibraryLoader(application, crashnado, libraryLogger)

  @SingleIn(AppScope::class)
  @Provides
  @JvmStatic
  fun provideCrashnado(
    application: Application,
    crashReporter: CrashnadoReporter
  ): Crashnado = RealCrashnado(application, crashReporter)
}
