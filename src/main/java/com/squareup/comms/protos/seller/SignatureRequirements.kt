/*
 * Defines an immutable protobuf message of nine optional signature settings, with Wire supplying
 * binary encoding and Android Parcelable support. Instances come from the constructor, from
 * Builder (whose build() calls the constructor) or from ADAPTER.decode, and ADAPTER.encode writes
 * them back out. Every field is nullable and null means absent on the wire, so equals, hashCode,
 * toString and the adapter all treat null as a state distinct from false or zero. Unrecognised
 * tags survive a decode-encode round trip in unknownFields, while toString and redact keep
 * signature_agreement out of their output.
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

/**
 * Each property is bound to its wire tag by its WireField annotation, so the tag numbers, not the
 * declaration order, fix the binary format; changing a tag or adapter makes previously encoded
 * bytes decode into the wrong field. signature_required_threshold uses INT64 varint encoding, so
 * any negative value costs ten bytes. unknownFields defaults to empty.
 */
class SignatureRequirements(
  @field:WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val collect_signature_for_cnp_payments: Boolean? = null,
  @field:WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val collect_signature_for_cof_payments: Boolean? = null,
  /** Signature for this specific payment was requested. */
  @field:WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val issuer_signature_request: Boolean? = null,
  @field:WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val merchant_is_allowed_to_skip_signatures_for_small_payments: Boolean? = null,
  @field:WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val merchant_opted_in_to_skip_signatures_for_small_payments: Boolean? = null,
  @field:WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  val signature_required_threshold: Long? = null,
  /** Redacted from toString() and from redact(). */
  @field:WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  @JvmField
  val signature_agreement: String? = null,
  @field:WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val sign_on_printed_receipt: Boolean? = null,
  @field:WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val merchant_opted_in_to_skip_all_signatures: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SignatureRequirements, SignatureRequirements.Builder>(ADAPTER, unknownFields){

  // Copies all nine fields and, through addUnknownFields, the unknown bytes, so build() on an
  // untouched builder yields an instance equal to this one. A field added to the class must also
  // be copied here, or it is lost on a newBuilder-build round trip.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.collect_signature_for_cnp_payments = collect_signature_for_cnp_payments
    builder.collect_signature_for_cof_payments = collect_signature_for_cof_payments
    builder.issuer_signature_request = issuer_signature_request
    builder.merchant_is_allowed_to_skip_signatures_for_small_payments = merchant_is_allowed_to_skip_signatures_for_small_payments
    builder.merchant_opted_in_to_skip_signatures_for_small_payments = merchant_opted_in_to_skip_signatures_for_small_payments
    builder.signature_required_threshold = signature_required_threshold
    builder.signature_agreement = signature_agreement
    builder.sign_on_printed_receipt = sign_on_printed_receipt
    builder.merchant_opted_in_to_skip_all_signatures = merchant_opted_in_to_skip_all_signatures
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Two messages are equal only when unknownFields and all nine fields match. Null equals only
  // null, so an instance with issuer_signature_request=false differs from one where it is unset.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignatureRequirements) return false
    return unknownFields == other.unknownFields
        && collect_signature_for_cnp_payments == other.collect_signature_for_cnp_payments
        && collect_signature_for_cof_payments == other.collect_signature_for_cof_payments
        && issuer_signature_request == other.issuer_signature_request
        && merchant_is_allowed_to_skip_signatures_for_small_payments == other.merchant_is_allowed_to_skip_signatures_for_small_payments
        && merchant_opted_in_to_skip_signatures_for_small_payments == other.merchant_opted_in_to_skip_signatures_for_small_payments
        && signature_required_threshold == other.signature_required_threshold
        && signature_agreement == other.signature_agreement
        && sign_on_printed_receipt == other.sign_on_printed_receipt
        && merchant_opted_in_to_skip_all_signatures == other.merchant_opted_in_to_skip_all_signatures
  }

  // Caches the result in the inherited hashCode field, with 0 meaning not yet computed; caching
  // works because the message is immutable. Each step multiplies by 37 and adds the next field's
  // hash, null adding 0. With only signature_required_threshold=5 set and h0 the hash of
  // unknownFields, the result is h0*37^9 + 5*37^3, wrapping on Int overflow. A real hash of 0 is
  // recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (collect_signature_for_cnp_payments?.hashCode() ?: 0)
      result = result * 37 + (collect_signature_for_cof_payments?.hashCode() ?: 0)
      result = result * 37 + (issuer_signature_request?.hashCode() ?: 0)
      result = result * 37 + (merchant_is_allowed_to_skip_signatures_for_small_payments?.hashCode() ?: 0)
      result = result * 37 + (merchant_opted_in_to_skip_signatures_for_small_payments?.hashCode() ?: 0)
      result = result * 37 + (signature_required_threshold?.hashCode() ?: 0)
      result = result * 37 + (signature_agreement?.hashCode() ?: 0)
      result = result * 37 + (sign_on_printed_receipt?.hashCode() ?: 0)
      result = result * 37 + (merchant_opted_in_to_skip_all_signatures?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Lists only non-null fields, in declaration order: an instance with just
  // signature_required_threshold=2500 prints as
  // SignatureRequirements{signature_required_threshold=2500}, and an empty one as
  // SignatureRequirements{}. unknownFields are never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (collect_signature_for_cnp_payments != null) result += """collect_signature_for_cnp_payments=$collect_signature_for_cnp_payments"""
    if (collect_signature_for_cof_payments != null) result += """collect_signature_for_cof_payments=$collect_signature_for_cof_payments"""
    if (issuer_signature_request != null) result += """issuer_signature_request=$issuer_signature_request"""
    if (merchant_is_allowed_to_skip_signatures_for_small_payments != null) result += """merchant_is_allowed_to_skip_signatures_for_small_payments=$merchant_is_allowed_to_skip_signatures_for_small_payments"""
    if (merchant_opted_in_to_skip_signatures_for_small_payments != null) result += """merchant_opted_in_to_skip_signatures_for_small_payments=$merchant_opted_in_to_skip_signatures_for_small_payments"""
    if (signature_required_threshold != null) result += """signature_required_threshold=$signature_required_threshold"""
    // A fixed mask replaces the value, so only the presence of signature_agreement shows, never
    // its text or length.
    if (signature_agreement != null) result += """signature_agreement=██"""
    if (sign_on_printed_receipt != null) result += """sign_on_printed_receipt=$sign_on_printed_receipt"""
    if (merchant_opted_in_to_skip_all_signatures != null) result += """merchant_opted_in_to_skip_all_signatures=$merchant_opted_in_to_skip_all_signatures"""
    return result.joinToString(prefix = "SignatureRequirements{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so callers name only what changes, and passing
  // null explicitly clears a field. ADAPTER.redact is built on this method.
  fun copy(
    collect_signature_for_cnp_payments: Boolean? = this.collect_signature_for_cnp_payments,
    collect_signature_for_cof_payments: Boolean? = this.collect_signature_for_cof_payments,
    issuer_signature_request: Boolean? = this.issuer_signature_request,
    merchant_is_allowed_to_skip_signatures_for_small_payments: Boolean? = this.merchant_is_allowed_to_skip_signatures_for_small_payments,
    merchant_opted_in_to_skip_signatures_for_small_payments: Boolean? = this.merchant_opted_in_to_skip_signatures_for_small_payments,
    signature_required_threshold: Long? = this.signature_required_threshold,
    signature_agreement: String? = this.signature_agreement,
    sign_on_printed_receipt: Boolean? = this.sign_on_printed_receipt,
    merchant_opted_in_to_skip_all_signatures: Boolean? = this.merchant_opted_in_to_skip_all_signatures,
    unknownFields: ByteString = this.unknownFields
  ): SignatureRequirements = SignatureRequirements(collect_signature_for_cnp_payments,
      collect_signature_for_cof_payments, issuer_signature_request,
      merchant_is_allowed_to_skip_signatures_for_small_payments,
      merchant_opted_in_to_skip_signatures_for_small_payments, signature_required_threshold,
      signature_agreement, sign_on_printed_receipt, merchant_opted_in_to_skip_all_signatures,
      unknownFields)

  // Mutable counterpart used by newBuilder and by Java-style construction; fields can be set
  // directly or through the chaining setters, which return this builder. Nothing is validated, so
  // any combination, including all-null, builds.
  class Builder : Message.Builder<SignatureRequirements, Builder>() {
    @JvmField var collect_signature_for_cnp_payments: Boolean? = null

    @JvmField var collect_signature_for_cof_payments: Boolean? = null

    @JvmField var issuer_signature_request: Boolean? = null

    @JvmField var merchant_is_allowed_to_skip_signatures_for_small_payments: Boolean? = null

    @JvmField var merchant_opted_in_to_skip_signatures_for_small_payments: Boolean? = null

    @JvmField var signature_required_threshold: Long? = null

    @JvmField var signature_agreement: String? = null

    @JvmField var sign_on_printed_receipt: Boolean? = null

    @JvmField var merchant_opted_in_to_skip_all_signatures: Boolean? = null

    fun collect_signature_for_cnp_payments(collect_signature_for_cnp_payments: Boolean?) =
        apply { this.collect_signature_for_cnp_payments = collect_signature_for_cnp_payments }

    fun collect_signature_for_cof_payments(collect_signature_for_cof_payments: Boolean?) =
        apply { this.collect_signature_for_cof_payments = collect_signature_for_cof_payments }

    /** Signature for this specific payment was requested. */
    fun issuer_signature_request(issuer_signature_request: Boolean?) =
        apply { this.issuer_signature_request = issuer_signature_request }

    fun merchant_is_allowed_to_skip_signatures_for_small_payments(merchant_is_allowed_to_skip_signatures_for_small_payments: Boolean?) =
        apply { this.merchant_is_allowed_to_skip_signatures_for_small_payments = merchant_is_allowed_to_skip_signatures_for_small_payments }

    fun merchant_opted_in_to_skip_signatures_for_small_payments(merchant_opted_in_to_skip_signatures_for_small_payments: Boolean?) =
        apply { this.merchant_opted_in_to_skip_signatures_for_small_payments = merchant_opted_in_to_skip_signatures_for_small_payments }

    fun signature_required_threshold(signature_required_threshold: Long?) =
        apply { this.signature_required_threshold = signature_required_threshold }

    fun signature_agreement(signature_agreement: String?) =
        apply { this.signature_agreement = signature_agreement }

    fun sign_on_printed_receipt(sign_on_printed_receipt: Boolean?) =
        apply { this.sign_on_printed_receipt = sign_on_printed_receipt }

    fun merchant_opted_in_to_skip_all_signatures(merchant_opted_in_to_skip_all_signatures: Boolean?) =
        apply { this.merchant_opted_in_to_skip_all_signatures = merchant_opted_in_to_skip_all_signatures }

    // Takes a snapshot, so later changes to the builder do not alter the returned message;
    // buildUnknownFields supplies whatever was added through addUnknownFields.
    override fun build(): SignatureRequirements = SignatureRequirements(collect_signature_for_cnp_payments,
        collect_signature_for_cof_payments, issuer_signature_request,
        merchant_is_allowed_to_skip_signatures_for_small_payments,
        merchant_opted_in_to_skip_signatures_for_small_payments, signature_required_threshold,
        signature_agreement, sign_on_printed_receipt, merchant_opted_in_to_skip_all_signatures,
        buildUnknownFields())
  }

  companion object {
    /**
     * Single codec used for encoding, decoding, sizing, redaction and the Parcelable CREATOR.
     * LENGTH_DELIMITED is how a message is framed when nested inside another message.
     */
    @JvmField val ADAPTER: ProtoAdapter<SignatureRequirements> = object : ProtoAdapter<SignatureRequirements>(
        FieldEncoding.LENGTH_DELIMITED, 
        SignatureRequirements::class
    ) {
      // Must equal the number of bytes encode writes, because a length prefix computed from it
      // precedes this message when nested. A null field adds 0; a set Boolean with a tag up to 15
      // adds 2 bytes, one key and one value; signature_required_threshold=2500 adds 3, a key byte
      // plus a two-byte varint since 2500 lies between 128 and 16383. unknownFields count at their
      // raw size.
      override fun encodedSize(value: SignatureRequirements): Int = ProtoAdapter.BOOL.encodedSizeWithTag(8, value.collect_signature_for_cnp_payments) +
          ProtoAdapter.BOOL.encodedSizeWithTag(9, value.collect_signature_for_cof_payments) +
          ProtoAdapter.BOOL.encodedSizeWithTag(4, value.issuer_signature_request) +
          ProtoAdapter.BOOL.encodedSizeWithTag(5, value.merchant_is_allowed_to_skip_signatures_for_small_payments) +
          ProtoAdapter.BOOL.encodedSizeWithTag(6, value.merchant_opted_in_to_skip_signatures_for_small_payments) +
          ProtoAdapter.INT64.encodedSizeWithTag(1, value.signature_required_threshold) +
          ProtoAdapter.STRING.encodedSizeWithTag(2, value.signature_agreement) +
          ProtoAdapter.BOOL.encodedSizeWithTag(7, value.sign_on_printed_receipt) +
          ProtoAdapter.BOOL.encodedSizeWithTag(10, value.merchant_opted_in_to_skip_all_signatures) +
          value.unknownFields.size

      // Writes fields in this fixed order rather than by tag number; decode accepts tags in any
      // order. Null fields are skipped entirely, while false and 0 are written explicitly.
      override fun encode(writer: ProtoWriter, value: SignatureRequirements) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.collect_signature_for_cnp_payments)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.collect_signature_for_cof_payments)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.issuer_signature_request)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.merchant_is_allowed_to_skip_signatures_for_small_payments)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.merchant_opted_in_to_skip_signatures_for_small_payments)
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.signature_required_threshold)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.signature_agreement)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.sign_on_printed_receipt)
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.merchant_opted_in_to_skip_all_signatures)
        // Appending the raw unknown bytes after the known fields preserves tags this class does
        // not define across a decode-encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // Every field starts at null, so a tag absent from the input leaves that property unset
      // rather than false or zero.
      override fun decode(reader: ProtoReader): SignatureRequirements {
        var collect_signature_for_cnp_payments: Boolean? = null
        var collect_signature_for_cof_payments: Boolean? = null
        var issuer_signature_request: Boolean? = null
        var merchant_is_allowed_to_skip_signatures_for_small_payments: Boolean? = null
        var merchant_opted_in_to_skip_signatures_for_small_payments: Boolean? = null
        var signature_required_threshold: Long? = null
        var signature_agreement: String? = null
        var sign_on_printed_receipt: Boolean? = null
        var merchant_opted_in_to_skip_all_signatures: Boolean? = null
        // forEachTag reads field keys until the message ends and returns the collected
        // unknown-field bytes. A tag that appears twice is assigned twice, so the last value wins.
        // Unlisted tags go to readUnknownField, which keeps them instead of failing.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            8 -> collect_signature_for_cnp_payments = ProtoAdapter.BOOL.decode(reader)
            9 -> collect_signature_for_cof_payments = ProtoAdapter.BOOL.decode(reader)
            4 -> issuer_signature_request = ProtoAdapter.BOOL.decode(reader)
            5 -> merchant_is_allowed_to_skip_signatures_for_small_payments = ProtoAdapter.BOOL.decode(reader)
            6 -> merchant_opted_in_to_skip_signatures_for_small_payments = ProtoAdapter.BOOL.decode(reader)
            1 -> signature_required_threshold = ProtoAdapter.INT64.decode(reader)
            2 -> signature_agreement = ProtoAdapter.STRING.decode(reader)
            7 -> sign_on_printed_receipt = ProtoAdapter.BOOL.decode(reader)
            10 -> merchant_opted_in_to_skip_all_signatures = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments keep the many same-typed Boolean values from being passed in the wrong
        // position.
        return SignatureRequirements(
          collect_signature_for_cnp_payments = collect_signature_for_cnp_payments,
          collect_signature_for_cof_payments = collect_signature_for_cof_payments,
          issuer_signature_request = issuer_signature_request,
          merchant_is_allowed_to_skip_signatures_for_small_payments = merchant_is_allowed_to_skip_signatures_for_small_payments,
          merchant_opted_in_to_skip_signatures_for_small_payments = merchant_opted_in_to_skip_signatures_for_small_payments,
          signature_required_threshold = signature_required_threshold,
          signature_agreement = signature_agreement,
          sign_on_printed_receipt = sign_on_printed_receipt,
          merchant_opted_in_to_skip_all_signatures = merchant_opted_in_to_skip_all_signatures,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with signature_agreement set to null; unknownFields are emptied as well, so
      // unrecognised tags are not carried into the redacted copy. All other fields keep their
      // values.
      override fun redact(value: SignatureRequirements): SignatureRequirements = value.copy(
        signature_agreement = null,
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SignatureRequirements> = AndroidMessage.newCreator(ADAPTER)
  }
}
