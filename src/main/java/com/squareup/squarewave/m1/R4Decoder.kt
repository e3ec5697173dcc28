package com.squareup.squarewave.m1

import com.squareup.protos.logging.events.swipe_experience.SignalFound
import com.squareup.squarewave.gum.StatsAndMaybePacket

/** Demodulates the samples of an R4 (audio jack) reader's signal of the given link type. */
interface R4Decoder {
  fun decodeR4Packet(linkType: SignalFound.LinkType, samples: ShortArray): StatsAndMaybePacket
}
