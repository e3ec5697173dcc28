/*
 * An unchecked exception that carries only a message.
 */
package com.squareup.cardreader

class CardReaderAssertException(message: String) : RuntimeException(message)
