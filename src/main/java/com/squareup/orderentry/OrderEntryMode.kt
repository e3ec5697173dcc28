package com.squareup.orderentry

/**
 * The mode the order entry applet opens in, for [OrderEntryAppletGateway.historyFactoryForMode].
 * No built caller names a mode yet; the modes come with the order entry screens.
 */
enum class OrderEntryMode
