/*
 * When the four button's debounced click fires, asks the even-splits row to send an even split
 * into four payments.
 */
package com.squareup.tenderpayment.separatetender

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.tenderpayment.separatetender.SeparateTenderAdapter.EvenSplitsTenderRowViewHolder

internal class EvenSplitFourClickListener(private val holder: EvenSplitsTenderRowViewHolder) :
  DebouncedOnClickListener() {
  override fun doClick(view: View) {
    holder.split(4)
  }
}
