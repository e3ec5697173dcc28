@file:JvmName("ProtosPure")

package com.squareup.util

import java.io.IOException

import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter

/**
 * Returns the bytes from a message proto as bytes, or providing null if [this] null.
 */
fun <M : Message<M, B>, B : Message.Builder<M, B>> M?.encodeOrNull(): ByteArray? = this?.encode()

/**
 * Returns the bytes of a [List] message proto as bytes, or providing null if [this] is null.
 */
fun <M : Message<M, B>, B : Message.Builder<M, B>> List<M>?.encodeOrNull(): ByteArray? {
  return when {
    this == null -> null
    // An empty list encodes to zero bytes without an element adapter, since the adapter comes from
    // the first element.
    isEmpty() -> ByteArray(0)
    else -> ListProtoAdapter(this[0].adapter).encode(this)
  }
}

/**
 * Returns a deserialized [Message] from bytes, or `null` if [bytes] are null.
 */
fun <M : Message<M, B>, B : Message.Builder<M, B>> ProtoAdapter<M>.decodeOrNull(bytes: ByteArray?): M? {
  return if (bytes == null) {
    null
  } else {
    try {
      decode(bytes)
    } catch (e: IOException) {
      // IOException is rethrown unchecked, so malformed bytes surface as a RuntimeException rather
      // than null.
      throw RuntimeException(e)
    }
  }
}



/**
 * Null bytes give a null list; an empty array is passed to the list adapter as is.
 */
fun <M : Message<M, B>, B : Message.Builder<M, B>> ProtoAdapter<M>.decodeAsList(bytes: ByteArray?): List<M>? = bytes?.run {
  try {
    ListProtoAdapter(this@decodeAsList).decode(this)
  } catch (e: IOException) {
    throw RuntimeException(e)
  }
}

/**
 * Returns a new [Message] after invoking [builder] on an instance of [Message] generated
 * from [this].
 */
inline fun <M : Message<M, B>, B : Message.Builder<M, B>> M.buildUpon(builder: B.() -> Unit): M {
  return newBuilder().apply(builder).build()
}

/**
 * Returns a new [List] containing a newly built [Message] within the list, after invoking
 * [builder] on an instance of [Message] within the list.
 */
inline fun <M : Message<M, B>, B : Message.Builder<M, B>> List<M>.buildUpon(index: Int, builder: B.() -> Unit): List<M> {
  // Reading the element first fails fast on a bad index before the copy is made; the receiver list
  // is left unchanged.
  return this[index].let {
    toMutableList().apply {
      set(index, it.newBuilder().apply(builder).build())
    }
  }
}
