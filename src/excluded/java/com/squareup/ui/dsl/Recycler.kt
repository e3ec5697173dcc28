package com.squareup.ui.dsl

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.squareup.ui.dsl.Recycler.DataSource

/**
 * Returns a [Recycler.DataSource] backed by this [List].
 */
fun <T> List<T>.toDataSource(): DataSource<T> = object : DataSource<T> {
  // Size and get read through to the list on each call, so later changes to a mutable list show
  // through.
  override val size: Int get() = this@toDataSource.size
  override fun get(i: Int) = this@toDataSource[i]
}

/**
 * Returns a [Recycler.DataSource] backed by this [Array].
 */
fun <T> Array<T>.toDataSource(): DataSource<T> = object : DataSource<T> {
  // Reads through to the array, so writes into the array after wrapping are visible.
  override val size: Int get() = this@toDataSource.size
  override fun get(i: Int) = this@toDataSource[i]
}

/**
 * Rows fill the parent's width and size their height to content.
 */
internal fun createItemLayoutParams(): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
