package com.squareup.wavpool.swipe;

import android.media.AudioManager;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.R6CardReaderAwakener;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.protos.client.bills.CardData;

import javax.inject.Provider;

/**
 * Runs the audio reader's jack while the app is in front: on start (the reader library loaded and
 * a reader with a microphone in the jack) the music stream is set to the device's reader volume,
 * the microphone starts recording into the decoder, the backend hears that nothing is playing any
 * more, and an R6 is woken; on stop the recording ends and the volume is put back.
 */
public class AudioStartAndStopper implements CardReaderPauseAndResumer.StartsAndStops {
  private final AudioManager audioManager;
  private final CardReaderInfo cardReaderInfo;
  private final Provider<HeadsetConnectionState> headset;
  private final Provider<Recorder> recorder;
  private final LibraryLoader libraryLoader;
  private final Provider<LcrBackend> resumer;
  private final R6CardReaderAwakener r6CardReaderAwakener;
  private final float audioVolume;
  private boolean started;
  private int volumeBefore;

  public AudioStartAndStopper(AudioManager audioManager, CardReaderInfo cardReaderInfo,
      Provider<HeadsetConnectionState> headset, Provider<Recorder> recorder,
      LibraryLoader libraryLoader, Provider<LcrBackend> resumer,
      R6CardReaderAwakener r6CardReaderAwakener, float audioVolume) {
    this.audioManager = audioManager;
    this.cardReaderInfo = cardReaderInfo;
    this.headset = headset;
    this.recorder = recorder;
    this.libraryLoader = libraryLoader;
    this.resumer = resumer;
    this.r6CardReaderAwakener = r6CardReaderAwakener;
    this.audioVolume = audioVolume;
  }

  @Override public synchronized void onStart() {
    if (started || !libraryLoader.isLoaded() || !headset.get().isReaderConnected()) return;
    started = true;
    volumeBefore = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(max * audioVolume), 0);
    recorder.get().start();
    resumer.get().onResume();
    if (cardReaderInfo.getReaderType() == CardData.ReaderType.R6) {
      r6CardReaderAwakener.wakeUp();
    }
  }

  @Override public synchronized void onStop() {
    if (!started) return;
    started = false;
    recorder.get().stop();
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBefore, 0);
  }
}
