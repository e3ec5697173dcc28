package com.squareup.onboarding.intent

/** The options to select where the caller desires to accept payment. */
enum class WhereOptions {
  /**
   * Event selections are these names lowercased, e.g. "phone".
   */
  PHONE,
  TABLET,
  COMPUTER,
  INVOICE,
  WEBSITE
}
