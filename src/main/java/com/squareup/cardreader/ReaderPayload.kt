/*
 * Pairs a reader message with the connection id of the reader it belongs to.
 */
package com.squareup.cardreader

data class ReaderPayload<out MessageType : ReaderMessage>(
    val readerId: CardreaderConnectionId,
    val message: MessageType
)
