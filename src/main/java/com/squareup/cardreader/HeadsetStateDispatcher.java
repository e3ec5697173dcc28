package com.squareup.cardreader;

import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.settings.server.Features;
import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionState;

/**
 * Attaches the audio (headphone jack) reader while one can be used: audio readers are enabled for
 * the merchant, a reader with a microphone sits in the headset jack, and the reader library is
 * loaded. It hears the headset's changes as the {@link Headset}'s listener and the library's load,
 * makes the audio reader through the card reader factory when all three hold, and destroys it as
 * soon as one stops holding. A reset (on log out) disables it and so drops the reader.
 */
public class HeadsetStateDispatcher implements Headset.Listener,
    LibraryLoader.LibraryLoaderListener {
  private final LibraryLoader libraryLoader;
  private final CardReaderFactory cardReaderFactory;
  private HeadsetConnectionState headsetState;
  private boolean headsetEnabled;
  private CardReaderContext audioReader;

  public HeadsetStateDispatcher(HeadsetConnectionState headsetState, LibraryLoader libraryLoader,
      CardReaderListeners cardReaderListeners, CardReaderFactory cardReaderFactory,
      BadEventSink bus, Features features) {
    this.headsetState = headsetState;
    this.libraryLoader = libraryLoader;
    this.cardReaderFactory = cardReaderFactory;
    libraryLoader.addLibraryLoadedListener(this);
  }

  public void setHeadsetEnabled(boolean enabled) {
    headsetEnabled = enabled;
    update();
  }

  public void reset() {
    setHeadsetEnabled(false);
  }

  @Override public void onHeadsetConnectionChanged(HeadsetConnectionState headsetConnectionState) {
    headsetState = headsetConnectionState;
    update();
  }

  @Override public void onLibrariesLoaded() {
    update();
  }

  @Override public void onLibrariesFailedToLoad(String errorMessage) {
  }

  private void update() {
    boolean wanted = headsetEnabled && headsetState.isReaderConnected() && libraryLoader.isLoaded();
    if (wanted && audioReader == null) {
      audioReader = cardReaderFactory.forAudio();
    } else if (!wanted && audioReader != null) {
      cardReaderFactory.destroy(audioReader.cardReaderId);
      audioReader = null;
    }
  }
}
