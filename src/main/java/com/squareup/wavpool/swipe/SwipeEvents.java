/*
 * Event types sent to listeners once SquarewaveDecoder has classified a demodulated signal.
 * SuccessfulSwipe and FailedSwipe travel on SwipeBus, while WaitingForR4SlowSignal and
 * ContactSupport go to the general event sink.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderId;
import com.squareup.squarewave.decode.DemodResult;

import shadow.com.squareup.Card;

public class SwipeEvents {
  /**
   * The private constructor limits subclasses to the nested event types declared in this class.
   */
  private SwipeEvents() {
  }

  public static class SuccessfulSwipe extends SwipeEvents {
    public final CardReaderId cardReaderId;
    public final Card card;
    public final boolean hasTrack1Data;
    public final boolean hasTrack2Data;

    public SuccessfulSwipe(CardReaderId cardReaderId, Card card, boolean hasTrack1Data,
        boolean hasTrack2Data) {
      this.cardReaderId = cardReaderId;
      this.card = card;
      this.hasTrack1Data = hasTrack1Data;
      this.hasTrack2Data = hasTrack2Data;
    }
  }

  public static class FailedSwipe extends SwipeEvents {
    public final boolean swipeStraight;

    private FailedSwipe(boolean swipeStraight) {
      this.swipeStraight = swipeStraight;
    }

    public static FailedSwipe fromDemodResult(DemodResult result) {
      // swipeStraight is true when the audio demodulated but yielded no usable card, for example
      // an R4_CARD_DATA packet without a card.
      return new FailedSwipe(result.isSuccessfulDemod());
    }

    public static FailedSwipe fromSwipeStraight(Boolean swipeStraight) {
      // The Boolean is unboxed, so a null argument throws NullPointerException.
      return new FailedSwipe(swipeStraight);
    }
  }

  public static class WaitingForR4SlowSignal extends SwipeEvents {
  }

  public static class RecordingEvent extends SwipeEvents {
    public final String eventId;

    public RecordingEvent(String eventId) {
      this.eventId = eventId;
    }
  }

  public static class ContactSupport extends SwipeEvents {
  }
}
