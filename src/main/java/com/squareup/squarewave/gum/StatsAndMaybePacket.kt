package com.squareup.squarewave.gum

/** What demodulating an R4 signal gave: the packet's bytes, or null when none was found. */
class StatsAndMaybePacket(val packet: ByteArray?)
