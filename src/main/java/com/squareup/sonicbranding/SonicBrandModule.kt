package com.squareup.sonicbranding

import dagger.Binds
import dagger.Module

/** Plays the sonic brand of card networks after a payment. */
@Module
abstract class SonicBrandModule {
  @Binds abstract fun bindSonicBrandingAudioPlayer(
    player: RealSonicBrandingAudioPlayer
  ): SonicBrandingAudioPlayer
}
