package com.squareup.cardreader.squid.x2;

import com.squareup.cardreader.CardReaderContextComponent;

/** The graph of an X2 (the Square device's own) card reader, built by the card reader factory on its parent's graph. */
public interface X2CardReaderContextComponent extends CardReaderContextComponent {
}
