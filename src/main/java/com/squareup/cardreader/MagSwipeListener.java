package com.squareup.cardreader;

import com.squareup.wavpool.swipe.SwipeEvents;

/** Swipes read by a reader outside of a chip payment. */
public interface MagSwipeListener {
  void onUseChipCard(CardReaderInfo readerInfo);

  void onMagSwipeSuccess(CardReaderInfo cardReaderInfo, SwipeEvents.SuccessfulSwipe swipe);

  void onMagSwipeFailed(CardReaderInfo cardReaderInfo, SwipeEvents.FailedSwipe swipe);

  void onMagSwipePassthrough(CardReaderInfo cardReaderInfo, SwipeEvents.SuccessfulSwipe swipe);
}
