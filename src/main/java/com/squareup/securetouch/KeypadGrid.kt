/*
 * Describes the keypad as rows of KeypadKey entries and checks them as soon as a grid is built.
 * The checks require at least one row and one column, rows of equal length, and no key appearing
 * twice, except that EMPTY may repeat. The companion supplies two 4×3 grids: an original layout
 * with clear and delete keys, and a V2 layout that puts blank cells beside zero.
 */
package com.squareup.securetouch

data class KeypadGrid(val rows: List<List<KeypadKey>>) {
  /** Number of columns */
  val columnCount get() = rows[0].size

  /** Number of rows */
  val rowCount get() = rows.size

  init {
    check(columnCount > 0) { "KeypadGrid must have columns!" }
    check(rowCount > 0) { "KeypadGrid must have rows!" }
    check(rows.all { it.size == columnCount }) { "Grid must be rectangular!" }

    // EMPTY is removed before counting, so the V2 grid's two EMPTY cells pass. Every other key
    // must count exactly 1; for example, a second ONE would give a count of 2 and fail.
    val keys = rows.flatten().filter { it != KeypadKey.EMPTY }
    check(keys.groupingBy { it }.eachCount().values.all { it == 1 }) { "Keys must all be distinct!" }
  }

  /**
   * Returns the grid's entry equal to keypadKey. If the key is not in the grid, first throws
   * NoSuchElementException.
   */
  operator fun get(keypadKey: KeypadKey): KeypadKey {
    return rows.flatten().first { it == keypadKey }
  }

  companion object {
    fun keypadGrid(): KeypadGrid {
      return KeypadGrid(
          listOf(
              listOf(KeypadKey.ONE, KeypadKey.TWO, KeypadKey.THREE),
              listOf(KeypadKey.FOUR, KeypadKey.FIVE, KeypadKey.SIX),
              listOf(KeypadKey.SEVEN, KeypadKey.EIGHT, KeypadKey.NINE),
              listOf(KeypadKey.CLEAR, KeypadKey.ZERO, KeypadKey.DELETE)
          )
      )
    }

    /**
     * The bottom row leaves the clear and delete positions as EMPTY, which the duplicate check
     * allows.
     */
    fun keypadGridV2(): KeypadGrid {
      return KeypadGrid(
          listOf(
              listOf(KeypadKey.ONE_V2, KeypadKey.TWO_V2, KeypadKey.THREE_V2),
              listOf(KeypadKey.FOUR_V2, KeypadKey.FIVE_V2, KeypadKey.SIX_V2),
              listOf(KeypadKey.SEVEN_V2, KeypadKey.EIGHT_V2, KeypadKey.NINE_V2),
              listOf(KeypadKey.EMPTY, KeypadKey.ZERO_V2, KeypadKey.EMPTY)
          )
      )
    }
  }
}
