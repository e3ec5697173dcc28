/*
 * Adapter callback that marks the whole data set as changed, without any diff.
 */
package com.squareup.ui.dsl

import androidx.recyclerview.widget.RecyclerView

internal object FullDataSetChange : (RecyclerView.Adapter<*>) -> Unit {
  override fun invoke(adapter: RecyclerView.Adapter<*>) = adapter.notifyDataSetChanged()
}
