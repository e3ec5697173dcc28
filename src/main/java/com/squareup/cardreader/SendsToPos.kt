package com.squareup.cardreader

/** Where a reader feature sends what it has to tell the POS side. */
interface SendsToPos<in T : ReaderMessage.ReaderOutput> {
  fun sendResponseToPos(message: T)
}
