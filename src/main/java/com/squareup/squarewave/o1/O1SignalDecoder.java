package com.squareup.squarewave.o1;

import com.squareup.squarewave.Signal;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.decode.DemodResult;

/**
 * Stand-in for the O1 reader's demodulator. The O1 reader sends its encrypted track in its own
 * modulation and packet layout, which nothing in this tree describes, so no O1 signal is decoded
 * here: every signal is a failed demod, and the other decoders get their turn.
 */
public class O1SignalDecoder implements SignalDecoder {
  @Override public DemodResult decode(Signal signal) {
    return DemodResult.failedDemod();
  }
}
