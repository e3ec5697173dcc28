@file:JvmName("HexStrings")

package com.squareup.util

import java.util.Random

private const val HEX_CHARS = "0123456789ABCDEF"

/**
 * Returns a string of random hex characters, with length == [length]
 */
@JvmOverloads
fun Random.randomHexString(length: Int = 10): String {
  // The characters are drawn independently and uniformly from this Random, so the output is only
  // as unpredictable as its source.
  return generateSequence { HEX_CHARS[nextInt(HEX_CHARS.length)] }
      .take(length)
      .joinToString(separator = "")
}
