/*
 * Serves as the payment processing screen's inflater when the dark module is installed, handing
 * the actual view creation to InflaterDelegate.Real.
 */
package com.squareup.checkoutflow.emoney

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.squareup.noho.nohoNightMode
import shadow.com.squareup.workflow.InflaterDelegate

/**
* Inflates layouts using a night-mode variant of the given context.
**/
object NightModeInflater : InflaterDelegate {
  override fun inflate(
    contextForNewView: Context,
    container: ViewGroup,
    layoutId: Int
  ): View {
    // Only the context is replaced. The container and layout id are passed on unchanged, so this
    // works for any layout.
    return InflaterDelegate.Real.inflate(
        contextForNewView.nohoNightMode(),
        container,
        layoutId
    )
  }
}
