package com.squareup.dipper.events

import com.squareup.cardreader.WirelessConnection

/** Fired when an ACL connection to a card reader is terminated. */
data class AclDisconnectedEvent(val wirelessConnection: WirelessConnection) : AclEvent()
