package com.squareup.brandaudio

import dagger.Binds
import dagger.Module

/** Plays the brand's sounds on the device. */
@Module
abstract class BrandAudioModule {
  @Binds abstract fun bindBrandAudioPlayer(player: RealBrandAudioPlayer): BrandAudioPlayer
}
