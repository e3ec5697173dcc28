package com.squareup.dipper.events

import com.squareup.cardreader.WirelessConnection

/** Fired when an ACL connection to a card reader is established. */
data class AclConnectedEvent(
  val wirelessConnection: WirelessConnection,
  val fromAppInitialization: Boolean
) : AclEvent()
