package com.squareup.wavpool.swipe;

/** The audio settings the reader's jack needs on this device. */
public class AndroidDeviceParams {
  /** The microphone sample rate known for this device, or -1 to look one up. */
  public final int inputSampleRate;
  public final int outputSampleRate;
  /**
   * Record through the voice recognition source rather than the plain microphone (the module's
   * "loopback trick": it turns the platform's audio processing of the microphone off).
   */
  public final boolean useVoiceRecognition;
  public final float volume;

  public AndroidDeviceParams(int inputSampleRate, int outputSampleRate,
      boolean useVoiceRecognition, float volume) {
    this.inputSampleRate = inputSampleRate;
    this.outputSampleRate = outputSampleRate;
    this.useVoiceRecognition = useVoiceRecognition;
    this.volume = volume;
  }
}
