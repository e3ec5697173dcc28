package com.squareup.recycler

/**
 * What a [Recycler] shows: its [config], the [data] items and an optional [extraItem], which is
 * shown after the data, at [extraItemIndex].
 */
class RecyclerData<I>(
  val config: Recycler.Config<I>,
  val data: DataSource<I>,
  val extraItem: Any?
) {
  val hasExtraItem: Boolean get() = extraItem != null
  val extraItemIndex: Int get() = data.size
  val totalCount: Int get() = data.size + if (hasExtraItem) 1 else 0

  companion object {
    fun <I> empty(): RecyclerData<I> =
      RecyclerData(Recycler.Config(), emptyList<I>().toDataSource(), null)
  }
}
