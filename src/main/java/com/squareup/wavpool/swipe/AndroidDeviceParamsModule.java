/*
 * Chooses per-device audio settings from Android Build fields: an input sample rate from fixed
 * model lists, an output rate, a loopback flag and a volume. The @Provides methods expose the
 * whole AndroidDeviceParams object and its single fields to the Dagger graph, each derived from
 * one params instance.
 */
package com.squareup.wavpool.swipe;

import android.os.Build;

import dagger.Provides;

/**
 * Device specific constants for squarewave functioning on common Android devices.
 */
@dagger.Module
public abstract class AndroidDeviceParamsModule {
  public static final int STANDARD_OUTPUT_SAMPLE_RATE = 44100;
  public static final int LG_OUTPUT_SAMPLE_RATE = 48000;
  public static final float STANDARD_VOLUME = 1.0f;
  public static final float REDUCED_VOLUME = 0.85f;

  /**
   * Reads Build values again on every call.
   */
  @Provides public static AndroidDeviceParams provideAndroidDeviceParams() {
    return getDefaultDeviceParams();
  }

  @Provides static float provideAudioVolume(AndroidDeviceParams deviceParams) {
    return deviceParams.volume;
  }

  @Provides static int provideInputSampleRate(AndroidDeviceParams deviceParams) {
    // Passes the table's rate, or -1 for unlisted devices, to InputSampleRateFinder.find.
    return InputSampleRateFinder.find(deviceParams.inputSampleRate);
  }

  @Provides static int provideOutputSampleRate(AndroidDeviceParams deviceParams) {
    return deviceParams.outputSampleRate;
  }

  /**
   * Matches exactly and case-sensitively against model, device or product; returns false when no
   * names are given.
   */
  private static boolean oneOf(String... manifestations) {
    for (String format : manifestations) {
      if (format.equals(Build.MODEL) || format.equals(Build.DEVICE) || format.equals(Build.PRODUCT)) {
        return true;
      }
    }
    return false;
  }

  public static AndroidDeviceParams getDefaultDeviceParams() {
    int inputSampleRate;
    // The first matching list wins, so a name in both lists would get 44100.
    if (oneOf("streak", "Desire HD", "HTC Desire S", "ADR6300", "htc_glacier", "PG86100", "PC36100", "PG06100", "T-Mobile G2", "Nexus One",
          "ADR6400L", "LS670", "thunderc", "MB860", "Droid", "DROID2", "DROID PRO", "DROIDX", "DROID X2", "MB855",
          "SCH-I510", "SPH-D700", "SGH-T959V", "SGH-T989", "SPH-P100", "Nexus S", "SPH-M920")) {
      inputSampleRate = 44100;
    } else if (oneOf("XT910", "XT912", "DROID RAZR", "SGH-T959")) {
      inputSampleRate = 22050;
    } else if (isEmulator()) {
      inputSampleRate = 44100;
    } else {
      inputSampleRate = -1; // no device-specific rate
    }

    int outputSampleRate;

    if (Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
      outputSampleRate = STANDARD_OUTPUT_SAMPLE_RATE;
    } else {
      outputSampleRate = LG_OUTPUT_SAMPLE_RATE;
    }

    // Evaluates true for every manufacturer except motorola, compared without regard to case.
    boolean loopbackTrick = Build.MANUFACTURER.equalsIgnoreCase("LGE")
        || !Build.MANUFACTURER.equalsIgnoreCase("motorola");

    // Samsung and OnePlus devices get 0.85; all others get full volume.
    float audioVolume =
        Build.MANUFACTURER.equalsIgnoreCase("samsung") || Build.MANUFACTURER.equalsIgnoreCase("oneplus")
            ? REDUCED_VOLUME
            : STANDARD_VOLUME;

    return new AndroidDeviceParams(inputSampleRate, outputSampleRate, loopbackTrick, audioVolume);
  }

  public static boolean isEmulator() {
    // Both conditions must hold; a generic brand on other hardware is not treated as an emulator.
    return (Build.BRAND.contains("generic") && Build.HARDWARE.contains("goldfish"));
  }
}
