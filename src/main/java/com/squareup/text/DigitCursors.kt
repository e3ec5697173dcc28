package com.squareup.text

/** The number of digits in [text] after the cursor at [cursor]. */
fun countDigitsToRightOfCursor(text: String, cursor: Int): Int {
  var digits = 0
  for (i in cursor.coerceIn(0, text.length) until text.length) {
    if (text[i].isDigit()) digits++
  }
  return digits
}

/**
 * The cursor position that leaves [digitsRightOfCursor] digits after it, right after the digit
 * before them, so the cursor stays beside the same digit when the text around the digits is
 * reformatted.
 */
fun String.findCursorPosition(digitsRightOfCursor: Int): Int {
  var digits = 0
  for (i in length - 1 downTo 0) {
    if (this[i].isDigit() && digits++ == digitsRightOfCursor) return i + 1
  }
  return 0
}
