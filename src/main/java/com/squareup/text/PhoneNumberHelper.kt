package com.squareup.text

/**
 * Formatting and validation of phone numbers, implemented elsewhere.
 */
interface PhoneNumberHelper {
  /**
   * Returns the formatted phone number; null for none.
   */
  fun format(rawText: String?): String?

  /**
   * Determines if the input is a valid phone number.
   */
  fun isValid(input: String): Boolean
}
