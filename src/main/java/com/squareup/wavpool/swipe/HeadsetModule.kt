package com.squareup.wavpool.swipe

import dagger.Module
import dagger.Provides

@Module
object HeadsetModule {
  /** Answers from the headset's state at the time it is asked, not when it was provided. */
  @Provides @JvmStatic fun headsetConnection(headset: Headset): HeadsetConnection =
    object : HeadsetConnection {
      override val isReaderConnected: Boolean
        get() = headset.currentState().isReaderConnected
    }
}
