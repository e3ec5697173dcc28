package com.squareup.cardreader.audio;

import com.squareup.cardreader.CardReaderContextComponent;

/** The graph of an audio (headset jack) card reader, built by the card reader factory on its parent's graph. */
public interface AudioCardReaderContextComponent extends CardReaderContextComponent {
}
