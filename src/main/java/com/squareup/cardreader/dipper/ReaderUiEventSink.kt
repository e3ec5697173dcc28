package com.squareup.cardreader.dipper

import shadow.mortar.Scoped

/**
 * Takes the card readers' UI events (card inserted, removed, reader errors) to the screens while the
 * main activity's scope lives.
 */
interface ReaderUiEventSink : Scoped
