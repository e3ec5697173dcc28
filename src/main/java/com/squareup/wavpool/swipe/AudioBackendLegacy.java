package com.squareup.wavpool.swipe;

import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_audio_t;

/** The legacy (pre-V2) audio comms backend of a headset-jack reader. */
public class AudioBackendLegacy {
  /** One connection of the backend: the native audio backend it talks to. */
  public static class Session {
    public final SWIGTYPE_p_cr_comms_backend_audio_t backend;

    public Session(SWIGTYPE_p_cr_comms_backend_audio_t backend) {
      this.backend = backend;
    }
  }
}
