package com.squareup.recycler

/** The items a [Recycler] shows, read by position. */
interface DataSource<out T> {
  val size: Int
  operator fun get(i: Int): T
}

/** A [DataSource] that reads through to this list. */
fun <T> List<T>.toDataSource(): DataSource<T> = object : DataSource<T> {
  override val size: Int get() = this@toDataSource.size
  override fun get(i: Int): T = this@toDataSource[i]
}
