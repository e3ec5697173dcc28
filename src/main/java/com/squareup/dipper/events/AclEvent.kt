package com.squareup.dipper.events

/** A Bluetooth ACL (link level) event: a reader's link connected or disconnected, or an error. */
sealed class AclEvent : CardReaderDataEvent()
