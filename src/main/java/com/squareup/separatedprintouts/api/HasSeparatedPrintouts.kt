package com.squareup.separatedprintouts.api

/**
 * Says whether the Separated Printouts flow will run after this sale, with or without the paper
 * receipt the buyer asked for.
 */
interface HasSeparatedPrintouts {
  fun hasPrintoutsWithPaperReceipt(): Boolean

  fun hasPrintoutsWithNoPaperReceipt(): Boolean
}
