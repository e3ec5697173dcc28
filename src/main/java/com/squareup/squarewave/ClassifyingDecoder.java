package com.squareup.squarewave;

import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.decode.DemodResult;
import com.squareup.squarewave.gen2.Gen2SignalDecoder;
import com.squareup.squarewave.gum.Mapping;
import com.squareup.squarewave.o1.O1SignalDecoder;

import java.util.HashMap;
import java.util.Map;

import shadow.timber.log.Timber;

/**
 * The ClassifyingDecoder runs all of its registered demodulators or {@code SignalDecoder}s
 * against a signal. The first decoder to successfully decode the signal wins.  Success for any one
 * decoder sets the expected reader type for the next signal. If all decoders fail the
 * expected reader type is unchanged.
 * <ul>
 * <li>If the previous signal successfully decoded the next signal will first be passed to the
 * decoder matching that reader type.
 * <li>Otherwise the next signal will first be passed to the decoder matching the signal
 * type classified by a {@code SignalClassifier}.
 * <li>If that fails then the signal will be passed to the remaining decoders.
 * </ul>
 */
public class ClassifyingDecoder implements SignalDecoder {
  private final Map<SignalFound.LinkType, SignalDecoder> decoders =
          new HashMap<>(4); // At least Gen2, R4Fast, R4Slow and O1
  private SignalFound.ReaderType expectedReaderType;

  public ClassifyingDecoder(O1SignalDecoder o1SignalDecoder, SignalDecoder fast,
                            SignalDecoder slow, Gen2SignalDecoder gen2) {
    decoders.put(SignalFound.LinkType.O1, o1SignalDecoder);
    decoders.put(SignalFound.LinkType.R4_FAST, fast);
    decoders.put(SignalFound.LinkType.R4_SLOW, slow);
    decoders.put(SignalFound.LinkType.GEN2, gen2);

    expectedReaderType = null;
  }

  public void reset() {
    expectedReaderType = null;
  }

  @Override
  public DemodResult decode(Signal signal) {
    // Logs the reader type that was assumed before this decode, ahead of any update from a
    // success.
    signal.signalFoundBuilder.expected_reader_type = expectedReaderType;

    // A success from the decoder of the expected reader does not change expectedReaderType; only
    // tryAllDecoders sets it.
    DemodResult demodResult = runDemods(signal);
    if (demodResult.isSuccessfulDemod()) {
      return demodResult;
    }

    // An early packet that fails every decoder is reported as noise, whatever its classification.
    if (signal.eventBuilder.carrier_detect_info.is_early_packet) {
      return DemodResult.probablyNoise();
    }

    SignalFound.LinkType classification = signal.signalFoundBuilder.classified_link_type;
    if (classification == SignalFound.LinkType.NOISE) {
      // With a Gen2 reader expected, a noise classification is reported as a failed decode rather
      // than noise.
      if (expectedReaderType == SignalFound.ReaderType.GEN2_READER) {
        Timber.d("Classified as noise ignored for Gen2 reader");
        return DemodResult.failedDemod();
      } else {
        Timber.d("Signal classified as noise");
        return DemodResult.probablyNoise();
      }
    } else {
      return DemodResult.failedDemod();
    }
  }

  /**
   * This method tries to find the "correct" decoder for the signal.
   * <ul>
   * <li>If an O1, R4 or Gen2 reader has been detected before, only that reader's decoders are
   * run</li>
   * <li>R4 Decoders are always run in an order given by the signal classification</li>
   * <li>If no known reader is given, the classified decoder is run first, then all others</li>
   * </ul>
   *
   * @param signal The signal that is to be decoded
   * @return the result of the decoders that were run
   * @throws RuntimeException if no reader is known and no classification for the signal is given
   */
  private DemodResult runDemods(Signal signal) {
    if (expectedReaderType == SignalFound.ReaderType.GEN2_READER) {
      return decoders.get(SignalFound.LinkType.GEN2).decode(signal);
    } else if (expectedReaderType == SignalFound.ReaderType.O1_READER) {
      return decoders.get(SignalFound.LinkType.O1).decode(signal);
    } else if (expectedReaderType == SignalFound.ReaderType.R4_READER) {
      return tryR4Decoders(signal);
    } else {
      return tryAllDecoders(signal);
    }
  }

  private DemodResult tryR4Decoders(Signal signal) {
    SignalFound.LinkType linkType = signal.signalFoundBuilder.classified_link_type;
    SignalDecoder fastDecoder = decoders.get(SignalFound.LinkType.R4_FAST);
    SignalDecoder slowDecoder = decoders.get(SignalFound.LinkType.R4_SLOW);

    // Whichever R4 decoder matches the classification runs first; any other classification, noise
    // included, starts with the slow one.
    if (linkType == SignalFound.LinkType.R4_FAST) {
      DemodResult result = fastDecoder.decode(signal);
      if (result.isSuccessfulDemod()) {
        return result;
      } else {
        return slowDecoder.decode(signal);
      }
    } else {
      DemodResult result = slowDecoder.decode(signal);
      if (result.isSuccessfulDemod()) {
        return result;
      } else {
        return fastDecoder.decode(signal);
      }
    }
  }

  /**
   * Runs the decoder for the classified link type first (unless it is noise), then all other
   * decoders.
   *
   * @param signal the signal to decode
   * @return either the successful DemodResult or failedDemod()
   */
  private DemodResult tryAllDecoders(Signal signal) {
    SignalFound.LinkType classification = signal.signalFoundBuilder.classified_link_type;

    // This path needs a classification; a Signal built with the three-argument constructor has
    // none and throws here.
    if (classification == null) {
      String msg = "No classified_link_type set";
      Timber.d(msg);
      throw new RuntimeException(msg);
    }

    SignalFound.LinkType[] linksToTry = new SignalFound.LinkType[]{
            SignalFound.LinkType.O1,
            SignalFound.LinkType.R4_FAST,
            SignalFound.LinkType.R4_SLOW,
            SignalFound.LinkType.GEN2
    };

    // Run classification decoder first
    SignalFound.LinkType linkType = signal.signalFoundBuilder.classified_link_type;
    // Noise has no decoder of its own, so the loop below tries all four.
    if (linkType != SignalFound.LinkType.NOISE) {
      // Throws if the classification is a link type with no registered decoder, such as
      // UNKNOWN_SIGNAL.
      DemodResult result = decoders.get(linkType).decode(signal);
      if (result.isSuccessfulDemod()) {
        expectedReaderType = Mapping.linkTypeToReaderType(linkType);
        return result;
      }
    }

    // Run all other decoders
    for (SignalFound.LinkType link : linksToTry) {
      // Skips the classified decoder, which has already failed above.
      if (link != linkType) {
        DemodResult result = decoders.get(link).decode(signal);
        if (result.isSuccessfulDemod()) {
          // Only a success changes the expected reader; if every decoder fails, the earlier value
          // stays.
          expectedReaderType = Mapping.linkTypeToReaderType(link);
          return result;
        }
      }
    }
    return DemodResult.failedDemod();
  }

  /**
   * Package-private so code in this package can see which reader type is expected.
   */
  SignalFound.ReaderType getExpectedReaderType() {
    return expectedReaderType;
  }
}
