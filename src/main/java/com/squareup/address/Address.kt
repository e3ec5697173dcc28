package com.squareup.address

import android.os.Parcelable
import com.squareup.CountryCode
import kotlinx.parcelize.Parcelize

/** A postal address as the merchant enters it: street, apartment, city, state, postal code and country. */
@Parcelize
data class Address(
  @JvmField val street: String?,
  @JvmField val apartment: String?,
  @JvmField val city: String?,
  @JvmField val state: String?,
  @JvmField val postalCode: String?,
  @JvmField val country: CountryCode?
) : Parcelable
