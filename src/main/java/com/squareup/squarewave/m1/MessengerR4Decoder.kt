/*
 * Decodes an R4 packet through the card reader messenger: it sends the link type and samples, then
 * blocks the calling thread until a decode response arrives.
 */
package com.squareup.squarewave.m1

import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage.DecodeR4Packet
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.DecodeR4PacketResponse
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.protos.logging.events.swipe_experience.SignalFound
import com.squareup.squarewave.gum.StatsAndMaybePacket
import javax.inject.Inject

/**
 * [R4Decoder] that passes the request on to a [DecodeR4Packet] message and blocks until the
 * matching [DecodeR4PacketResponse] arrives.
 */
class MessengerR4Decoder
@Inject constructor(
  private val messenger: SingleCardreaderMessenger
) : R4Decoder {
  override fun decodeR4Packet(
    linkType: SignalFound.LinkType,
    samples: ShortArray
  ): StatsAndMaybePacket {
    messenger.send(DecodeR4Packet(linkType, samples))
    // Takes only the first decode response; if the stream ends before one arrives, firstOrError
    // signals an error and blockingGet throws.
    return messenger.responses.ofType(DecodeR4PacketResponse::class.java)
      .firstOrError()
      .blockingGet()
      .packet as StatsAndMaybePacket
  }
}
