// Stand-in for the payment SDK's snapshot helpers for Wire messages (its own workflow module, not served): a
// message is written to a snapshot as its encoded bytes with their length before them, a list as its size
// and then each message so.
@file:JvmName("BuffersProtos")

package shadow.com.squareup.workflow

import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource
import shadow.okio.ByteString.Companion.toByteString

fun <M : Message<M, *>> BufferedSink.writeProtoWithLength(message: M): BufferedSink =
  writeByteStringWithLength(message.encode().toByteString())

/** A presence flag, then the message when there is one. */
fun <M : Message<M, *>> BufferedSink.writeOptionalProtoWithLength(message: M?): BufferedSink {
  writeBooleanAsInt(message != null)
  return if (message != null) writeProtoWithLength(message) else this
}

fun <M : Message<M, *>> BufferedSink.writeProtosWithLength(messages: List<M>): BufferedSink {
  writeInt(messages.size)
  messages.forEach { writeProtoWithLength(it) }
  return this
}

fun <M : Message<M, *>> BufferedSource.readProtoWithLength(adapter: ProtoAdapter<M>): M =
  adapter.decode(readByteStringWithLength())

inline fun <reified M : Message<M, *>> BufferedSource.readProtoWithLength(): M =
  readProtoWithLength(ProtoAdapter.get(M::class.java))

fun <M : Message<M, *>> BufferedSource.readProtosWithLength(adapter: ProtoAdapter<M>): List<M> =
  List(readInt()) { readProtoWithLength(adapter) }
