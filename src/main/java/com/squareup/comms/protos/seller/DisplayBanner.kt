/*
 * Holds four optional values as an immutable protobuf message that is also an Android Parcelable:
 * name, price and item_client_id as strings, and quantity as a 32-bit integer. ADAPTER writes them
 * under tags 1 to 4 and reads them back. Unrecognised tags are kept in unknownFields and written
 * out again after the known fields. Builder gathers values and build() makes the message, while
 * newBuilder() and copy() start from an existing instance. Because price is a plain string, no
 * numeric checking happens anywhere here.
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

class DisplayBanner(
  name: String? = null,
  price: String? = null,
  item_client_id: String? = null,
  quantity: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DisplayBanner, DisplayBanner.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val name: String? = name

  @field:WireField(
    tag = 2,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val price: String? = price

  @field:WireField(
    tag = 3,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val item_client_id: String? = item_client_id

  @field:WireField(
    tag = 4,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  val quantity: Int? = quantity

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.price = price
    builder.item_client_id = item_client_id
    builder.quantity = quantity
    // Unknown fields are carried over too, so calling build() on this builder yields a message
    // equal to this one.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisplayBanner) return false
    return unknownFields == other.unknownFields
        && name == other.name
        && price == other.price
        && item_client_id == other.item_client_id
        && quantity == other.quantity
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is computed once and stored. Each field is folded in with a multiplier of 37, and a
    // null field adds 0.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (price?.hashCode() ?: 0)
      result = result * 37 + (item_client_id?.hashCode() ?: 0)
      result = result * 37 + (quantity?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so a message with nothing set prints as DisplayBanner{}. Unknown
   * fields are never printed.
   */
  override fun toString(): String = mutableListOf<String>().apply {
    if (name != null) add("name=$name")
    if (price != null) add("price=$price")
    if (item_client_id != null) add("item_client_id=$item_client_id")
    if (quantity != null) add("quantity=$quantity")
  }.joinToString(separator = ", ", prefix = "DisplayBanner{", postfix = "}")

  fun copy(
    name: String? = this.name,
    price: String? = this.price,
    item_client_id: String? = this.item_client_id,
    quantity: Int? = this.quantity,
    unknownFields: ByteString = this.unknownFields
  ): DisplayBanner = DisplayBanner(name, price, item_client_id, quantity, unknownFields)

  /**
   * Setters return the same builder so they can be chained. Nothing is checked until build(), and
   * any field left unset stays null.
   */
  class Builder : Message.Builder<DisplayBanner, Builder>() {
    @JvmField
    var name: String? = null

    @JvmField
    var price: String? = null

    @JvmField
    var item_client_id: String? = null

    @JvmField
    var quantity: Int? = null

    fun name(name: String?): Builder {
      this.name = name
      return this
    }

    fun price(price: String?): Builder {
      this.price = price
      return this
    }

    fun item_client_id(item_client_id: String?): Builder {
      this.item_client_id = item_client_id
      return this
    }

    fun quantity(quantity: Int?): Builder {
      this.quantity = quantity
      return this
    }

    override fun build(): DisplayBanner = DisplayBanner(
      name = name,
      price = price,
      item_client_id = item_client_id,
      quantity = quantity,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DisplayBanner> = object : ProtoAdapter<DisplayBanner>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisplayBanner::class
    ) {
      override fun encodedSize(value: DisplayBanner): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.price)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.item_client_id)
        // quantity goes out as a varint. A negative quantity takes ten bytes after its tag,
        // because protobuf int32 sign-extends to 64 bits.
        size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.quantity)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisplayBanner) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.price)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.item_client_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.quantity)
        // Unknown fields are appended after the known ones, so their original position among the
        // tags is not preserved.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DisplayBanner {
        var name: String? = null
        var price: String? = null
        var item_client_id: String? = null
        var quantity: Int? = null
        // Tags 1 to 4 fill their fields in whatever order they arrive. Any other tag is skipped
        // and collected into the returned bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> price = ProtoAdapter.STRING.decode(reader)
            3 -> item_client_id = ProtoAdapter.STRING.decode(reader)
            4 -> quantity = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisplayBanner(
          name = name,
          price = price,
          item_client_id = item_client_id,
          quantity = quantity,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; all four known fields are kept as they are.
      override fun redact(value: DisplayBanner): DisplayBanner = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Built from ADAPTER, so unparcelling goes through the same decode and field layout as the
     * wire form.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<DisplayBanner> = AndroidMessage.newCreator(ADAPTER)
  }
}
