package com.squareup.wavpool.swipe

/** Whether a card reader is on the headset jack. */
interface HeadsetConnection {
  val isReaderConnected: Boolean
}
