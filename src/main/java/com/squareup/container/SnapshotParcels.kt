/*
 * Converts between Parcelables, okio ByteStrings, workflow Snapshots and flow History by going
 * through Android Parcels. Writing puts the parcelable into a Parcel and stores the marshalled
 * bytes. Reading unmarshalls them, rewinds to position 0 and reads the parcelable back with the
 * Snapshot class's class loader. A snapshot with zero bytes means nothing was saved, and it reads
 * back as null or as the caller's default.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import shadow.com.squareup.workflow.Snapshot
import shadow.flow.History
import shadow.okio.Buffer
import shadow.okio.ByteString
import shadow.timber.log.Timber

public fun Parcelable.toSnapshot(): Snapshot {
  return Snapshot.write { sink ->
    val parcel = Parcel.obtain()
    parcel.writeParcelable(this, 0)
    val bytes = parcel.marshall()
    sink.write(bytes)
    // The pooled Parcel is recycled only after its bytes reach the sink, and it is not touched
    // afterward.
    parcel.recycle()
    Timber.v("wrote: %s", this)
  }
}

/** Returns null when the snapshot is empty. */
@Suppress("NOTHING_TO_INLINE")
public inline fun <T: Parcelable> Snapshot.toParcelable(): T? {
  val snapshotBytes: ByteString? = bytes.takeIf { it.size > 0 }
  return snapshotBytes?.let { snapshot ->
    val parcel = Parcel.obtain()
    val bytes = snapshot.toByteArray()
    parcel.unmarshall(bytes, 0, bytes.size)
    // unmarshall leaves the position at the end of the data, so without this rewind readParcelable
    // would find nothing to read.
    parcel.setDataPosition(0)
    val parcelable = parcel.readParcelable<T>(Snapshot::class.java.classLoader)!!
    parcel.recycle()
    parcelable
  }
}

@Suppress("NOTHING_TO_INLINE")
public inline fun <T: Parcelable> ByteString.toParcelable(): T {
  val parcel = Parcel.obtain()
  val bytes = this.toByteArray()
  parcel.unmarshall(bytes, 0, bytes.size)
  parcel.setDataPosition(0)
  val parcelable = parcel.readParcelable<T>(Snapshot::class.java.classLoader)!!
  parcel.recycle()
  return parcelable
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Snapshot?.toHistory(default: History): History {
  // A null or empty snapshot yields default. Otherwise the bytes are copied through a Buffer into
  // a ByteString, parsed as a Parcelable and turned into a History with PassthroughParcer.
  return this?.bytes?.takeIf { it.size > 0 }
    ?.let { Buffer().apply { write(it) }.readByteString() }
      ?.toParcelable<Parcelable>()
      ?.let { historyFrom(it, PassthroughParcer()) } ?: default
}

@Suppress("NOTHING_TO_INLINE")
public inline fun History.toSnapshot(): Snapshot {
  return Snapshot.write { sink ->
    this.scrubbed()
        ?.getParcelable(PassthroughParcer())
        ?.toSnapshot()
        ?.let {
          sink.write(it.bytes)
        }
  }
}
