@file:JvmName("ProtoParcels")

package com.squareup.util

import android.os.Parcel
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter

/** Writes [message] as its encoded bytes; a null message is written as a null byte array. */
fun Parcel.writeProtoMessage(message: Message<*, *>?) {
  writeByteArray(message?.encode())
}

/** Reads a message written by [writeProtoMessage], or null when a null message was written. */
fun <M : Message<*, *>> Parcel.readProtoMessage(messageClass: Class<M>): M? {
  val bytes = createByteArray() ?: return null
  return ProtoAdapter.get(messageClass).decode(bytes)
}
