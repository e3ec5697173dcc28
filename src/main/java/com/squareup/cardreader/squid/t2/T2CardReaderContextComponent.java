package com.squareup.cardreader.squid.t2;

import com.squareup.cardreader.CardReaderContextComponent;

/** The graph of a T2 (contactless and chip, on a Square device) card reader, built by the card reader factory on its parent's graph. */
public interface T2CardReaderContextComponent extends CardReaderContextComponent {
}
