package com.squareup.crm.util

import com.squareup.protos.client.rolodex.Contact
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res

private val CIRCLE_COLORS = intArrayOf(
    R.color.crm_initial_circle_color_0,
    R.color.crm_initial_circle_color_1,
    R.color.crm_initial_circle_color_2,
    R.color.crm_initial_circle_color_3,
    R.color.crm_initial_circle_color_4,
    R.color.crm_initial_circle_color_5
)

/** The colour of a customer's initials circle: the same customer always gets the same one. */
fun getCircleColor(contact: Contact, res: Res): Int {
  val key = contact.contact_token ?: contact.display_name ?: ""
  return res.getColor(CIRCLE_COLORS[Math.floorMod(key.hashCode(), CIRCLE_COLORS.size)])
}
