package com.squareup.anrchaperone

/** Reported when the main thread stayed blocked past the chaperone's limit. */
class ApplicationNotResponding : RuntimeException("Application not responding: the main thread is blocked")
