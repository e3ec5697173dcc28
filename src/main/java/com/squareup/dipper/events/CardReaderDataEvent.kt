package com.squareup.dipper.events

/** An event about card readers that the card reader listeners publish to their observers. */
abstract class CardReaderDataEvent
