package com.squareup.x2.customers

import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.CustomerProfile

/**
 * Customer details a buyer entered on a Square device's customer display, and whether they are for
 * a new customer or an edit.
 */
data class CustomerInfoWithState(
  val state: State,
  /** What the buyer entered; its name, e-mail and phone are read. */
  val customerInfo: CustomerProfile? = null
) {
  enum class State {
    CREATING,
    EDITING
  }

  /** [contact] with the name, e-mail and phone the buyer entered in place of its own. */
  fun updateContact(contact: Contact): Contact {
    val entered = customerInfo ?: return contact
    val profile = contact.profile?.newBuilder() ?: CustomerProfile.Builder()
    entered.given_name?.let { profile.given_name(it) }
    entered.surname?.let { profile.surname(it) }
    entered.email_address?.let { profile.email_address(it) }
    entered.phone_number?.let { profile.phone_number(it) }
    return contact.newBuilder().profile(profile.build()).build()
  }
}
