package com.squareup.util

import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter

/**
 * [ProtoAdapter] for messages that consist only of a repeated field with tag 1.
 */
@Suppress("ClassName")
class ListProtoAdapter<M : Any>(
  private val adapter: ProtoAdapter<M>
) : ProtoAdapter<List<M>>(FieldEncoding.LENGTH_DELIMITED, null) {
  /**
   * Redacting a list gives an empty list, so no element survives redaction.
   */
  override fun redact(value: List<M>): List<M> {
    // Redaction drops all values.
    return emptyList()
  }

  override fun encodedSize(value: List<M>) =
    adapter.asRepeated()
        .encodedSizeWithTag(TAG, value)

  override fun encode(
    writer: ProtoWriter,
    value: List<M>
  ) = adapter.asRepeated()
      .encodeWithTag(writer, TAG, value)

  /**
   * Decoding skips fields with any tag other than 1, and endMessage is still called on the same
   * token.
   */
  override fun decode(reader: ProtoReader): List<M> {
    val result = mutableListOf<M>()

    val token = reader.beginMessage()
    while (true) {
      when (reader.nextTag()) {
        // Each tag-1 field holds one element, and the elements keep their wire order.
        TAG  -> result.add(adapter.decode(reader))
        -1 -> break
        else -> reader.skip()
      }
    }
    reader.endMessage(token)

    return result
  }

  companion object {
    private const val TAG = 1
  }
}
