package com.squareup.squarewave.library

import com.squareup.cardreader.CardreaderConnectionId
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.wavpool.swipe.ReaderTypeProvider

/**
 * Creates one SquarewaveLibrary per connected reader; the instances are independent because each
 * comes from its own component.
 */
interface SquarewaveLibraryFactory {
  /**
   * Creates a [SquarewaveLibrary].
   *
   * @param cardreaderConnectionId the ID of the connected reader.
   * @param readerTypeProvider provides the type of the connected reader
   */
  fun createSquarewave(
    messenger: SingleCardreaderMessenger,
    cardreaderConnectionId: CardreaderConnectionId,
    readerTypeProvider: ReaderTypeProvider
  ): SquarewaveLibrary
}
