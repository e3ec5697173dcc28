package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderPauseAndResumer;

/**
 * Starts an audio reader's graph: its jack runs while the app is resumed (at once if it is), and
 * stops for good when the reader is destroyed.
 */
public class AudioGraphInitializer implements CardReaderFactory.CardReaderGraphInitializer {
  private final CardReaderPauseAndResumer cardReaderPauseAndResumer;
  private final AudioStartAndStopper audioStartAndStopper;

  public AudioGraphInitializer(CardReaderPauseAndResumer cardReaderPauseAndResumer,
      AudioStartAndStopper audioStartAndStopper) {
    this.cardReaderPauseAndResumer = cardReaderPauseAndResumer;
    this.audioStartAndStopper = audioStartAndStopper;
  }

  @Override public void initialize() {
    cardReaderPauseAndResumer.addStartsAndStops(audioStartAndStopper);
  }

  @Override public void destroy() {
    cardReaderPauseAndResumer.removeStartsAndStops(audioStartAndStopper);
    audioStartAndStopper.onStop();
  }
}
