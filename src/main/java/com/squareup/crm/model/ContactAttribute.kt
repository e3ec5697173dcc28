/*
 * Models one contact's fields as a closed set of Parcelable values that can be passed between
 * Android components. Each built-in field type carries a fixed key from the shared constants. The
 * custom attribute types instead take their key, name and fallback text from an `Attribute` proto.
 * Each custom attribute keeps that proto as `original`, exposes its typed payload as `value`, and
 * rebuilds a proto from the current value in `toAttribute`. Building one from a proto checks that
 * the proto's type matches the subclass, and throws if it does not.
 */
package com.squareup.crm.model

import android.os.Parcelable
import com.squareup.address.Address
import com.squareup.protos.client.rolodex.AttributeSchema.Attribute
import com.squareup.protos.client.rolodex.AttributeSchema.AttributeDefinition
import com.squareup.protos.client.rolodex.AttributeSchema.Type
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.common.location.GlobalAddress
import com.squareup.protos.common.time.DateTime
import com.squareup.protos.common.time.YearMonthDay
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * Because the class is sealed, a `when` over its subclasses can be exhaustive, so adding a subtype
 * makes callers that switch on it fail to compile until they handle it.
 */
sealed class ContactAttribute : Parcelable {

  /**
   * Identifies which contact field an instance holds; built-in subclasses return a fixed
   * `DEFAULT_*` constant, while custom subclasses carry the key copied from their proto.
   */
  abstract val key: String

  /**
   * Fixed keys for the built-in fields, all under a "default:" prefix; any two subclass instances
   * with the same key describe the same kind of field.
   */
  companion object {
    const val DEFAULT_NAME_KEY = "default:name"
    const val DEFAULT_PHONE_KEY = "default:phone_number"
    const val DEFAULT_EMAIL_KEY = "default:email_address"
    const val DEFAULT_ADDRESS_KEY = "default:address"
    const val DEFAULT_GROUPS_KEY = "default:groups"
    const val DEFAULT_BIRTHDAY_KEY = "default:birthday"
    const val DEFAULT_COMPANY_KEY = "default:company"
    const val DEFAULT_REFERENCE_KEY = "default:reference_id"
  }

  @Parcelize
  data class NameAttribute(
    val firstName: String?,
    val lastName: String?
  ) : ContactAttribute() {
    /**
     * The key is a constant declared in the body rather than in the constructor, so it is left out
     * of the parcel and of the data-class equals/hashCode. A restored instance gets the same
     * constant again when it is created.
     */
    @IgnoredOnParcel
    override val key = DEFAULT_NAME_KEY
  }

  @Parcelize
  data class PhoneAttribute(
    val phone: String?,
    val masked: Boolean
  ) : ContactAttribute() {
    @IgnoredOnParcel
    override val key = DEFAULT_PHONE_KEY
  }

  @Parcelize
  data class EmailAttribute(
    val email: String?,
    val masked: Boolean
  ) : ContactAttribute() {
    @IgnoredOnParcel
    override val key = DEFAULT_EMAIL_KEY
  }

  @Parcelize
  data class AddressAttribute(
    val address: Address?
  ) : ContactAttribute() {
    @IgnoredOnParcel
    override val key = DEFAULT_ADDRESS_KEY
  }

  @Parcelize
  data class GroupsAttribute(
    val groups: List<Group>?
  ) : ContactAttribute() {
    @IgnoredOnParcel
    override val key = DEFAULT_GROUPS_KEY
  }

  @Parcelize
  data class BirthdayAttribute(
    val date: YearMonthDay?
  ) : ContactAttribute() {
    @IgnoredOnParcel
    override val key = DEFAULT_BIRTHDAY_KEY
  }

  @Parcelize
  data class CompanyAttribute(
    val companyName: String?
  ) : ContactAttribute() {
    @IgnoredOnParcel
    override val key = DEFAULT_COMPANY_KEY
  }

  @Parcelize
  data class ReferenceAttribute(
    val referenceId: String?
  ) : ContactAttribute() {
    @IgnoredOnParcel
    override val key = DEFAULT_REFERENCE_KEY
  }

  /**
   * `T` is the payload type, for example `String?`, `Boolean?` or `List<String>?`; the fields
   * shared by all custom types are abstract so each data class can declare them in its own
   * constructor.
   */
  sealed class CustomAttribute<T>: ContactAttribute() {
    abstract val value: T
    abstract override val key: String
    abstract val name: String
    /**
     * Text from the proto's `fallback_value`, kept alongside the typed value so there is something
     * to show when the value cannot be read as a typed payload.
     */
    abstract val fallbackValue: String?
    protected abstract val original: Attribute
    /**
     * Produces the proto to send back, reflecting any edits made through `copy(value = ...)`.
     */
    abstract fun toAttribute(): Attribute

