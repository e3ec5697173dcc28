package com.squareup.statusbar.launcher

import dagger.Module
import dagger.Provides

/**
 * For devices without a status bar launcher: sign-in is never opened from there.
 */
@Module
object NoSignInLauncherModule {
  @Provides @JvmStatic fun provideSignInLauncher(): SignInLauncher = object : SignInLauncher {}
}
