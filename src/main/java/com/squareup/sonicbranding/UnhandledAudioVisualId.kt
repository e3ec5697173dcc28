package com.squareup.sonicbranding

/** Reported when the reader asks for a sonic branding sound that has none. */
class UnhandledAudioVisualId(message: String) : RuntimeException(message)
