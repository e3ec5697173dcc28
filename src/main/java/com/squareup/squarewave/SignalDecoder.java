package com.squareup.squarewave;

import com.squareup.squarewave.decode.DemodResult;

/** Demodulates one signal heard on the headset jack. */
public interface SignalDecoder {
  DemodResult decode(Signal signal);
}
