package com.squareup.ui.dsl

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Dispatches an already calculated [DiffUtil.DiffResult] to the adapter.
 */
internal class DiffResultDataChanges(
  private val diffResult: DiffUtil.DiffResult
) : (RecyclerView.Adapter<*>) -> Unit {
  /**
   * The diff must already be calculated against the adapter's current contents, or the dispatched
   * moves and changes will not match it.
   */
  override fun invoke(adapter: RecyclerView.Adapter<*>) = diffResult.dispatchUpdatesTo(adapter)
}
