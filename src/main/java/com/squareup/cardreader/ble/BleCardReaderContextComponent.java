package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderContextComponent;

/** The graph of a Bluetooth LE card reader, built by the card reader factory on its parent's graph. */
public interface BleCardReaderContextComponent extends CardReaderContextComponent {
}
