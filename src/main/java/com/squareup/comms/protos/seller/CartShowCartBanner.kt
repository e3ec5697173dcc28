/*
 * Defines an immutable Wire protocol-buffer message that carries four required boolean flags and
 * one optional Card, along with the builder and adapter that create, serialize and parse it.
 * Instances come from the constructor, from Builder, whose build() rejects any unset required
 * flag, or from ADAPTER.decode, which reads tags 1 to 5. Any other tag is kept as unknownFields,
 * so re-encoding preserves it. encodedSize and encode must walk the same fields so that the
 * computed size matches the bytes written. CREATOR is built from ADAPTER, so Parcel transport uses
 * the same wire encoding.
 */
package com.squareup.comms.protos.seller

import android.os.Parcelable
import com.squareup.comms.protos.common.Card
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireField
import shadow.com.squareup.wire.internal.missingRequiredFields
import shadow.okio.ByteString

/**
 * Tags 1, 3, 4 and 5 are required booleans, while tag 2 is optional and null when absent.
 * unknownFields goes to the superclass so that unrecognized bytes survive a decode and encode
 * round trip.
 */
class CartShowCartBanner(
  @field:WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  @JvmField
  val isPreviousCardInserted: Boolean,
  @field:WireField(tag = 2, adapter = "com.squareup.comms.protos.common.Card#ADAPTER")
  @JvmField
  val swipedCard: Card? = null,
  @field:WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  @JvmField
  val isChipCardInserted: Boolean,
  @field:WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  @JvmField
  val isSwipeFailure: Boolean,
  @field:WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  @JvmField
  val isChipCardSwiped: Boolean,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CartShowCartBanner, CartShowCartBanner.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, including the unknown bytes, into a fresh Builder, so a caller can edit
   * the builder and call build() to get a new message while this one stays unchanged.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.isPreviousCardInserted = isPreviousCardInserted
    builder.swipedCard = swipedCard
    builder.isChipCardInserted = isChipCardInserted
    builder.isSwipeFailure = isSwipeFailure
    builder.isChipCardSwiped = isChipCardSwiped
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CartShowCartBanner) return false
    // unknownFields takes part in the comparison, so two messages with the same known fields still
    // differ if only one of them carried extra unrecognized tags.
    return unknownFields == other.unknownFields &&
        isPreviousCardInserted == other.isPreviousCardInserted &&
        swipedCard == other.swipedCard &&
        isChipCardInserted == other.isChipCardInserted &&
        isSwipeFailure == other.isSwipeFailure &&
        isChipCardSwiped == other.isChipCardSwiped
  }

  override fun hashCode(): Int {
    // hashCode is a cached field in the superclass, and 0 means it has not been computed yet; a
    // message whose real hash is 0 is recomputed on every call but always yields the same value.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + isPreviousCardInserted.hashCode()
      // A null swipedCard contributes 0, which is consistent with equals treating two null cards
      // as equal.
      result = result * 37 + (swipedCard?.hashCode() ?: 0)
      result = result * 37 + isChipCardInserted.hashCode()
      result = result * 37 + isSwipeFailure.hashCode()
      result = result * 37 + isChipCardSwiped.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """isPreviousCardInserted=$isPreviousCardInserted"""
    // Only swipedCard is omitted when absent, because the booleans always have a value, e.g.
    // CartShowCartBanner{isPreviousCardInserted=false, isChipCardInserted=true,
    // isSwipeFailure=false, isChipCardSwiped=false}.
    if (swipedCard != null) result += """swipedCard=$swipedCard"""
    result += """isChipCardInserted=$isChipCardInserted"""
    result += """isSwipeFailure=$isSwipeFailure"""
    result += """isChipCardSwiped=$isChipCardSwiped"""
    return result.joinToString(prefix = "CartShowCartBanner{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, and unknownFields carries over unless it is
   * replaced, as redact does.
   */
  fun copy(
    isPreviousCardInserted: Boolean = this.isPreviousCardInserted,
    swipedCard: Card? = this.swipedCard,
    isChipCardInserted: Boolean = this.isChipCardInserted,
    isSwipeFailure: Boolean = this.isSwipeFailure,
    isChipCardSwiped: Boolean = this.isChipCardSwiped,
    unknownFields: ByteString = this.unknownFields
  ): CartShowCartBanner = CartShowCartBanner(
      isPreviousCardInserted,
      swipedCard,
      isChipCardInserted,
      isSwipeFailure,
      isChipCardSwiped,
      unknownFields
  )

  class Builder : Message.Builder<CartShowCartBanner, Builder>() {
    // The flags are nullable here, unlike in the message, so that build() can tell a flag that was
    // never set apart from one set to false.
    @JvmField
    var isPreviousCardInserted: Boolean? = null

    @JvmField
    var swipedCard: Card? = null

    @JvmField
    var isChipCardInserted: Boolean? = null

    @JvmField
    var isSwipeFailure: Boolean? = null

    @JvmField
    var isChipCardSwiped: Boolean? = null

    fun isPreviousCardInserted(isPreviousCardInserted: Boolean): Builder =
        apply { this.isPreviousCardInserted = isPreviousCardInserted }

    fun swipedCard(swipedCard: Card?): Builder = apply { this.swipedCard = swipedCard }

    fun isChipCardInserted(isChipCardInserted: Boolean): Builder =
        apply { this.isChipCardInserted = isChipCardInserted }

    fun isSwipeFailure(isSwipeFailure: Boolean): Builder =
        apply { this.isSwipeFailure = isSwipeFailure }

    fun isChipCardSwiped(isChipCardSwiped: Boolean): Builder =
        apply { this.isChipCardSwiped = isChipCardSwiped }

    // Throws through missingRequiredFields if any of the four required flags is still null, while
    // swipedCard may stay null.
    override fun build(): CartShowCartBanner = CartShowCartBanner(
        isPreviousCardInserted = isPreviousCardInserted ?: throw missingRequiredFields(
            isPreviousCardInserted, "isPreviousCardInserted"),
        swipedCard = swipedCard,
        isChipCardInserted = isChipCardInserted ?: throw missingRequiredFields(isChipCardInserted,
            "isChipCardInserted"),
        isSwipeFailure = isSwipeFailure ?: throw missingRequiredFields(isSwipeFailure, "isSwipeFailure"),
        isChipCardSwiped = isChipCardSwiped ?: throw missingRequiredFields(isChipCardSwiped, "isChipCardSwiped"),
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CartShowCartBanner> = object : ProtoAdapter<CartShowCartBanner>(
        FieldEncoding.LENGTH_DELIMITED,
        CartShowCartBanner::class
    ) {
      // Adds the unknown bytes to each tagged field's size; a null swipedCard adds 0. For example,
      // four flags with no card and no unknown fields give 4 × (1 tag byte + 1 value byte) = 8.
      override fun encodedSize(value: CartShowCartBanner): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isPreviousCardInserted)
        size += Card.ADAPTER.encodedSizeWithTag(2, value.swipedCard)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isChipCardInserted)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isSwipeFailure)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isChipCardSwiped)
        return size
      }

      // Writes the fields in tag order and appends the unknown bytes last, which matches the total
      // that encodedSize computes.
      override fun encode(writer: ProtoWriter, value: CartShowCartBanner) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isPreviousCardInserted)
        Card.ADAPTER.encodeWithTag(writer, 2, value.swipedCard)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isChipCardInserted)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isSwipeFailure)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isChipCardSwiped)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CartShowCartBanner {
        var isPreviousCardInserted: Boolean? = null
        var swipedCard: Card? = null
        var isChipCardInserted: Boolean? = null
        var isSwipeFailure: Boolean? = null
        var isChipCardSwiped: Boolean? = null
        // forEachTag visits every field in the input and returns the bytes gathered by
        // readUnknownField. If a tag repeats, each assignment overwrites the last, so the final
        // value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> isPreviousCardInserted = ProtoAdapter.BOOL.decode(reader)
            2 -> swipedCard = Card.ADAPTER.decode(reader)
            3 -> isChipCardInserted = ProtoAdapter.BOOL.decode(reader)
            4 -> isSwipeFailure = ProtoAdapter.BOOL.decode(reader)
            5 -> isChipCardSwiped = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // An input that lacks tag 1, 3, 4 or 5 throws here instead of defaulting the flag to
        // false.
        return CartShowCartBanner(
            isPreviousCardInserted = isPreviousCardInserted ?: throw missingRequiredFields(
                isPreviousCardInserted, "isPreviousCardInserted"),
            swipedCard = swipedCard,
            isChipCardInserted = isChipCardInserted ?: throw missingRequiredFields(isChipCardInserted,
                "isChipCardInserted"),
            isSwipeFailure = isSwipeFailure ?: throw missingRequiredFields(isSwipeFailure, "isSwipeFailure"),
            isChipCardSwiped = isChipCardSwiped ?: throw missingRequiredFields(isChipCardSwiped, "isChipCardSwiped"),
            unknownFields = unknownFields
        )
      }

      // Redacts the nested card through Card.ADAPTER.redact and drops the unknown bytes, while the
      // four flags are kept as they are.
      override fun redact(value: CartShowCartBanner): CartShowCartBanner = value.copy(
          swipedCard = value.swipedCard?.let(Card.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android rebuild the message from a Parcel by decoding with ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CartShowCartBanner> = AndroidMessage.newCreator(ADAPTER)
  }
}
