package com.squareup.squarewave.gum

import com.squareup.cardreader.CardInfo

/**
 * What demodulating an R4 signal gave: the packet's bytes, or null when none was found, and the
 * card's details the packet shows in the clear, when the library read them.
 */
class StatsAndMaybePacket @JvmOverloads constructor(
  val packet: ByteArray?,
  val cardInfo: CardInfo? = null
)
