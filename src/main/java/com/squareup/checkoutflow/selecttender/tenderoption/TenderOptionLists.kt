package com.squareup.checkoutflow.selecttender.tenderoption

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The options of the select-tender screen, in display order: the primary ones shown at once and
 * the secondary ones behind "more payment options".
 */
@Parcelize
data class TenderOptionLists(
  val primaryOptions: List<TenderOption>,
  val secondaryOptions: List<TenderOption>
) : Parcelable
