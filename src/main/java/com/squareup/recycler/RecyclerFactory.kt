package com.squareup.recycler

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineDispatcher

/** Adopts recycler views with the app's dispatchers set on their configs. */
class RecyclerFactory(
  val mainDispatcher: CoroutineDispatcher,
  val backgroundDispatcher: CoroutineDispatcher
) {
  inline fun <I> create(view: RecyclerView, block: Recycler.Config<I>.() -> Unit): Recycler<I> =
    Recycler.adopt(view) {
      mainDispatcher = this@RecyclerFactory.mainDispatcher
      backgroundDispatcher = this@RecyclerFactory.backgroundDispatcher
      block()
    }
}
