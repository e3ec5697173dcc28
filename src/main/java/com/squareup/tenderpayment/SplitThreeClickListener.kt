/*
 * A debounced click listener that calls split(3) on the even-splits row holder.
 */
package com.squareup.tenderpayment

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.tenderpayment.SplitTenderAdapter.EvenSplitsTenderRowViewHolder

class SplitThreeClickListener(
  private val holder: EvenSplitsTenderRowViewHolder
) : DebouncedOnClickListener() {
  public override fun doClick(v: View) {
    holder.split(3)
  }
}
