/*
 * Holds an optional id and name as an immutable protobuf message that can also be passed as an
 * Android Parcelable. ADAPTER converts between the message and its wire bytes using tags 1 and 2.
 * Tags it does not recognise are kept in unknownFields, so they survive a decode followed by an
 * encode. Builder collects values and build() freezes them; newBuilder() goes the other way, so a
 * change means newBuilder(), a setter, then build(), or simply copy().
 */
package com.squareup.comms.protos.seller

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireField
import shadow.okio.ByteString

class Discount(
  id: String? = null,
  name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Discount, Discount.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val id: String? = id

  @field:WireField(
    tag = 2,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val name: String? = name

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.name = name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Discount) return false
    // Unknown fields count toward equality, so two instances with the same id and name but
    // different unrecognised bytes are not equal.
    return unknownFields == other.unknownFields
        && id == other.id
        && name == other.name
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class's hashCode field, and zero means "not computed yet". A
    // message whose hash really is zero therefore recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (name?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String = mutableListOf<String>().apply {
    if (id != null) add("id=$id")
    if (name != null) add("name=$name")
  }.joinToString(separator = ", ", prefix = "Discount{", postfix = "}")

  fun copy(
    id: String? = this.id,
    name: String? = this.name,
    unknownFields: ByteString = this.unknownFields
  ): Discount = Discount(id, name, unknownFields)

  class Builder : Message.Builder<Discount, Builder>() {
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null

    fun id(id: String?): Builder {
      this.id = id
      return this
    }

    fun name(name: String?): Builder {
      this.name = name
      return this
    }

    override fun build(): Discount = Discount(
      id = id,
      name = name,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Discount> = object : ProtoAdapter<Discount>(
      FieldEncoding.LENGTH_DELIMITED, 
      Discount::class
    ) {
      override fun encodedSize(value: Discount): Int {
        var size = value.unknownFields.size
        // This must add up to exactly what encode writes. For id "abc" that is one tag byte, one
        // length byte and three bytes of text, five in all.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Discount) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Discount {
        var id: String? = null
        var name: String? = null
        // forEachTag returns the bytes of every skipped tag. If a tag repeats, the later value
        // overwrites the earlier one, and a tag that never appears leaves its field null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Discount(
          id = id,
          name = name,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; id and name pass through unchanged.
      override fun redact(value: Discount): Discount = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Discount> = AndroidMessage.newCreator(ADAPTER)
  }
}
