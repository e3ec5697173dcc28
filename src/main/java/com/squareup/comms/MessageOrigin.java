package com.squareup.comms;

/** Which side of the X2 bus sends a message: the seller's (Bran) or the buyer's (Hodor). */
public enum MessageOrigin {
  BRAN,
  HODOR
}
