package com.squareup.wavpool.swipe

/**
 * Current state of the headset connection
 */
data class HeadsetConnectionState(
  @JvmField val connected: Boolean,
  @JvmField val hasMicInput: Boolean
) : HeadsetConnection {

  /**
   * A reader counts as connected only when both the plug and a mic input are present.
   */
  override val isReaderConnected: Boolean
    get() = connected && hasMicInput
}
