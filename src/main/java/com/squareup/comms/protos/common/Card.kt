/*
 * Card is an immutable protobuf message for the Wire runtime that holds card data as optional
 * strings plus two enums, each bound to a fixed field tag from 1 to 14. A Card is made by the
 * constructor, by Builder.build, by copy, or by ADAPTER.decode, and newBuilder turns it back into
 * a mutable Builder. ADAPTER writes the fields in tag order and reads them back, and bytes it does
 * not recognise travel in unknownFields so that re-encoding keeps them. Enum numbers outside the
 * declared constants are not errors. They are stored in unknownFields, and the enum field stays
 * null. ADAPTER.redact and toString hide the fields marked as redacted, and CREATOR builds the
 * Parcelable support from the same ADAPTER.
 */
package com.squareup.comms.protos.common

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.EnumAdapter
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireEnum
import shadow.com.squareup.wire.WireField
import shadow.okio.Buffer
import shadow.okio.ByteString

/**
 * Card details. Fields marked as redacted are masked in [toString] and cleared by the adapter's
 * redact.
 */
class Card(
  @field:WireField(tag = 1, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val track_data: String? = null,
  @field:WireField(tag = 2, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val pan: String? = null,
  @field:WireField(tag = 3, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING") @JvmField val country_code: String? = null,
  @field:WireField(tag = 4, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val name: String? = null,
  @field:WireField(tag = 5, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val title: String? = null,
  @field:WireField(tag = 6, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val expiration_year: String? = null,
  @field:WireField(tag = 7, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val expiration_month: String? = null,
  @field:WireField(tag = 8, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val service_code: String? = null,
  @field:WireField(tag = 9, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val pin_verification: String? = null,
  @field:WireField(tag = 10, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val discretionary_data: String? = null,
  @field:WireField(tag = 11, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val verification: String? = null,
  @field:WireField(tag = 12, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true) @JvmField val postal_code: String? = null,
  @field:WireField(tag = 13, adapter = "com.squareup.comms.protos.common.Card\$Brand#ADAPTER") @JvmField val brand: Brand? = null,
  @field:WireField(tag = 14, adapter = "com.squareup.comms.protos.common.Card\$InputType#ADAPTER") @JvmField val input_type: InputType? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Card, Card.Builder>(ADAPTER, unknownFields) {
  // Copies every field and the unknown bytes into a fresh Builder, so editing the builder never
  // changes this Card. Calling build() on it unchanged gives a Card equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.track_data = track_data
    builder.pan = pan
    builder.country_code = country_code
    builder.name = name
    builder.title = title
    builder.expiration_year = expiration_year
    builder.expiration_month = expiration_month
    builder.service_code = service_code
    builder.pin_verification = pin_verification
    builder.discretionary_data = discretionary_data
    builder.verification = verification
    builder.postal_code = postal_code
    builder.brand = brand
    builder.input_type = input_type
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Compares unknownFields first and then each of the fourteen fields. Two Cards with the same
  // known values but different unknown bytes, such as one holding an unrecognised brand number,
  // are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Card) return false
    if (unknownFields != other.unknownFields) return false
    if (track_data != other.track_data) return false
    if (pan != other.pan) return false
    if (country_code != other.country_code) return false
    if (name != other.name) return false
    if (title != other.title) return false
    if (expiration_year != other.expiration_year) return false
    if (expiration_month != other.expiration_month) return false
    if (service_code != other.service_code) return false
    if (pin_verification != other.pin_verification) return false
    if (discretionary_data != other.discretionary_data) return false
    if (verification != other.verification) return false
    if (postal_code != other.postal_code) return false
    if (brand != other.brand) return false
    if (input_type != other.input_type) return false
    return true
  }

  // The hash is cached in the inherited hashCode field, and 0 means it has not been computed yet.
  // Each null field adds 0 after the multiply. With every field null the result is the
  // unknownFields hash times 37 fourteen times, wrapping on Int overflow. If the true hash is 0,
  // it is recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (track_data?.hashCode() ?: 0)
      result = result * 37 + (pan?.hashCode() ?: 0)
      result = result * 37 + (country_code?.hashCode() ?: 0)
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      result = result * 37 + (expiration_year?.hashCode() ?: 0)
      result = result * 37 + (expiration_month?.hashCode() ?: 0)
      result = result * 37 + (service_code?.hashCode() ?: 0)
      result = result * 37 + (pin_verification?.hashCode() ?: 0)
      result = result * 37 + (discretionary_data?.hashCode() ?: 0)
      result = result * 37 + (verification?.hashCode() ?: 0)
      result = result * 37 + (postal_code?.hashCode() ?: 0)
      result = result * 37 + (brand?.hashCode() ?: 0)
      result = result * 37 + (input_type?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Null fields are left out. Fields marked redacted show only two full-block characters, while
  // country_code, brand and input_type print their values. For example, a Card with pan set,
  // country_code "US" and brand VISA prints as Card{pan=██, country_code=US, brand=VISA}, and a
  // Card with no fields set prints as Card{}.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (track_data != null) result += "track_data=\u2588\u2588"
    if (pan != null) result += "pan=\u2588\u2588"
    if (country_code != null) result += "country_code=$country_code"
    if (name != null) result += "name=\u2588\u2588"
    if (title != null) result += "title=\u2588\u2588"
    if (expiration_year != null) result += "expiration_year=\u2588\u2588"
    if (expiration_month != null) result += "expiration_month=\u2588\u2588"
    if (service_code != null) result += "service_code=\u2588\u2588"
    if (pin_verification != null) result += "pin_verification=\u2588\u2588"
    if (discretionary_data != null) result += "discretionary_data=\u2588\u2588"
    if (verification != null) result += "verification=\u2588\u2588"
    if (postal_code != null) result += "postal_code=\u2588\u2588"
    if (brand != null) result += """brand=$brand"""
    if (input_type != null) result += """input_type=$input_type"""
    return result.joinToString(prefix = "Card{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, including unknownFields, so callers name only
  // what changes. ADAPTER.redact relies on this to null out a chosen set of fields and keep the
  // rest.
  fun copy(
    track_data: String? = this.track_data,
    pan: String? = this.pan,
    country_code: String? = this.country_code,
    name: String? = this.name,
    title: String? = this.title,
    expiration_year: String? = this.expiration_year,
    expiration_month: String? = this.expiration_month,
    service_code: String? = this.service_code,
    pin_verification: String? = this.pin_verification,
    discretionary_data: String? = this.discretionary_data,
    verification: String? = this.verification,
    postal_code: String? = this.postal_code,
    brand: Brand? = this.brand,
    input_type: InputType? = this.input_type,
    unknownFields: ByteString = this.unknownFields,
  ): Card = Card(track_data, pan, country_code, name, title, expiration_year, expiration_month,
      service_code, pin_verification, discretionary_data, verification, postal_code, brand,
      input_type, unknownFields)

  // A mutable holder with public fields that start as null. build() performs no checks, so an
  // untouched Builder yields a Card with every field null and no unknown bytes.
  class Builder : Message.Builder<Card, Builder>() {
    @JvmField
    var track_data: String? = null

    @JvmField
    var pan: String? = null

    @JvmField
    var country_code: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var expiration_year: String? = null

    @JvmField
    var expiration_month: String? = null

    @JvmField
    var service_code: String? = null

    @JvmField
    var pin_verification: String? = null

    @JvmField
    var discretionary_data: String? = null

    @JvmField
    var verification: String? = null

    @JvmField
    var postal_code: String? = null

    @JvmField
    var brand: Brand? = null

    @JvmField
    var input_type: InputType? = null

    // Each setter assigns its field and returns this Builder for chaining. Passing null clears the
    // field, and the field is then omitted when encoded.
    fun track_data(track_data: String?) = apply {
      this.track_data = track_data
    }

    /**
     * Primary Account Number (PAN).
     */
    fun pan(pan: String?) = apply {
      this.pan = pan
    }

    fun country_code(country_code: String?) = apply {
      this.country_code = country_code
    }

    /**
     * Cardholder Name.
     */
    fun name(name: String?) = apply {
      this.name = name
    }

    /**
     * Cardholder Title.
     */
    fun title(title: String?) = apply {
      this.title = title
    }

    fun expiration_year(expiration_year: String?) = apply {
      this.expiration_year = expiration_year
    }

    fun expiration_month(expiration_month: String?) = apply {
      this.expiration_month = expiration_month
    }

    fun service_code(service_code: String?) = apply {
      this.service_code = service_code
    }

    fun pin_verification(pin_verification: String?) = apply {
      this.pin_verification = pin_verification
    }

    fun discretionary_data(discretionary_data: String?) = apply {
      this.discretionary_data = discretionary_data
    }

    fun verification(verification: String?) = apply {
      this.verification = verification
    }

    fun postal_code(postal_code: String?) = apply {
      this.postal_code = postal_code
    }

    /**
     * The brand of the card.
     */
    fun brand(brand: Brand?) = apply {
      this.brand = brand
    }

    /**
     * Type used for reading the card.
     */
    fun input_type(input_type: InputType?) = apply {
      this.input_type = input_type
    }

    // buildUnknownFields supplies whatever was added through addUnknownFields, such as the bytes
    // newBuilder copies over. Any later setter call still changes only this builder and not Cards
    // that were already built.
    override fun build(): Card = Card(track_data, pan, country_code, name, title, expiration_year,
        expiration_month, service_code, pin_verification, discretionary_data, verification,
        postal_code, brand, input_type, buildUnknownFields())
  }

  // Each constant carries its wire number in value, and fromValue maps a number back to a
  // constant. The numbers run from 0 to 14 without gaps.
  enum class Brand(
    override val value: Int,
  ) : WireEnum {
    UNKNOWN(0),

    VISA(1),

    MASTER_CARD(2),

    AMERICAN_EXPRESS(3),

    DISCOVER(4),

    DISCOVER_DINERS(5),

    JCB(6),

    UNION_PAY(7),

    SQUARE_GIFT_CARD_V2(8),

    INTERAC(9),

    SQUARE_CAPITAL_CARD(10),

    EFTPOS(11),

    FELICA(12),

    ALIPAY(13),

    CASH_APP(14),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Brand> = object : EnumAdapter<Brand>(
        Brand::class
      ) {
        // Turns the IllegalArgumentException from fromValue into the library's
        // EnumConstantNotFoundException, which carries the unknown number. Card's decode catches
        // exactly that exception.
        override fun fromValue(value: Int): Brand = try {
          Brand.fromValue(value)
        } catch (e: IllegalArgumentException) {
          throw ProtoAdapter.EnumConstantNotFoundException(value, Brand::class)
        }
      }

      @JvmStatic
      fun fromValue(value: Int): Brand = when (value) {
        0 -> UNKNOWN
        1 -> VISA
        2 -> MASTER_CARD
        3 -> AMERICAN_EXPRESS
        4 -> DISCOVER
        5 -> DISCOVER_DINERS
        6 -> JCB
        7 -> UNION_PAY
        8 -> SQUARE_GIFT_CARD_V2
        9 -> INTERAC
        10 -> SQUARE_CAPITAL_CARD
        11 -> EFTPOS
        12 -> FELICA
        13 -> ALIPAY
        14 -> CASH_APP
        else -> throw IllegalArgumentException("Unexpected value: $value")
      }
    }
  }

  // Only the numbers 0 and 6 are defined. Any other number, including 1 to 5, makes fromValue
  // throw, so on decode that number ends up in unknownFields.
  enum class InputType(
    override val value: Int,
  ) : WireEnum {
    MANUAL(0),

    X2_ENCRYPTED_TRACK(6),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<InputType> = object : EnumAdapter<InputType>(
        InputType::class
      ) {
        // Uses the same conversion as Brand's adapter, so decode can treat both enum fields alike.
        override fun fromValue(value: Int): InputType = try {
          InputType.fromValue(value)
        } catch (e: IllegalArgumentException) {
          throw ProtoAdapter.EnumConstantNotFoundException(value, InputType::class)
        }
      }

      @JvmStatic
      fun fromValue(value: Int): InputType = when (value) {
        0 -> MANUAL
        6 -> X2_ENCRYPTED_TRACK
        else -> throw IllegalArgumentException("Unexpected value: $value")
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Card> = object : ProtoAdapter<Card>(
      FieldEncoding.LENGTH_DELIMITED, 
      Card::class
    ) {
      // Must add up exactly the bytes that encode writes. Wire's encodedSizeWithTag counts nothing
      // for a null value, so only the unknown bytes and the fields that are set add to the size.
      override fun encodedSize(value: Card): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.track_data)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.pan)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.country_code)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.title)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.expiration_year)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.expiration_month)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.service_code)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.pin_verification)
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.discretionary_data)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.verification)
        size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.postal_code)
        size += Brand.ADAPTER.encodedSizeWithTag(13, value.brand)
        size += InputType.ADAPTER.encodedSizeWithTag(14, value.input_type)
        return size
      }

      // Writes the fields in ascending tag order and appends the unknown bytes last. A Card
      // decoded from other input and then re-encoded can therefore list its unknown fields after
      // the known ones.
      override fun encode(writer: ProtoWriter, value: Card) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_data)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pan)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.country_code)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.expiration_year)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.expiration_month)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.service_code)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.pin_verification)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.discretionary_data)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.verification)
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.postal_code)
        Brand.ADAPTER.encodeWithTag(writer, 13, value.brand)
        InputType.ADAPTER.encodeWithTag(writer, 14, value.input_type)
        writer.writeBytes(value.unknownFields)
      }

      // Every local starts as null, so a tag that never appears leaves its field null. When a tag
      // appears twice, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): Card {
        var track_data: String? = null
        var pan: String? = null
        var country_code: String? = null
        var name: String? = null
        var title: String? = null
        var expiration_year: String? = null
        var expiration_month: String? = null
        var service_code: String? = null
        var pin_verification: String? = null
        var discretionary_data: String? = null
        var verification: String? = null
        var postal_code: String? = null
        var brand: Brand? = null
        var input_type: InputType? = null
        // Collects recognised tags whose enum number had no constant. They are written again as
        // int32 varints under their own tag so the number is not lost.
        val unknownEnums = Buffer()
        // forEachTag calls the block once for each tag read and returns the bytes gathered by
        // readUnknownField for tags not listed below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> track_data = ProtoAdapter.STRING.decode(reader)
            2 -> pan = ProtoAdapter.STRING.decode(reader)
            3 -> country_code = ProtoAdapter.STRING.decode(reader)
            4 -> name = ProtoAdapter.STRING.decode(reader)
            5 -> title = ProtoAdapter.STRING.decode(reader)
            6 -> expiration_year = ProtoAdapter.STRING.decode(reader)
            7 -> expiration_month = ProtoAdapter.STRING.decode(reader)
            8 -> service_code = ProtoAdapter.STRING.decode(reader)
            9 -> pin_verification = ProtoAdapter.STRING.decode(reader)
            10 -> discretionary_data = ProtoAdapter.STRING.decode(reader)
            11 -> verification = ProtoAdapter.STRING.decode(reader)
            12 -> postal_code = ProtoAdapter.STRING.decode(reader)
            // Brand.ADAPTER goes through fromValue, which throws for a number outside 0..14; such
            // a number is kept in unknownFields as a varint instead of failing the whole Card.
            13 -> try {
              brand = Brand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // A new ProtoWriter is created for each failure, but every one writes into the same
              // unknownEnums buffer, so several bad enum values accumulate in the order they were
              // read.
              ProtoAdapter.INT32.encodeWithTag(ProtoWriter(unknownEnums), tag, e.value)
            }
            14 -> try {
              input_type = InputType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              ProtoAdapter.INT32.encodeWithTag(ProtoWriter(unknownEnums), tag, e.value)
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // The other unknown fields come first, followed by the unrecognised enums. For example,
        // input bytes with brand 99 and an unknown tag 20 decode to brand null, and unknownFields
        // then holds tag 20 followed by tag 13 with value 99, so re-encoding writes 99 again.
        return Card(
          track_data = track_data,
          pan = pan,
          country_code = country_code,
          name = name,
          title = title,
          expiration_year = expiration_year,
          expiration_month = expiration_month,
          service_code = service_code,
          pin_verification = pin_verification,
          discretionary_data = discretionary_data,
          verification = verification,
          postal_code = postal_code,
          brand = brand,
          input_type = input_type,
          unknownFields = Buffer().write(unknownFields).write(unknownEnums.readByteString()).readByteString()
        )
      }

      // Clears every field marked redacted and keeps country_code, brand and input_type. The
      // unknown bytes are also dropped, since their contents cannot be checked. For example, a
      // Card with pan and brand VISA redacts to one with only brand VISA.
      override fun redact(value: Card): Card = value.copy(
        track_data = null,
        pan = null,
        name = null,
        title = null,
        expiration_year = null,
        expiration_month = null,
        service_code = null,
        pin_verification = null,
        discretionary_data = null,
        verification = null,
        postal_code = null,
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Card> = AndroidMessage.newCreator(ADAPTER)
  }
}
