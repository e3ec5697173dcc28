package com.squareup.utilities.threeten

import org.threeten.bp.LocalTime
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource

/** Writes [time] as its nano of day, which [readLocalTime] reads back. */
fun BufferedSink.writeLocalTime(time: LocalTime): BufferedSink = writeLong(time.toNanoOfDay())

fun BufferedSource.readLocalTime(): LocalTime = LocalTime.ofNanoOfDay(readLong())
