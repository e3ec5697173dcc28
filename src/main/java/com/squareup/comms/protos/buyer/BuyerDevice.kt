/*
 * Defines a protobuf message for a buyer device, encoded with the Wire library, which holds two
 * required flags and three optional strings. ADAPTER turns the message into bytes and back, and
 * CREATOR reuses it so the message can travel through an Android Parcel. Builder collects values
 * one at a time and checks the required ones in build(). Tags the code does not know are kept as
 * unknownFields, so a decode followed by an encode keeps them. The hash value is cached after the
 * first call.
 */
package com.squareup.comms.protos.buyer

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireField
import shadow.com.squareup.wire.internal.Internal
import shadow.okio.ByteString

/**
 * Tags 1 to 5 match the field order; compatible and bran_docked are required, so they are non-null
 * Booleans, while the three strings may be null.
 */
class BuyerDevice(
  @field:WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  val compatible: Boolean,
  @field:WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  val bran_serial_number: String? = null,
  @field:WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  val bran_hwid: String? = null,
  @field:WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  val bran_squid_version: String? = null,
  @field:WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  val bran_docked: Boolean,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BuyerDevice, BuyerDevice.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, unknown bytes included, so that build() on the result gives a message
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.compatible = compatible
    builder.bran_serial_number = bran_serial_number
    builder.bran_hwid = bran_hwid
    builder.bran_squid_version = bran_squid_version
    builder.bran_docked = bran_docked
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BuyerDevice) return false
    // The unknown bytes count too, so two messages that differ only in unread tags are not equal.
    return unknownFields == other.unknownFields
        && compatible == other.compatible
        && bran_serial_number == other.bran_serial_number
        && bran_hwid == other.bran_hwid
        && bran_squid_version == other.bran_squid_version
        && bran_docked == other.bran_docked
  }

  override fun hashCode(): Int {
    // The cached value 0 means "not yet computed"; a message whose hash really comes out as 0 is
    // recomputed on each call. Each step multiplies by 37 and adds the next field's hash, and a
    // null string adds 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + compatible.hashCode()
      result = result * 37 + (bran_serial_number?.hashCode() ?: 0)
      result = result * 37 + (bran_hwid?.hashCode() ?: 0)
      result = result * 37 + (bran_squid_version?.hashCode() ?: 0)
      result = result * 37 + bran_docked.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "compatible=$compatible"
    // Optional fields that are null are left out, while both flags are always shown, for example
    // BuyerDevice{compatible=true, bran_docked=false}.
    if (bran_serial_number != null) result += "bran_serial_number=$bran_serial_number"
    if (bran_hwid != null) result += "bran_hwid=$bran_hwid"
    if (bran_squid_version != null) result += "bran_squid_version=$bran_squid_version"
    result += "bran_docked=$bran_docked"
    return result.joinToString(prefix = "BuyerDevice{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so redact can replace just the unknown fields.
   */
  fun copy(
    compatible: Boolean = this.compatible,
    bran_serial_number: String? = this.bran_serial_number,
    bran_hwid: String? = this.bran_hwid,
    bran_squid_version: String? = this.bran_squid_version,
    bran_docked: Boolean = this.bran_docked,
    unknownFields: ByteString = this.unknownFields
  ): BuyerDevice = BuyerDevice(compatible, bran_serial_number, bran_hwid, bran_squid_version,
      bran_docked, unknownFields)

  /**
   * The flags are nullable here, so that build() can tell a value that was never set apart from
   * false.
   */
  class Builder : Message.Builder<BuyerDevice, Builder>() {
    @JvmField
    var compatible: Boolean? = null

    @JvmField
    var bran_serial_number: String? = null

    @JvmField
    var bran_hwid: String? = null

    @JvmField
    var bran_squid_version: String? = null

    @JvmField
    var bran_docked: Boolean? = null

    fun compatible(compatible: Boolean) = apply { this.compatible = compatible }

    fun bran_serial_number(bran_serial_number: String?) = apply {
      this.bran_serial_number = bran_serial_number
    }

    fun bran_hwid(bran_hwid: String?) = apply { this.bran_hwid = bran_hwid }

    fun bran_squid_version(bran_squid_version: String?) = apply {
      this.bran_squid_version = bran_squid_version
    }

    fun bran_docked(bran_docked: Boolean) = apply { this.bran_docked = bran_docked }

    override fun build(): BuyerDevice {
      // If either required flag was never set, build() throws; the optional strings may stay null.
      val compatible = compatible ?: throw Internal.missingRequiredFields(compatible, "compatible")
      val bran_docked = bran_docked ?: throw Internal.missingRequiredFields(bran_docked, "bran_docked")
      return BuyerDevice(
        compatible = compatible,
        bran_serial_number = bran_serial_number,
        bran_hwid = bran_hwid,
        bran_squid_version = bran_squid_version,
        bran_docked = bran_docked,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BuyerDevice> = object : ProtoAdapter<BuyerDevice>(
      FieldEncoding.LENGTH_DELIMITED, 
      BuyerDevice::class
    ) {
      // Adds the size of each tagged field to the size of the raw unknown bytes. A bool with tag 1
      // takes 2 bytes, one for the tag and one for the value; a null string adds nothing. This sum
      // must agree with what encode writes.
      override fun encodedSize(value: BuyerDevice): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.compatible)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bran_serial_number)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.bran_hwid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.bran_squid_version)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.bran_docked)
        return size
      }

      // Writes the fields in tag order and appends the unknown bytes unchanged at the end.
      override fun encode(writer: ProtoWriter, value: BuyerDevice) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.compatible)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bran_serial_number)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bran_hwid)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bran_squid_version)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.bran_docked)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BuyerDevice {
        var compatible: Boolean? = null
        var bran_serial_number: String? = null
        var bran_hwid: String? = null
        var bran_squid_version: String? = null
        var bran_docked: Boolean? = null
        // forEachTag reads tags until the message ends and returns the bytes gathered by
        // readUnknownField. If a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> compatible = ProtoAdapter.BOOL.decode(reader)
            2 -> bran_serial_number = ProtoAdapter.STRING.decode(reader)
            3 -> bran_hwid = ProtoAdapter.STRING.decode(reader)
            4 -> bran_squid_version = ProtoAdapter.STRING.decode(reader)
            5 -> bran_docked = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Decoding fails when the input lacks tag 1 or tag 5, just as build() does.
        return BuyerDevice(
          compatible = compatible ?: throw Internal.missingRequiredFields(compatible, "compatible"),
          bran_serial_number = bran_serial_number,
          bran_hwid = bran_hwid,
          bran_squid_version = bran_squid_version,
          bran_docked = bran_docked ?: throw Internal.missingRequiredFields(bran_docked, "bran_docked"),
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; all declared fields are kept.
      override fun redact(value: BuyerDevice) = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling goes through ADAPTER, so a message written to a Parcel carries the same bytes as
     * its protobuf encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BuyerDevice> = AndroidMessage.newCreator(ADAPTER)
  }
}
