/*
 * Carries a message with no declared fields, whose whole payload is the raw bytes of any tags it
 * does not recognize. The adapter's decode collects those tags into unknownFields, and encode and
 * encodedSize both reflect exactly that ByteString. The builder, copy, equals and hashCode pass
 * the same bytes along, and CREATOR sends parceling through the adapter.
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

class BranCardReaderOnSecureSessionValid(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranCardReaderOnSecureSessionValid, BranCardReaderOnSecureSessionValid.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranCardReaderOnSecureSessionValid) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints a fixed text whatever the content, so the kept bytes never show up in logs.
   */
  override fun toString(): String = "BranCardReaderOnSecureSessionValid{}"

  fun copy(unknownFields: ByteString = this.unknownFields): BranCardReaderOnSecureSessionValid =
    BranCardReaderOnSecureSessionValid(unknownFields)

  class Builder : Message.Builder<BranCardReaderOnSecureSessionValid, Builder>() {
    override fun build(): BranCardReaderOnSecureSessionValid = BranCardReaderOnSecureSessionValid(
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranCardReaderOnSecureSessionValid> = object : ProtoAdapter<BranCardReaderOnSecureSessionValid>(
      FieldEncoding.LENGTH_DELIMITED,
      BranCardReaderOnSecureSessionValid::class
    ) {
      override fun encodedSize(value: BranCardReaderOnSecureSessionValid): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranCardReaderOnSecureSessionValid) {
        // The bytes go out unchanged with no tags of their own, so decoding and then encoding
        // reproduces the input tags in the order they were read.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranCardReaderOnSecureSessionValid {
        // Every tag is unknown to this message, so each one is read into the buffer that
        // forEachTag returns once the input runs out.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return BranCardReaderOnSecureSessionValid(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: BranCardReaderOnSecureSessionValid): BranCardReaderOnSecureSessionValid = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling and unparceling go through ADAPTER, so a parceled instance keeps its unknown bytes
     * just as the wire form does.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BranCardReaderOnSecureSessionValid> = AndroidMessage.newCreator(ADAPTER)
  }
}
