package com.squareup.onboarding.intent

/** The options to select how the caller desires to accept payment. */
enum class HowOptions {
  /**
   * Event selections are these names lowercased, e.g. "itemized".
   */
  ITEMIZED,
  CUSTOM
}
