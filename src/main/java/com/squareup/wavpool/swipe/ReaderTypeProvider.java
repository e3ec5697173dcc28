package com.squareup.wavpool.swipe;

import com.squareup.protos.client.bills.CardData;

/** The type of the reader connected to the headset jack. */
public interface ReaderTypeProvider {
  CardData.ReaderType getReaderType();
}
