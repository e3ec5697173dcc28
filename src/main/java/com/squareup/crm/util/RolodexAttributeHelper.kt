/*
 * Translates between a rolodex Contact and ContactAttribute values. extractContactAttribute reads
 * a single attribute, choosing by the schema definition: default attributes are matched by fixed
 * "default:" keys and read mostly from the contact's profile, while custom ones are wrapped
 * according to their declared type. withContactAttribute goes the other way and returns a Contact
 * with one attribute written in. withContactAttributes folds a list of attributes through it.
 */
package com.squareup.crm.util

import com.squareup.crm.model.ContactAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomAddressAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomBooleanAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomDateAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomEmailAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomEnumAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomNumberAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomPhoneAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomTextAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomUnknownAttribute
import com.squareup.protos.client.rolodex.AttributeSchema
import com.squareup.protos.client.rolodex.Contact

fun Contact.withContactAttributes(attributes: List<ContactAttribute>): Contact {
  // Each step receives the contact returned by the previous one, so attributes are applied in list
  // order; an empty list returns the receiver itself.
  return attributes.fold(this) { contact, attribute -> contact.withContactAttribute(attribute) }
}

fun Contact.withContactAttribute(attribute: ContactAttribute): Contact {
  // The when has no else branch, so the compiler requires it to cover every ContactAttribute
  // subtype; adding a subtype means adding a branch here.
  return when (attribute) {
    is ContactAttribute.NameAttribute -> withFirstName(attribute.firstName).withLastName(attribute.lastName)
    is ContactAttribute.PhoneAttribute -> withPhone(attribute.phone)
    is ContactAttribute.EmailAttribute -> withEmail(attribute.email)
    is ContactAttribute.AddressAttribute -> withAddress(attribute.address)
    is ContactAttribute.GroupsAttribute -> withGroups(attribute.groups)
    is ContactAttribute.BirthdayAttribute -> withBirthday(attribute.date)
    is ContactAttribute.CompanyAttribute -> withCompany(attribute.companyName)
    is ContactAttribute.ReferenceAttribute -> withReferenceId(attribute.referenceId)
    is ContactAttribute.CustomAttribute<*> -> withUpdatedAttribute(attribute.key, attribute.toAttribute(), attributeIndex(attribute.key))
  }
}

private fun Contact.attributeIndex(key: String): Int {
  // Yields -1 when no key matches; if keys repeat, only the first match counts.
  return attributes.indexOfFirst { it.key == key }
}

fun Contact.extractContactAttribute(
  attribute: AttributeSchema.Attribute,
  definition: AttributeSchema.AttributeDefinition
): ContactAttribute? {
  return if (definition.is_default) {
    // A default attribute without a key cannot be matched, so it yields null.
    val key = attribute.key ?: return null
    val profile = profile
    // A default key not listed below also yields null rather than an attribute.
    when (key) {
      "default:name" -> {
        ContactAttribute.NameAttribute(profile?.given_name, profile?.surname)
      }
      "default:company" -> {
        ContactAttribute.CompanyAttribute(profile?.company_name)
      }
      "default:email_address" -> {
        // When the real email is null or blank, the masked email is shown instead and the
        // attribute is flagged as default; for example, email_address "" gives
        // masked_email_address with isDefault true.
        val isDefault = profile?.email_address.isNullOrBlank()
        val emailText = if (isDefault) profile?.masked_email_address else profile?.email_address
        ContactAttribute.EmailAttribute(emailText, isDefault)
      }
      "default:address" -> {
        ContactAttribute.AddressAttribute(profile?.address?.toAddress())
      }
      "default:phone_number" -> {
        // Uses the same fallback rule as email: a null or blank phone_number falls back to
        // masked_phone_number and sets isDefault.
        val isDefault = profile?.phone_number.isNullOrBlank()
        val phoneText = if (isDefault) profile?.masked_phone_number else profile?.phone_number
        ContactAttribute.PhoneAttribute(phoneText, isDefault)
      }
      "default:birthday" -> {
        ContactAttribute.BirthdayAttribute(profile?.birthday)
      }
      "default:reference_id" -> {
        ContactAttribute.ReferenceAttribute(profile?.merchant_provided_id)
      }
      "default:groups" -> {
        // Groups come from the contact itself, not from its profile.
        ContactAttribute.GroupsAttribute(group)
      }
      else -> null
    }
  } else {
    // Custom attributes are wrapped by declared type, and only ENUM also receives the definition.
    when (attribute.type) {
      AttributeSchema.Type.TEXT -> CustomTextAttribute(attribute)
      AttributeSchema.Type.ENUM -> CustomEnumAttribute(attribute, definition)
      AttributeSchema.Type.NUMBER -> CustomNumberAttribute(attribute)
      AttributeSchema.Type.BOOLEAN -> CustomBooleanAttribute(attribute)
      AttributeSchema.Type.PHONE -> CustomPhoneAttribute(attribute)
      AttributeSchema.Type.EMAIL -> CustomEmailAttribute(attribute)
      AttributeSchema.Type.ADDRESS -> CustomAddressAttribute(attribute)
      AttributeSchema.Type.DATE -> CustomDateAttribute(attribute)
      AttributeSchema.Type.UNKNOWN -> CustomUnknownAttribute(attribute)
      else -> CustomUnknownAttribute(attribute.key, attribute.name, attribute.fallback_value, attribute)
    }
  }
}
