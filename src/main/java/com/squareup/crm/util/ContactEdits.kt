package com.squareup.crm.util

import com.squareup.address.Address
import com.squareup.crm.RolodexProtoHelper
import com.squareup.protos.client.rolodex.AttributeSchema.Attribute
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.common.location.GlobalAddress
import com.squareup.protos.common.time.YearMonthDay

/** The contact with one field of its profile changed (see [RolodexProtoHelper]). */
fun Contact.withFirstName(firstName: String?): Contact = RolodexProtoHelper.setFirstName(this, firstName)

fun Contact.withLastName(lastName: String?): Contact = RolodexProtoHelper.setLastName(this, lastName)

fun Contact.withPhone(phone: String?): Contact = RolodexProtoHelper.setPhone(this, phone)

fun Contact.withEmail(email: String?): Contact = RolodexProtoHelper.setEmail(this, email)

fun Contact.withAddress(address: Address?): Contact =
  if (address == null) newBuilder().profile(profile?.newBuilder()?.address(null)?.build()).build()
  else RolodexProtoHelper.setAddress(this, address)

fun Contact.withBirthday(birthday: YearMonthDay?): Contact = RolodexProtoHelper.setBirthday(this, birthday)

fun Contact.withCompany(company: String?): Contact = RolodexProtoHelper.setCompany(this, company)

fun Contact.withReferenceId(referenceId: String?): Contact =
  RolodexProtoHelper.setReferenceId(this, referenceId)

/** The contact in exactly these groups. */
fun Contact.withGroups(groups: List<Group>?): Contact = newBuilder().group(groups.orEmpty()).build()

/**
 * The contact with the attribute of [key] replaced at [index], removed when [attribute] is null,
 * or added at the end when [index] is negative (no attribute has the key yet).
 */
fun Contact.withUpdatedAttribute(key: String, attribute: Attribute?, index: Int): Contact =
  RolodexProtoHelper.updateAttributeForContact(
      this, key, attribute, if (index < 0) attributes.size else index
  )

fun GlobalAddress.toAddress(): Address = RolodexProtoHelper.toAddress(this)
