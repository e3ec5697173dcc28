/*
 * Defines a protobuf message with six required fields and five optional boolean flags, plus the
 * Wire machinery that builds, serializes and parcels it. Callers either construct it directly, use
 * copy, or fill a Builder whose build() rejects any missing required field. ADAPTER writes known
 * fields in tag order 1 to 11 and appends preserved unknown bytes; decode accepts tags in any
 * order and throws if a required tag never arrived. Equality and the cached hash both include
 * unknownFields. CREATOR and redact both route through ADAPTER.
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
import shadow.com.squareup.wire.internal.missingRequiredFields
import shadow.okio.ByteString

/**
 * Immutable value: the six required properties are non-null by type, while the five flags default
 * to null, meaning "not sent". unknownFields holds the raw bytes of tags this class does not
 * recognize, so a message received from a newer peer can be re-sent without losing them.
 */
public class SellerDevice(
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val sha: String,
  @field:WireField(
    tag = 2,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val currency_code: String,
  @field:WireField(
    tag = 3,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED
  )
  public val always_compatible: Boolean,
  @field:WireField(
    tag = 4,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.REQUIRED
  )
  public val mcc: Int,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.comms.protos.seller.Time#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  public val time: Time,
  @field:WireField(
    tag = 6,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val country_code: String,
  @field:WireField(
    tag = 7,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val quick_chip: Boolean? = null,
  @field:WireField(
    tag = 8,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val monitor_state_machine: Boolean? = null,
  @field:WireField(
    tag = 9,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val spe_fwup_without_matching_tms: Boolean? = null,
  @field:WireField(
    tag = 10,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val bran_display_api_x2: Boolean? = null,
  @field:WireField(
    tag = 11,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val payment_monitor_workflows_x2: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SellerDevice, SellerDevice.Builder>(ADAPTER, unknownFields) {
  // Copies every property and the unknown bytes, so newBuilder().build() yields a message equal to
  // this one.
  override fun newBuilder(): SellerDevice.Builder {
      val builder = Builder()
      builder.sha = sha
      builder.currency_code = currency_code
      builder.always_compatible = always_compatible
      builder.mcc = mcc
      builder.time = time
      builder.country_code = country_code
      builder.quick_chip = quick_chip
      builder.monitor_state_machine = monitor_state_machine
      builder.spe_fwup_without_matching_tms = spe_fwup_without_matching_tms
      builder.bran_display_api_x2 = bran_display_api_x2
      builder.payment_monitor_workflows_x2 = payment_monitor_workflows_x2
      builder.addUnknownFields(unknownFields)
      return builder
  }
  // unknownFields is compared too, so two messages with identical known fields but different
  // unrecognized bytes are not equal.
  override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SellerDevice) return false
      return unknownFields == other.unknownFields
      && sha == other.sha
      && currency_code == other.currency_code
      && always_compatible == other.always_compatible
      && mcc == other.mcc
      && time == other.time
      && country_code == other.country_code
      && quick_chip == other.quick_chip
      && monitor_state_machine == other.monitor_state_machine
      && spe_fwup_without_matching_tms == other.spe_fwup_without_matching_tms
      && bran_display_api_x2 == other.bran_display_api_x2
      && payment_monitor_workflows_x2 == other.payment_monitor_workflows_x2
  }
  override fun hashCode(): Int {
      // hashCode is a cache field from the Message base; 0 means "not yet computed", so a result
      // that itself comes out as 0 is simply recomputed on the next call.
      var result = hashCode
      if (result == 0) {
          result = unknownFields.hashCode()
          // Each step multiplies by 37 and adds the next field's hash; with unknownFields hash h
          // and sha hash s, result becomes h*37+s before currency_code is folded in. Null flags
          // add 0, so a null flag and an absent one hash the same.
          result = result * 37 + sha.hashCode()
          result = result * 37 + currency_code.hashCode()
          result = result * 37 + always_compatible.hashCode()
          result = result * 37 + mcc.hashCode()
          result = result * 37 + time.hashCode()
          result = result * 37 + country_code.hashCode()
          result = result * 37 + (quick_chip?.hashCode() ?: 0)
          result = result * 37 + (monitor_state_machine?.hashCode() ?: 0)
          result = result * 37 + (spe_fwup_without_matching_tms?.hashCode() ?: 0)
          result = result * 37 + (bran_display_api_x2?.hashCode() ?: 0)
          result = result * 37 + (payment_monitor_workflows_x2?.hashCode() ?: 0)
          hashCode = result
      }
      return result
  }
  override fun toString(): String {
      val result = mutableListOf<String>()
      result += """sha=${sha}"""
      result += """currency_code=${currency_code}"""
      result += """always_compatible=${always_compatible}"""
      result += """mcc=${mcc}"""
      result += """time=${time}"""
      result += """country_code=${country_code}"""
      // Null flags are left out entirely, so the output lists only flags that were set, e.g.
      // SellerDevice{sha=..., ..., country_code=..., quick_chip=true}.
      if (quick_chip != null) result += """quick_chip=${quick_chip}"""
      if (monitor_state_machine != null) result += """monitor_state_machine=${monitor_state_machine}"""
      if (spe_fwup_without_matching_tms != null) result += """spe_fwup_without_matching_tms=${spe_fwup_without_matching_tms}"""
      if (bran_display_api_x2 != null) result += """bran_display_api_x2=${bran_display_api_x2}"""
      if (payment_monitor_workflows_x2 != null) result += """payment_monitor_workflows_x2=${payment_monitor_workflows_x2}"""
      return result.joinToString(prefix = "SellerDevice{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so only named arguments change. The constructor
  // is called directly, so no required-field check runs; the non-null parameter types already
  // guarantee those values.
  public fun copy(
    sha: String = this.sha,
    currency_code: String = this.currency_code,
    always_compatible: Boolean = this.always_compatible,
    mcc: Int = this.mcc,
    time: Time = this.time,
    country_code: String = this.country_code,
    quick_chip: Boolean? = this.quick_chip,
    monitor_state_machine: Boolean? = this.monitor_state_machine,
    spe_fwup_without_matching_tms: Boolean? = this.spe_fwup_without_matching_tms,
    bran_display_api_x2: Boolean? = this.bran_display_api_x2,
    payment_monitor_workflows_x2: Boolean? = this.payment_monitor_workflows_x2,
    unknownFields: ByteString = this.unknownFields
  ): SellerDevice = SellerDevice(sha, currency_code, always_compatible, mcc, time, country_code,
      quick_chip, monitor_state_machine, spe_fwup_without_matching_tms, bran_display_api_x2,
      payment_monitor_workflows_x2, unknownFields)

  // Every field here is nullable so a partly filled builder can exist; required fields are only
  // enforced when build() is called.
  public class Builder : Message.Builder<SellerDevice, Builder>() {
      // @JvmField exposes these as plain fields, letting Java callers assign them without the
      // setter methods.
      @JvmField
      public var sha: String? = null
      @JvmField
      public var currency_code: String? = null
      @JvmField
      public var always_compatible: Boolean? = null
      @JvmField
      public var mcc: Int? = null
      @JvmField
      public var time: Time? = null
      @JvmField
      public var country_code: String? = null
      @JvmField
      public var quick_chip: Boolean? = null
      @JvmField
      public var monitor_state_machine: Boolean? = null
      @JvmField
      public var spe_fwup_without_matching_tms: Boolean? = null
      @JvmField
      public var bran_display_api_x2: Boolean? = null
      @JvmField
      public var payment_monitor_workflows_x2: Boolean? = null
      // Setters return the builder for chaining. Required fields take non-null arguments, while
      // the flag setters accept null to clear a flag.
      public fun sha(sha: String): Builder = apply { this.sha = sha }
      public fun currency_code(currency_code: String): Builder = apply {
          this.currency_code = currency_code
          }
      public fun always_compatible(always_compatible: Boolean): Builder = apply {
          this.always_compatible = always_compatible
          }
      public fun mcc(mcc: Int): Builder = apply { this.mcc = mcc }
      public fun time(time: Time): Builder = apply { this.time = time }
      public fun country_code(country_code: String): Builder = apply {
          this.country_code = country_code
          }
      public fun quick_chip(quick_chip: Boolean?): Builder = apply { this.quick_chip =
          quick_chip }
      public fun monitor_state_machine(monitor_state_machine: Boolean?): Builder = apply {
          this.monitor_state_machine = monitor_state_machine
          }
      public fun spe_fwup_without_matching_tms(spe_fwup_without_matching_tms: Boolean?):
          Builder = apply {
          this.spe_fwup_without_matching_tms = spe_fwup_without_matching_tms
          }
      public fun bran_display_api_x2(bran_display_api_x2: Boolean?): Builder = apply {
          this.bran_display_api_x2 = bran_display_api_x2
          }
      public fun payment_monitor_workflows_x2(payment_monitor_workflows_x2: Boolean?):
          Builder = apply {
          this.payment_monitor_workflows_x2 = payment_monitor_workflows_x2
          }
      // Throws through missingRequiredFields as soon as any of the six required fields is still
      // null. The flags pass through as-is, and unknownFields comes from whatever was added to the
      // builder, such as the bytes newBuilder copied in.
      override fun build(): SellerDevice {
          return SellerDevice(
              sha = sha ?: throw missingRequiredFields(sha, "sha"),
              currency_code = currency_code ?: throw
          missingRequiredFields(currency_code, "currency_code"),
              always_compatible = always_compatible ?: throw
          missingRequiredFields(always_compatible, "always_compatible"),
              mcc = mcc ?: throw missingRequiredFields(mcc, "mcc"),
              time = time ?: throw missingRequiredFields(time, "time"),
              country_code = country_code ?: throw
          missingRequiredFields(country_code, "country_code"),
              quick_chip = quick_chip,
              monitor_state_machine = monitor_state_machine,
              spe_fwup_without_matching_tms = spe_fwup_without_matching_tms,
              bran_display_api_x2 = bran_display_api_x2,
              payment_monitor_workflows_x2 = payment_monitor_workflows_x2,
              unknownFields = buildUnknownFields()
          )
      }
  }

  public companion object {
    /**
     * Uses LENGTH_DELIMITED encoding because a message is carried as a length-prefixed byte block
     * when nested. The same adapter is handed to the AndroidMessage base and to CREATOR, so all
     * serialization paths share this logic.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<SellerDevice> = object : ProtoAdapter<SellerDevice>(
          FieldEncoding.LENGTH_DELIMITED, 
          SellerDevice::class
        ) {
          // Must agree byte for byte with encode, because writers size the buffer from it. Each
          // term counts a tag plus its payload; null flags contribute 0 in Wire's
          // encodedSizeWithTag, and the unknown bytes are counted raw.
          override fun encodedSize(value: SellerDevice): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sha)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency_code)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.always_compatible)
          size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.mcc)
          size += Time.ADAPTER.encodedSizeWithTag(5, value.time)
          size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.country_code)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.quick_chip)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.monitor_state_machine)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.spe_fwup_without_matching_tms)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.bran_display_api_x2)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.payment_monitor_workflows_x2)
          return size
      }
      // Known fields go out in ascending tag order and null flags are skipped. The preserved
      // unknown bytes are written last, so after a decode and re-encode they keep their content
      // but sit after all known fields.
      override fun encode(writer: ProtoWriter, value: SellerDevice) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sha)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency_code)
          ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.always_compatible)
          ProtoAdapter.INT32.encodeWithTag(writer, 4, value.mcc)
          Time.ADAPTER.encodeWithTag(writer, 5, value.time)
          ProtoAdapter.STRING.encodeWithTag(writer, 6, value.country_code)
          ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.quick_chip)
          ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.monitor_state_machine)
          ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.spe_fwup_without_matching_tms)
          ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.bran_display_api_x2)
          ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.payment_monitor_workflows_x2)
          writer.writeBytes(value.unknownFields)
      }
      // Every local starts null so the code can tell a tag that never appeared apart from one that
      // carried a value.
      override fun decode(reader: ProtoReader): SellerDevice {
          var sha: String? = null
          var currency_code: String? = null
          var always_compatible: Boolean? = null
          var mcc: Int? = null
          var time: Time? = null
          var country_code: String? = null
          var quick_chip: Boolean? = null
          var monitor_state_machine: Boolean? = null
          var spe_fwup_without_matching_tms: Boolean? = null
          var bran_display_api_x2: Boolean? = null
          var payment_monitor_workflows_x2: Boolean? = null
          // forEachTag calls the lambda once per field read and returns the bytes gathered by
          // readUnknownField for unrecognized tags. If a tag repeats, the later assignment
          // overwrites the earlier one, so the last value wins.
          val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> sha = ProtoAdapter.STRING.decode(reader)
                2 -> currency_code = ProtoAdapter.STRING.decode(reader)
                3 -> always_compatible = ProtoAdapter.BOOL.decode(reader)
                4 -> mcc = ProtoAdapter.INT32.decode(reader)
                // The nested Time is read through its own adapter, which consumes exactly that
                // field's length-delimited bytes.
                5 -> time = Time.ADAPTER.decode(reader)
                6 -> country_code = ProtoAdapter.STRING.decode(reader)
                7 -> quick_chip = ProtoAdapter.BOOL.decode(reader)
                8 -> monitor_state_machine = ProtoAdapter.BOOL.decode(reader)
                9 -> spe_fwup_without_matching_tms = ProtoAdapter.BOOL.decode(reader)
                10 -> bran_display_api_x2 = ProtoAdapter.BOOL.decode(reader)
                11 -> payment_monitor_workflows_x2 = ProtoAdapter.BOOL.decode(reader)
                else -> reader.readUnknownField(tag)
              }
          }
          // Applies the same required-field rule as Builder.build(), so input missing any of tags
          // 1 to 6 throws instead of producing a partly filled message.
          return SellerDevice(
              sha = sha ?: throw missingRequiredFields(sha, "sha"),
              currency_code = currency_code ?: throw
          missingRequiredFields(currency_code, "currency_code"),
              always_compatible = always_compatible ?: throw
          missingRequiredFields(always_compatible, "always_compatible"),
              mcc = mcc ?: throw missingRequiredFields(mcc, "mcc"),
              time = time ?: throw missingRequiredFields(time, "time"),
              country_code = country_code ?: throw
          missingRequiredFields(country_code, "country_code"),
              quick_chip = quick_chip,
              monitor_state_machine = monitor_state_machine,
              spe_fwup_without_matching_tms = spe_fwup_without_matching_tms,
              bran_display_api_x2 = bran_display_api_x2,
              payment_monitor_workflows_x2 = payment_monitor_workflows_x2,
              unknownFields = unknownFields
          )
      }
      // Only time is transformed, through Time's own redact, and the unknown bytes are dropped.
      // sha, the codes, mcc and the flags are copied unchanged.
      override fun redact(value: SellerDevice): SellerDevice = value.copy(
          time = Time.ADAPTER.redact(value.time),
          unknownFields = ByteString.EMPTY
      )
      }

    /**
     * Parcels by encoding the message with ADAPTER, so the parcel payload is the protobuf bytes
     * and reading it back runs decode with its required-field checks.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<SellerDevice> = AndroidMessage.newCreator(ADAPTER)
  }
}
