package com.squareup.noho.dsl

import com.squareup.recycler.Extension
import com.squareup.recycler.ExtensionSpec
import com.squareup.sdk.reader.api.R

/**
 * [default] is the edges value used for rows that don't specify their own. The edge width, color
 * and default padding come from the style given by [defStyleAttr] and [defStyleRes].
 *
 * @see [R.styleable.NohoRecyclerEdges]
 * @see [R.styleable.NohoRecyclerEdgesRow]
 */
class EdgesExtensionSpec<I : Any> : ExtensionSpec<I> {
  /**
   * Used only for rows with no EdgesExtensionRowSpec; rows that have one but never set edges get
   * 0.
   */
  var default: Int = 0

  /**
   * If non-zero, this is the attribute which specifies the style resource to use when inflating
   * the [default][R.styleable.NohoRecyclerEdges].
   */
  var defStyleAttr: Int = R.attr.sqRecyclerEdgesStyle

  /**
   * If non-zero, this is the specific style resource id to use as a base set of values when
   * inflating the [default][R.styleable.NohoRecyclerEdges].
   */
  var defStyleRes: Int = R.style.Widget_Noho_RecyclerEdges

  /**
   * Each create() builds a new extension sharing this spec, so later spec changes reach it.
   */
  override fun create(): Extension<I> = EdgesExtension(this)
}
