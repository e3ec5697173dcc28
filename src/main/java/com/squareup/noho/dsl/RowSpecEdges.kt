package com.squareup.noho.dsl

import android.view.View
import com.squareup.recycler.Recycler

/** Sets the [edges] of the edge decoration around this row. */
fun <I : Any, S : I, V : View> Recycler.RowSpec<I, S, V>.setEdges(edges: Int) {
  this.edges = edges
}
