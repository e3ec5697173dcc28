/*
 * Extension helpers that attach views to a KeyLayoutBox's edge anchors in a ConstraintSet. One
 * stacks views top to bottom, each stretched across the box's full width. The other pins a divider
 * across the box's bottom edge and gives it no top constraint.
 */
package com.squareup.securetouch

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

internal fun ConstraintSet.constrainVerticallyInBox(
  box: KeyLayoutBox,
  viewIds: List<Int>
) {
  viewIds
    .forEachIndexed { i, id ->
      connect(id, START, box.start, START)
      connect(id, END, box.end, END)

      if (i != 0) {
        connect(id, TOP, viewIds[i - 1], BOTTOM)
      } else {
        connect(id, TOP, box.top, TOP)
      }
    }

  // Closes the stack at the box bottom; an empty viewIds list makes last() throw
  // NoSuchElementException.
  connect(viewIds.last(), BOTTOM, box.bottom, BOTTOM)
}

internal fun ConstraintSet.constrainUnderscoreToBox(
  box: KeyLayoutBox,
  divider: View
) {
  connect(divider.id, START, box.start, START)
  connect(divider.id, END, box.end, END)
  connect(divider.id, BOTTOM, box.bottom, BOTTOM)
}
