package com.squareup.noho.dsl

import android.view.View
import com.squareup.recycler.Recycler

/**
 * Adds the edges extension, configured by [block], to this config.
 */
fun <I : Any> Recycler.Config<I>.edges(block: EdgesExtensionSpec<I>.() -> Unit) {
  // The whole spec is built by block before it is registered.
  @Suppress("DEPRECATION")
  extension(EdgesExtensionSpec<I>().apply(block))
}

/**
 * Edges of the edge decoration around the individual row; 0 when not set.
 */
@Suppress("UNCHECKED_CAST")
var <I : Any, S : I, V : View> Recycler.RowSpec<I, S, V>.edges: Int
  get() = extension<EdgesExtensionRowSpec<S>>()?.edges ?: 0
  set(value) {
    (extensions.getOrPut(EdgesExtensionRowSpec::class.java) { EdgesExtensionRowSpec<S>() }
        as EdgesExtensionRowSpec<S>).edges = value
  }

/**
 * Shares one EdgesExtensionRowSpec per row spec with the edges and edgesStyleRes properties, so
 * the block and these setters change the same object.
 */
@Suppress("UNCHECKED_CAST")
fun <I : Any, S : I, V : View> Recycler.RowSpec<I, S, V>.edges(block: EdgesExtensionRowSpec<S>.() -> Unit) {
  (extensions.getOrPut(EdgesExtensionRowSpec::class.java) { EdgesExtensionRowSpec<S>() }
      as EdgesExtensionRowSpec<S>).apply(block)
}

/**
 * Optional alternative to using [edges], this allows you to specify a style resource by param
 * instead. See [R.styleable.NohoRecyclerEdgesRow].
 */
@Suppress("UNCHECKED_CAST")
var <I : Any, S : I, V : View> Recycler.RowSpec<I, S, V>.edgesStyleRes: Int
  get() = extension<EdgesExtensionRowSpec<S>>()?.defStyleRes ?: 0
  set(value) {
    (extensions.getOrPut(EdgesExtensionRowSpec::class.java) { EdgesExtensionRowSpec<S>() }
        as EdgesExtensionRowSpec<S>).defStyleRes = value
  }
