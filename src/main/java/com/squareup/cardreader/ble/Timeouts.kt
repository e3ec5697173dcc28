/*
 * Timing settings for the connection, all in milliseconds, with defaults such as 30 seconds to
 * connect.
 */
package com.squareup.cardreader.ble

class Timeouts(
    val disconnectionTimeoutMs: Long=10_000L,
    val connectionTimeoutMs: Long = 30_000L,
    val defaultTimeoutMs: Long = 8_000L,
    val bondingTimeoutMs: Long = 8_000L,
    val setupBondingDelayMs: Long = 1_000L,
    val rssiPeriodMs: Long = 1_000L
)
