package com.squareup.container

import android.os.Bundle
import android.os.Parcelable
import shadow.flow.History
import shadow.flow.KeyParceler

/** A [KeyParceler] for history keys that are [Parcelable] themselves. */
class PassthroughParcer : KeyParceler {
  override fun toParcelable(key: Any): Parcelable = key as Parcelable

  override fun toKey(parcelable: Parcelable): Any = parcelable
}

private const val KEYS = "keys"

/** Writes this history, bottom to top, as one [Parcelable]. */
fun History.getParcelable(parceler: KeyParceler): Parcelable {
  val keys = ArrayList<Parcelable>()
  val it = reverseIterator<Any>()
  while (it.hasNext()) keys.add(parceler.toParcelable(it.next()))
  return Bundle().apply { putParcelableArrayList(KEYS, keys) }
}

/** Reads a history written by [getParcelable]. */
fun historyFrom(parcelable: Parcelable, parceler: KeyParceler): History {
  val bundle = parcelable as Bundle
  bundle.classLoader = PassthroughParcer::class.java.classLoader
  val builder = History.emptyBuilder()
  for (key in bundle.getParcelableArrayList<Parcelable>(KEYS)!!) builder.push(parceler.toKey(key))
  return builder.build()
}
