package com.squareup.merchantprofile

import android.net.Uri
import com.squareup.address.Address
import java.io.File

/**
 * The merchant profile as the seller saved it, to be sent to the server: flags, name, address,
 * contact details, description, card colour, the logo's file and a featured image not sent yet.
 */
data class MerchantProfileSnapshot(
  @JvmField val appearInMarket: Boolean?,
  @JvmField val mobileBusiness: Boolean?,
  @JvmField val publishItems: Boolean?,
  @JvmField val businessName: String?,
  @JvmField val address: Address,
  @JvmField val contactInfo: ContactInfo,
  @JvmField val description: String?,
  @JvmField val cardColor: Int,
  @JvmField val logo: File?,
  @JvmField val pendingFeaturedImage: Uri?
) {
  data class ContactInfo(
    @JvmField val phone: String?,
    @JvmField val email: String?,
    @JvmField val facebook: String?,
    @JvmField val twitter: String?,
    @JvmField val website: String?
  )

  /** The snapshot for the logs: which parts are set, none of their values. */
  fun asStringWithoutPIIForLogs(): String =
    "MerchantProfileSnapshot(appearInMarket=$appearInMarket, mobileBusiness=$mobileBusiness, " +
        "publishItems=$publishItems, hasBusinessName=${businessName != null}, " +
        "hasDescription=${description != null}, hasLogo=${logo != null}, " +
        "hasFeaturedImage=${pendingFeaturedImage != null})"
}
