/*
 * Holds an immutable position in a list of printouts. It starts at index 0, moves forward by
 * copying with the next index, and reports whether another printout follows.
 */
package com.squareup.separatedprintouts

import com.squareup.print.Printout

data class PrintoutStateData(
  val printouts: List<Printout>,
  val currentPrintoutIndex: Int
) {
  fun forNextIndex() = copy(currentPrintoutIndex = currentPrintoutIndex + 1)

  /**
   * With 3 printouts, index 1 gives true and index 2 gives false.
   */
  fun hasMorePrintouts() = currentPrintoutIndex + 1 < printouts.size

  fun currentPrintout(): Printout = printouts[currentPrintoutIndex]

  fun shouldAutoPrint() = currentPrintoutIndex == 0

  companion object {
    fun stateDataForFirstPrintout(printouts: List<Printout>) =
      PrintoutStateData(printouts = printouts, currentPrintoutIndex = 0)
  }
}
