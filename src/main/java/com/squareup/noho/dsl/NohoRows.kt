package com.squareup.noho.dsl

import com.squareup.noho.CheckType
import com.squareup.noho.NohoCheckableRow
import com.squareup.recycler.BinderRowSpec
import com.squareup.recycler.Recycler
import com.squareup.recycler.RecyclerApiMarker

/**
 * Adds a row drawing every item in a [NohoCheckableRow] of [checkType], filled by [bindBlock].
 */
@RecyclerApiMarker
fun <I : Any> Recycler.Config<I>.nohoRow(
  checkType: CheckType,
  bindBlock: (Int, I, NohoCheckableRow) -> Unit
) {
  row(BinderRowSpec<I, I, NohoCheckableRow>(
      { true },
      { creatorContext -> NohoCheckableRow(creatorContext.context).apply { type = checkType } }
  ).apply { bind(bindBlock) })
}
