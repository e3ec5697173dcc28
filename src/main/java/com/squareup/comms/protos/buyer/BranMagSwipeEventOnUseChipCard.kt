/*
 * Defines a message with no declared fields, so any content it carries is the bytes of tags it
 * does not recognize. Decode gathers every tag into unknownFields, and encodedSize and encode
 * report and write exactly those bytes. All other members copy, compare or clear that single
 * ByteString, and CREATOR makes the message Parcelable through the same adapter.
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

class BranMagSwipeEventOnUseChipCard(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranMagSwipeEventOnUseChipCard, BranMagSwipeEventOnUseChipCard.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranMagSwipeEventOnUseChipCard) return false
    return unknownFields == other.unknownFields
  }

  /**
   * Derives the hash from the unknown bytes alone, which keeps it consistent with equals.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "BranMagSwipeEventOnUseChipCard{}"

  fun copy(unknownFields: ByteString = this.unknownFields): BranMagSwipeEventOnUseChipCard =
    BranMagSwipeEventOnUseChipCard(unknownFields)

  class Builder : Message.Builder<BranMagSwipeEventOnUseChipCard, Builder>() {
    override fun build(): BranMagSwipeEventOnUseChipCard = BranMagSwipeEventOnUseChipCard(
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranMagSwipeEventOnUseChipCard> = object : ProtoAdapter<BranMagSwipeEventOnUseChipCard>(
      FieldEncoding.LENGTH_DELIMITED,
      BranMagSwipeEventOnUseChipCard::class
    ) {
      override fun encodedSize(value: BranMagSwipeEventOnUseChipCard): Int {
        // Returns the kept byte count, since no declared field adds to the size. For example, an
        // empty buffer gives 0.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranMagSwipeEventOnUseChipCard) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranMagSwipeEventOnUseChipCard {
        // All tags go to readUnknownField because none are known here, and the bytes forEachTag
        // returns become the new instance's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return BranMagSwipeEventOnUseChipCard(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: BranMagSwipeEventOnUseChipCard): BranMagSwipeEventOnUseChipCard = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Goes through ADAPTER, so the parceled form matches the encoded bytes and keeps any unknown
     * tags.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BranMagSwipeEventOnUseChipCard> = AndroidMessage.newCreator(ADAPTER)
  }
}
