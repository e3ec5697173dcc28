package com.squareup.cardreader;

import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionListener;
import com.squareup.wavpool.swipe.HeadsetConnectionState;
import dagger.Provides;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The app's headset jack: Android tells when something is plugged in, the {@link Headset} keeps
 * its state and the {@link HeadsetStateDispatcher} hears each change.
 */
@dagger.Module
public class GlobalHeadsetModule {
  @Provides HeadsetConnectionListener provideHeadsetConnectionListener(
      AndroidHeadsetConnectionListener listener) {
    return listener;
  }

  @Provides HeadsetConnectionState provideHeadsetConnectionState(Headset headset) {
    return headset.currentState();
  }

  @Provides @Singleton Headset.Listener provideHeadsetListener(
      HeadsetStateDispatcher headsetStateDispatcher) {
    return headsetStateDispatcher;
  }

  @Provides @Singleton Headset provideHeadset(HeadsetConnectionListener headsetConnectionListener,
      Provider<Headset.Listener> headsetListener) {
    return new Headset(headsetConnectionListener, headsetListener);
  }
}
