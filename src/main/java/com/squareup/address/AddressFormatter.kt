package com.squareup.address

import com.squareup.server.account.protos.User

/** Lays out addresses as lines of text. */
object AddressFormatter {
  /**
   * The lines of an address as it is written on a parcel: name, street lines, then city, state and
   * postal code on one line. Blank parts are left out; no address gives no lines.
   */
  @JvmStatic
  fun formatForShippingDisplay(address: User.ReceiptAddress?): List<String> {
    if (address == null) return emptyList()
    val cityLine = listOfNotNull(
        address.city?.takeIf { it.isNotBlank() }?.let { city ->
          if (address.state.isNullOrBlank()) city else "$city,"
        },
        address.state, address.postal_code
    ).filter { it.isNotBlank() }.joinToString(" ")
    return listOf(address.name, address.street1, address.street2, address.address_line_3, cityLine)
        .filterNotNull()
        .filter { it.isNotBlank() }
  }
}
