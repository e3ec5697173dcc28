package com.squareup.ui.dsl

import android.content.Context
import android.view.View

/**
 * Creator block that inflates [layoutId] as the row's view and then runs [block].
 */
fun <I, S : I, V : View> createFromLayout(
  layoutId: Int,
  block: Recycler.StandardRowSpec.Creator<I, S, V>.() -> Unit
): Recycler.StandardRowSpec.Creator<I, S, V>.(Context) -> Unit = { context ->
  @Suppress("UNCHECKED_CAST")
  view = View.inflate(context, layoutId, null) as V
  block()
}
