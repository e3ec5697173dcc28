/*
 * Defines a buyer-side protocol message with five required scalar fields and one optional nested
 * MagSwipe, plus any unrecognised bytes kept as unknownFields. Instances come from the
 * constructor, from copy, or from the mutable Builder, whose build() rejects unset required
 * fields. The companion ADAPTER does all wire work: it sizes, writes and reads fields by tags 1 to
 * 6 and strips data in redact. CREATOR reuses ADAPTER, so Android parceling goes through the same
 * encoding. equals and hashCode cover every field plus unknownFields.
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
import shadow.com.squareup.wire.internal.missingRequiredFields
import shadow.okio.ByteString

/**
 * Required fields are non-null Kotlin types, so an instance cannot exist with any of the five
 * unset; magswipe defaults to null when absent.
 */
public class OnTender(
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED
  )
  public val is_card_present: Boolean,
  @field:WireField(
    tag = 2,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.REQUIRED
  )
  public val prompt_amount: Long,
  @field:WireField(
    tag = 3,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED
  )
  public val prompt_offline_mode: Boolean,
  @field:WireField(
    tag = 4,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED
  )
  public val prompt_above_credit_card_maximum: Boolean,
  @field:WireField(
    tag = 5,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED
  )
  public val prompt_below_credit_card_minimum: Boolean,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.comms.protos.buyer.MagSwipe#ADAPTER"
  )
  public val magswipe: MagSwipe? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OnTender, OnTender.Builder>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, who use copy instead; Java callers can still call it to get a
   * Builder preloaded with every current value, including unknown fields.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.is_card_present = is_card_present
    builder.prompt_amount = prompt_amount
    builder.prompt_offline_mode = prompt_offline_mode
    builder.prompt_above_credit_card_maximum = prompt_above_credit_card_maximum
    builder.prompt_below_credit_card_minimum = prompt_below_credit_card_minimum
    builder.magswipe = magswipe
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnTender) return false
    // Unknown fields take part in equality, so two messages with identical known values but
    // different unrecognised bytes are not equal.
    return unknownFields == other.unknownFields
        && is_card_present == other.is_card_present
        && prompt_amount == other.prompt_amount
        && prompt_offline_mode == other.prompt_offline_mode
        && prompt_above_credit_card_maximum == other.prompt_above_credit_card_maximum
        && prompt_below_credit_card_minimum == other.prompt_below_credit_card_minimum
        && magswipe == other.magswipe
  }

  public override fun hashCode(): Int {
    // this.hashCode caches the result, and 0 means not yet computed, so a hash that happens to be
    // 0 is recomputed on each call; caching works because every field is a val.
    var result = this.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + is_card_present.hashCode()
      result = result * 37 + prompt_amount.hashCode()
      result = result * 37 + prompt_offline_mode.hashCode()
      result = result * 37 + prompt_above_credit_card_maximum.hashCode()
      result = result * 37 + prompt_below_credit_card_minimum.hashCode()
      result = result * 37 + (magswipe?.hashCode() ?: 0)
      this.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """is_card_present=$is_card_present"""
    result += """prompt_amount=$prompt_amount"""
    result += """prompt_offline_mode=$prompt_offline_mode"""
    result += """prompt_above_credit_card_maximum=$prompt_above_credit_card_maximum"""
    result += """prompt_below_credit_card_minimum=$prompt_below_credit_card_minimum"""
    // magswipe is listed only when set, so an OnTender without it prints just the five required
    // fields; unknown fields are never printed.
    if (magswipe != null) result += """magswipe=$magswipe"""
    return result.joinToString(prefix = "OnTender{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance; any argument left out keeps this message's value, including
   * unknownFields.
   */
  public fun copy(
    is_card_present: Boolean = this.is_card_present,
    prompt_amount: Long = this.prompt_amount,
    prompt_offline_mode: Boolean = this.prompt_offline_mode,
    prompt_above_credit_card_maximum: Boolean = this.prompt_above_credit_card_maximum,
    prompt_below_credit_card_minimum: Boolean = this.prompt_below_credit_card_minimum,
    magswipe: MagSwipe? = this.magswipe,
    unknownFields: ByteString = this.unknownFields
  ): OnTender = OnTender(is_card_present, prompt_amount, prompt_offline_mode,
      prompt_above_credit_card_maximum, prompt_below_credit_card_minimum, magswipe, unknownFields)

  /**
   * Fields are nullable so build() can tell an unset required field from false or 0.
   */
  public class Builder : Message.Builder<OnTender, Builder>() {
    @JvmField
    public var is_card_present: Boolean? = null

    @JvmField
    public var prompt_amount: Long? = null

    @JvmField
    public var prompt_offline_mode: Boolean? = null

    @JvmField
    public var prompt_above_credit_card_maximum: Boolean? = null

    @JvmField
    public var prompt_below_credit_card_minimum: Boolean? = null

    @JvmField
    public var magswipe: MagSwipe? = null

    public fun is_card_present(is_card_present: Boolean): Builder {
      this.is_card_present = is_card_present
      return this
    }

    public fun prompt_amount(prompt_amount: Long): Builder {
      this.prompt_amount = prompt_amount
      return this
    }

    public fun prompt_offline_mode(prompt_offline_mode: Boolean): Builder {
      this.prompt_offline_mode = prompt_offline_mode
      return this
    }

    public fun prompt_above_credit_card_maximum(prompt_above_credit_card_maximum: Boolean):
        Builder {
      this.prompt_above_credit_card_maximum = prompt_above_credit_card_maximum
      return this
    }

    public fun prompt_below_credit_card_minimum(prompt_below_credit_card_minimum: Boolean):
        Builder {
      this.prompt_below_credit_card_minimum = prompt_below_credit_card_minimum
      return this
    }

    public fun magswipe(magswipe: MagSwipe?): Builder {
      this.magswipe = magswipe
      return this
    }

    // Arguments are checked in declaration order, so the first unset required field, starting with
    // is_card_present, causes the throw; magswipe may stay null, and buildUnknownFields collects
    // bytes added through addUnknownFields.
    public override fun build(): OnTender = OnTender(
          is_card_present = is_card_present ?: throw missingRequiredFields(is_card_present, "is_card_present"), 
          prompt_amount = prompt_amount ?: throw missingRequiredFields(prompt_amount, "prompt_amount"), 
          prompt_offline_mode = prompt_offline_mode ?: throw missingRequiredFields(prompt_offline_mode, "prompt_offline_mode"), 
          prompt_above_credit_card_maximum = prompt_above_credit_card_maximum ?: throw missingRequiredFields(prompt_above_credit_card_maximum, "prompt_above_credit_card_maximum"), 
          prompt_below_credit_card_minimum = prompt_below_credit_card_minimum ?: throw missingRequiredFields(prompt_below_credit_card_minimum, "prompt_below_credit_card_minimum"), 
          magswipe = magswipe, 
          unknownFields = buildUnknownFields()
      )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnTender> = object : ProtoAdapter<OnTender>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnTender::class
    ) {
      // Sums each field's tag-plus-value size and the raw unknown bytes. Example: all booleans
      // set, prompt_amount 150, no magswipe or unknown fields; each BOOL takes 2 bytes (tag,
      // value), and INT64 150 takes 1 tag byte plus a 2-byte varint, giving 4×2+3 = 11. A negative
      // prompt_amount takes a 10-byte varint.
      public override fun encodedSize(value: OnTender): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_card_present)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.prompt_amount)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.prompt_offline_mode)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.prompt_above_credit_card_maximum)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.prompt_below_credit_card_minimum)
        // A null magswipe adds nothing here and writes nothing in encode.
        size += MagSwipe.ADAPTER.encodedSizeWithTag(6, value.magswipe)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: OnTender) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_card_present)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.prompt_amount)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.prompt_offline_mode)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.prompt_above_credit_card_maximum)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.prompt_below_credit_card_minimum)
        MagSwipe.ADAPTER.encodeWithTag(writer, 6, value.magswipe)
        // Unknown bytes go last, after the known fields in tag order, and must match what
        // encodedSize counted.
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until the message ends; a repeated tag overwrites the earlier value, and
      // unrecognised tags are kept in unknownFields by forEachTag so re-encoding preserves them.
      public override fun decode(reader: ProtoReader): OnTender {
        var is_card_present: Boolean? = null
        var prompt_amount: Long? = null
        var prompt_offline_mode: Boolean? = null
        var prompt_above_credit_card_maximum: Boolean? = null
        var prompt_below_credit_card_minimum: Boolean? = null
        var magswipe: MagSwipe? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> is_card_present = ProtoAdapter.BOOL.decode(reader)
            2 -> prompt_amount = ProtoAdapter.INT64.decode(reader)
            3 -> prompt_offline_mode = ProtoAdapter.BOOL.decode(reader)
            4 -> prompt_above_credit_card_maximum = ProtoAdapter.BOOL.decode(reader)
            5 -> prompt_below_credit_card_minimum = ProtoAdapter.BOOL.decode(reader)
            6 -> magswipe = MagSwipe.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Required fields are checked only after the whole message has been read, so input missing
        // any of tags 1 to 5 throws rather than yielding defaults.
        return OnTender(
          is_card_present = is_card_present ?: throw missingRequiredFields(is_card_present,
              "is_card_present"),
          prompt_amount = prompt_amount ?: throw missingRequiredFields(prompt_amount,
              "prompt_amount"),
          prompt_offline_mode = prompt_offline_mode ?: throw missingRequiredFields(prompt_offline_mode,
              "prompt_offline_mode"),
          prompt_above_credit_card_maximum = prompt_above_credit_card_maximum ?:
              throw missingRequiredFields(prompt_above_credit_card_maximum,
              "prompt_above_credit_card_maximum"),
          prompt_below_credit_card_minimum = prompt_below_credit_card_minimum ?:
              throw missingRequiredFields(prompt_below_credit_card_minimum,
              "prompt_below_credit_card_minimum"),
          magswipe = magswipe,
          unknownFields = unknownFields
        )
      }

      // Only magswipe is passed through its own redactor and unknown fields are dropped; the five
      // required values are copied unchanged.
      public override fun redact(value: OnTender): OnTender = value.copy(
        magswipe = value.magswipe?.let(MagSwipe.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel conversion goes through ADAPTER, so a parcelled OnTender carries its protobuf
     * encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<OnTender> = AndroidMessage.newCreator(ADAPTER)
  }
}
