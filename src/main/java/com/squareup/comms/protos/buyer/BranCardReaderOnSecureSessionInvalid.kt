/*
 * Represents a message with no declared fields, so its only content is the bytes of any tags it
 * does not recognize. Decoding keeps every tag in unknownFields, and encoding writes those bytes
 * back unchanged. Equality, hashing, copying, the builder and redaction all work on that one
 * ByteString, and the Parcelable creator reuses the same adapter.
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

class BranCardReaderOnSecureSessionInvalid(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranCardReaderOnSecureSessionInvalid, BranCardReaderOnSecureSessionInvalid.Builder>(ADAPTER, unknownFields) {

  /**
   * Seeds the builder with the current unknown bytes, so calling build() on an untouched builder
   * gives back an equal message.
   */
  override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranCardReaderOnSecureSessionInvalid) return false
    // Since there are no declared fields, two instances are equal exactly when their kept bytes
    // match, so two default instances with empty bytes compare equal.
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "BranCardReaderOnSecureSessionInvalid{}"

  fun copy(unknownFields: ByteString = this.unknownFields): BranCardReaderOnSecureSessionInvalid =
    BranCardReaderOnSecureSessionInvalid(unknownFields)

  class Builder : Message.Builder<BranCardReaderOnSecureSessionInvalid, Builder>() {
    override fun build(): BranCardReaderOnSecureSessionInvalid = BranCardReaderOnSecureSessionInvalid(
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranCardReaderOnSecureSessionInvalid> = object : ProtoAdapter<BranCardReaderOnSecureSessionInvalid>(
      FieldEncoding.LENGTH_DELIMITED,
      BranCardReaderOnSecureSessionInvalid::class
    ) {
      override fun encodedSize(value: BranCardReaderOnSecureSessionInvalid): Int {
        // The size is just the count of kept bytes, matching what encode writes. For example, 3
        // kept bytes give 3, and an empty message gives 0.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranCardReaderOnSecureSessionInvalid) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranCardReaderOnSecureSessionInvalid {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return BranCardReaderOnSecureSessionInvalid(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an empty message, because there is no declared field to
      // keep.
      override fun redact(value: BranCardReaderOnSecureSessionInvalid): BranCardReaderOnSecureSessionInvalid = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BranCardReaderOnSecureSessionInvalid> = AndroidMessage.newCreator(ADAPTER)
  }
}
