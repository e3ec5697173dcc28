/*
 * Declares how the swipe signal decoders are built: one O1 decoder, one Gen2 decoder, and two link
 * decoders built from an injected R4Decoder that differ only in link type. All four are then
 * grouped into a ClassifyingDecoder. The names r4Fast and r4Slow keep the two SqLinkSignalDecoder
 * bindings apart, and extra bindings expose each one under the SignalDecoder type that the
 * classifying decoder asks for.
 */
package com.squareup.wavpool.swipe;

import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.AudioFilter;
import com.squareup.squarewave.ClassifyingDecoder;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.gen2.Gen2SignalDecoder;
import com.squareup.squarewave.m1.R4Decoder;
import com.squareup.squarewave.m1.SqLinkSignalDecoder;
import com.squareup.squarewave.o1.O1SignalDecoder;

import dagger.Binds;
import dagger.Provides;
import javax.inject.Named;

@dagger.Module
public abstract class DecoderModule {
  @dagger.Module
  public abstract static class Prod {
    /**
     * Requests for AudioFilter are answered with the SquarewaveDecoder binding, so
     * SquarewaveDecoder must be assignable to AudioFilter and be bound elsewhere in the graph.
     */
    @Binds abstract AudioFilter provideAudioFilter(SquarewaveDecoder squarewaveDecoder);
  }

  @Provides public static Gen2SignalDecoder provideGen2SignalDecoder() {
    return new Gen2SignalDecoder();
  }

  @Provides public static O1SignalDecoder provideO1SignalDecoder() {
    return new O1SignalDecoder();
  }

  @Provides @Named("r4Fast")
  public static SqLinkSignalDecoder provideFastSqLinkSignalDecoder(R4Decoder r4Decoder) {
    return new SqLinkSignalDecoder(r4Decoder, SignalFound.LinkType.R4_FAST);
  }

  @Provides @Named("r4Slow")
  public static SqLinkSignalDecoder provideSlowSqLinkSignalDecoder(R4Decoder r4Decoder) {
    return new SqLinkSignalDecoder(r4Decoder, SignalFound.LinkType.R4_SLOW);
  }

  /**
   * Parameter order decides which decoder fills each ClassifyingDecoder slot: O1, fast, slow, then
   * Gen2. Both named parameters share one type, so swapping them would silently swap the link
   * types.
   */
  @Provides static ClassifyingDecoder provideClassifyingDecoder(O1SignalDecoder o1Decoder,
      @Named("r4Fast") SignalDecoder r4FastDecoder, @Named("r4Slow") SignalDecoder r4SlowDecoder,
      Gen2SignalDecoder gen2Decoder) {
    return new ClassifyingDecoder(o1Decoder, r4FastDecoder, r4SlowDecoder, gen2Decoder);
  }

  /**
   * Re-exposes the named SqLinkSignalDecoder as a SignalDecoder under the same name. Without it,
   * the SignalDecoder parameters of provideClassifyingDecoder would have no binding.
   */
  @Provides @Named("r4Fast")
  public static SignalDecoder provideR4FastSignalDecoder(
      @Named("r4Fast") SqLinkSignalDecoder decoder) {
    return decoder;
  }

  @Provides @Named("r4Slow")
  public static SignalDecoder provideR4SlowSignalDecoder(
      @Named("r4Slow") SqLinkSignalDecoder decoder) {
    return decoder;
  }
}
