/*
 * Holds an optional phone_number on tag 1 and phone_id on tag 2, plus any unrecognised field
 * bytes. ADAPTER writes present fields in tag order and then the unknown bytes, and decode
 * rebuilds the same three parts. Builder, newBuilder and copy move all three between instances.
 * The phone number is hidden in toString and cleared by redact, while phone_id stays in both.
 * CREATOR reuses ADAPTER for Android Parcel transport.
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
import shadow.okio.ByteString

/**
* "Notifies that a phone number was entered for loyalty. Includes an optional phone identifier.
 * The phone number is redacted."
*/
public class OnLoyaltyPhoneNumberEntered(
  phone_number: String? = null,
  phone_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OnLoyaltyPhoneNumberEntered, OnLoyaltyPhoneNumberEntered.Builder>(ADAPTER, unknownFields) {
  /**
   * redacted = true marks this as the field that ADAPTER.redact clears.
   */
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
    redacted = true
  )
  public val phone_number: String? = phone_number

  @field:WireField(
    tag = 2,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public val phone_id: String? = phone_id

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.phone_number = phone_number
    builder.phone_id = phone_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnLoyaltyPhoneNumberEntered) return false
    return unknownFields == other.unknownFields
        && phone_number == other.phone_number
        && phone_id == other.phone_id
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed. Example: with both fields
    // null and h the hash of the unknown bytes, the result is (h*37+0)*37+0 = 1369h, with Int
    // overflow wrapping. A genuine result of 0 is never cached and is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (phone_number?.hashCode() ?: 0)
      result = result * 37 + (phone_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the field name and a fixed mask are added, so the number itself never appears in the
    // text. Null fields are omitted, which gives OnLoyaltyPhoneNumberEntered{} when both fields
    // are null.
    if (phone_number != null) result += """phone_number=██"""
    if (phone_id != null) result += """phone_id=$phone_id"""
    return result.joinToString(prefix = "OnLoyaltyPhoneNumberEntered{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    phone_number: String? = this.phone_number,
    phone_id: String? = this.phone_id,
    unknownFields: ByteString = this.unknownFields
  ): OnLoyaltyPhoneNumberEntered = OnLoyaltyPhoneNumberEntered(phone_number, phone_id,
      unknownFields)

  public class Builder : Message.Builder<OnLoyaltyPhoneNumberEntered, Builder>() {
    @JvmField
    public var phone_number: String? = null

    @JvmField
    public var phone_id: String? = null

    public fun phone_number(phone_number: String?): Builder = apply {
      this.phone_number = phone_number
    }

    public fun phone_id(phone_id: String?): Builder = apply {
      this.phone_id = phone_id
    }

    override fun build(): OnLoyaltyPhoneNumberEntered = OnLoyaltyPhoneNumberEntered(
      phone_number = phone_number,
      phone_id = phone_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnLoyaltyPhoneNumberEntered> = object : ProtoAdapter<OnLoyaltyPhoneNumberEntered>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnLoyaltyPhoneNumberEntered::class
    ) {
      // A null field contributes 0 here and is skipped by encode, so this sum matches the bytes
      // encode writes.
      override fun encodedSize(value: OnLoyaltyPhoneNumberEntered): Int = ProtoAdapter.STRING.encodedSizeWithTag(1,
          value.phone_number) +
          ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone_id) +
          value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: OnLoyaltyPhoneNumberEntered): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone_number)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone_id)
        // Unknown bytes go last, after the known tags, so fields from newer senders survive a
        // decode and re-encode.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): OnLoyaltyPhoneNumberEntered {
        var phone_number: String? = null
        var phone_id: String? = null
        val unknownFields = reader.beginMessage()
        while (true) {
          // Each known tag overwrites its local variable, so if a tag repeats, the last value read
          // wins.
          when (val token = reader.nextTag()) {
            -1 -> break
            1 -> phone_number = ProtoAdapter.STRING.decode(reader)
            2 -> phone_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(token)
          }
        }
        return OnLoyaltyPhoneNumberEntered(
          phone_number = phone_number,
          phone_id = phone_id,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Clears the phone number and the unknown bytes but keeps phone_id.
      override fun redact(`value`: OnLoyaltyPhoneNumberEntered): OnLoyaltyPhoneNumberEntered =
          value.copy(
        phone_number = null,
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<OnLoyaltyPhoneNumberEntered> = AndroidMessage.newCreator(ADAPTER)
  }
}
