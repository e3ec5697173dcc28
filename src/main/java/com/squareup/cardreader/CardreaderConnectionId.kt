package com.squareup.cardreader

/**
 * Uniquely identifies a single cardreader connection.
 */
data class CardreaderConnectionId(val id: Int) {
  companion object {
    /**
     * Ids start at 0 and increase; access through getNextId so increments are synchronized.
     */
    var nextId = 0
    @Synchronized fun getNextId(): CardreaderConnectionId = CardreaderConnectionId(nextId++)
  }
}
