package com.squareup.ui.dsl

/**
 * Map from positions -> position swaps.
 */
internal class SwapMap {
  private var positions = EMPTY_ARRAY

  constructor()
  constructor(src: SwapMap) {
    positions = src.positions.copyOf()
  }

  /**
   * Indexes past the stored array were never swapped, so they map to themselves.
   */
  operator fun get(i: Int): Int = if (i < positions.size) positions[i] else i

  fun swap(
    a: Int,
    b: Int
  ) {
    // Make sure positions has at least indexes a and b.
    ensureSize(maxOf(a, b))

    // Swap the map entries.
    val positionA = positions[a]
    positions[a] = positions[b]
    positions[b] = positionA
  }

  private fun ensureSize(pos: Int) {
    val needed = pos + 1
    if (positions.size < needed) {
      // Grows to 16 first, then doubles, but never below what is needed; e.g. size 16 and pos 40
      // gives max(32, 41) = 41.
      val newSize = maxOf(
          if (positions.isEmpty()) MINIMUM_SIZE else positions.size * 2,
          needed
      )

      // Create new array.
      val newPositions = IntArray(newSize)

      // Copy old values.
      positions.copyInto(newPositions)
      // New slots start as identity entries, so unswapped positions map to themselves.
      for (i in positions.size until newSize) {
        newPositions[i] = i
      }
      positions = newPositions
    }
  }
}

private const val MINIMUM_SIZE = 16

private val EMPTY_ARRAY: IntArray = IntArray(0)
