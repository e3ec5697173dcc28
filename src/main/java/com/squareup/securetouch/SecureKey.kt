/*
 * Names the keys of the secure touch keypad and maps a keypad index to its key.
 */
package com.squareup.securetouch

enum class SecureKey {
  Cancel,
  Accessibility,
  Done,
  Clear,
  Delete,
  Zero,
  One,
  Two,
  Three,
  Four,
  Five,
  Six,
  Seven,
  Eight,
  Nine,
  EmptySpace,
  AccessibilityKeypadArea;

  companion object {
    /**
     * For example, index 0 gives One, 9 gives EmptySpace, 10 gives Zero and 11 gives Delete. Any
     * index outside 0..11 throws IllegalStateException through error().
     */
    fun forKeypadIndex(index: Int) = when(index) {
      0 -> One
      1 -> Two
      2 -> Three
      3 -> Four
      4 -> Five
      5 -> Six
      6 -> Seven
      7 -> Eight
      8 -> Nine
      9 -> EmptySpace
      10 -> Zero
      11 -> Delete
      else -> error("Keypad index $index does not correspond to a secure touch key!")
    }
  }
}