    @Parcelize
    data class CustomUnknownAttribute(
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<String?>() {
      /**
       * Kotlin runs this body only after the primary constructor has set every property, so the
       * type check below runs on an object that is already built. Instances made through the
       * primary constructor, by `copy` or by parcel restore, skip the check.
       */
      constructor(attribute: Attribute) : this(
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.UNKNOWN)
      }

      // Unknown types carry no typed data; the fallback text is shown instead.
      @IgnoredOnParcel
      override val value: String? = fallbackValue

      /**
       * No typed payload can be edited here, so the stored proto is returned unchanged.
       */
      override fun toAttribute(): Attribute = original
    }

    @Parcelize
    data class CustomNumberAttribute(
      override val value: String?,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<String?>() {
      /**
       * If the proto has no data, `attribute.data?.number_text` yields null, so `value` starts as
       * null rather than failing.
       */
      constructor(attribute: Attribute) : this(
        attribute.data?.number_text,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.NUMBER)
      }

      /**
       * `newBuilder()` keeps every field of `original`, and only `data` is replaced. When `value`
       * is null, `data(null)` clears the payload. For example, a copy with `value = "42"` gives a
       * proto whose data holds only `number_text = "42"`, even if the original data had other
       * fields set.
       */
      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().number_text(it).build()
          }
        ).build()
      }
    }

    @Parcelize
    data class CustomBooleanAttribute(
      override val value: Boolean?,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<Boolean?>() {
      /**
       * `boolean_` is the proto field for the flag; a missing data block gives `value = null`,
       * which is distinct from `false`.
       */
      constructor(attribute: Attribute) : this(
        attribute.data?.boolean_,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.BOOLEAN)
      }

      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().boolean_(it).build()
          }
        ).build()
      }
    }

    @Parcelize
    data class CustomTextAttribute(
      override val value: String?,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<String?>() {
      constructor(attribute: Attribute) : this(
        attribute.data?.text,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.TEXT)
      }

      /**
       * Same rebuild as the other typed subclasses: an empty or null-free string is written as
       * text, and only a null value clears the data.
       */
      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().text(it).build()
          }
        ).build()
      }
    }

    /**
     * Unlike the other custom types, this one also needs the schema definition: `allValues` lists
     * the choices on offer and `allowMultiple` says whether more than one may be picked, while
     * `value` holds the current picks.
     */
    @Parcelize
    data class CustomEnumAttribute(
      override val value: List<String>?,
      val allValues: List<String>,
      val allowMultiple: Boolean,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<List<String>?>() {
      /**
       * A definition without `enum_values` gives an empty `allValues` list, so callers always get
       * a list to iterate. The selected values in `value` are not checked against `allValues`
       * here.
       */
      constructor(attribute: Attribute, definition: AttributeDefinition) : this(
        attribute.data?.enum_values,
        definition.enum_values ?: listOf(),
        definition.enum_allow_multiple,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.ENUM)
      }

      /**
       * The selected list is written back exactly as held, in its current order and including any
       * duplicates.
       */
      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().enum_values(it).build()
          }
        ).build()
      }
    }

    @Parcelize
    data class CustomPhoneAttribute(
      override val value: String?,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<String?>() {
      constructor(attribute: Attribute) : this(
        attribute.data?.phone,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.PHONE)
      }

      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().phone(it).build()
          }
        ).build()
      }
    }

    @Parcelize
    data class CustomEmailAttribute(
      override val value: String?,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<String?>() {
      constructor(attribute: Attribute) : this(
        attribute.data?.email,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.EMAIL)
      }

      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().email(it).build()
          }
        ).build()
      }
    }

    /**
     * The payload stays the proto `GlobalAddress`, while the built-in `AddressAttribute` uses the
     * app-level `Address` type.
     */
    @Parcelize
    data class CustomAddressAttribute(
      override val value: GlobalAddress?,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<GlobalAddress?>() {
      constructor(attribute: Attribute) : this(
        attribute.data?.address,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.ADDRESS)
      }

      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().address(it).build()
          }
        ).build()
      }
    }

    /**
     * The payload is a full `DateTime` proto, while the built-in birthday uses `YearMonthDay`.
     */
    @Parcelize
    data class CustomDateAttribute(
      override val value: DateTime?,
      override val key: String,
      override val name: String,
      override val fallbackValue: String?,
      protected override val original: Attribute
    ) : CustomAttribute<DateTime?>() {
      constructor(attribute: Attribute) : this(
        attribute.data?.date,
        attribute.key,
        attribute.name,
        attribute.fallback_value,
        attribute
      ) {
        attribute.requireType(Type.DATE)
      }

      override fun toAttribute(): Attribute {
        return original.newBuilder().data(
          value?.let {
            Attribute.Data.Builder().date(it).build()
          }
        ).build()
      }
    }

    /**
     * Placed in the companion so that every nested subclass can call it, while it stays invisible
     * outside `CustomAttribute`.
     */
    companion object {
      /**
       * `require` throws IllegalArgumentException with the expected type in its message. For
       * example, passing a TEXT proto to the `CustomNumberAttribute` constructor fails with
       * "Original attribute should be of type NUMBER".
       */
      private fun Attribute.requireType(type: Type) {
        require(this.type == type) { "Original attribute should be of type $type" }
      }
    }
  }
}
