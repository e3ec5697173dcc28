/*
 * Stands for a message with no declared fields, holding only the bytes of unrecognized tags in
 * unknownFields. Every read tag lands in that buffer on decode, and encode writes it back as is.
 * Builder, copy, equals, hashCode and redact each pass along or compare only that buffer, and the
 * Parcelable creator goes through the same adapter.
 */
package com.squareup.comms.protos.buyer

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.okio.ByteString

class BranMagSwipeEventOnMagSwipeFailed(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranMagSwipeEventOnMagSwipeFailed, BranMagSwipeEventOnMagSwipeFailed.Builder>(ADAPTER, unknownFields) {

  /**
   * Copies the unknown bytes in so that nothing decoded earlier is lost when a rebuilt message is
   * encoded again.
   */
  override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranMagSwipeEventOnMagSwipeFailed) return false
    // The comparison rests only on the unknown bytes, so messages decoded from different
    // unrecognized tags are unequal.
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "BranMagSwipeEventOnMagSwipeFailed{}"

  fun copy(unknownFields: ByteString = this.unknownFields): BranMagSwipeEventOnMagSwipeFailed =
    BranMagSwipeEventOnMagSwipeFailed(unknownFields)

  class Builder : Message.Builder<BranMagSwipeEventOnMagSwipeFailed, Builder>() {
    override fun build(): BranMagSwipeEventOnMagSwipeFailed = BranMagSwipeEventOnMagSwipeFailed(
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranMagSwipeEventOnMagSwipeFailed> = object : ProtoAdapter<BranMagSwipeEventOnMagSwipeFailed>(
      FieldEncoding.LENGTH_DELIMITED,
      BranMagSwipeEventOnMagSwipeFailed::class
    ) {
      override fun encodedSize(value: BranMagSwipeEventOnMagSwipeFailed): Int {
        // Matches encode byte for byte, so an instance decoded from 5 unknown bytes reports 5 and
        // writes the same 5 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranMagSwipeEventOnMagSwipeFailed) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranMagSwipeEventOnMagSwipeFailed {
        // With no known tag numbers, the lambda hands each tag to readUnknownField, and forEachTag
        // returns the gathered bytes.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return BranMagSwipeEventOnMagSwipeFailed(
          unknownFields = unknownFields
        )
      }

      // Clears the unknown bytes, so a redacted instance equals a default-constructed one and
      // encodes to nothing.
      override fun redact(value: BranMagSwipeEventOnMagSwipeFailed): BranMagSwipeEventOnMagSwipeFailed = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BranMagSwipeEventOnMagSwipeFailed> = AndroidMessage.newCreator(ADAPTER)
  }
}
