/*
 * Provides one app-scoped Res that wraps the Android Resources, so every injection shares the same
 * instance.
 */
package com.squareup.android.util

import android.content.res.Resources
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.util.Res
import dagger.Module
import dagger.Provides

@Module
object ResModule {
  @Provides @SingleIn(AppScope::class) fun provideRes(resources: Resources): Res {
    return Res.RealRes(resources)
  }
}
