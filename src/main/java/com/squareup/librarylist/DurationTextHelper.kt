/*
 * Builds the duration label for a library entry, but only for appointment service items; every
 * other item type gets an empty string.
 */
package com.squareup.librarylist

import com.squareup.api.items.Item
import com.squareup.quantity.UnitDisplayData
import com.squareup.sdk.reader.api.R
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import com.squareup.text.DurationFormatter
import com.squareup.util.Res

import org.threeten.bp.Duration

class DurationTextHelper {

  fun getDurationText(
    entry: LibraryEntry,
    durationFormatter: DurationFormatter?,
    res: Res
  ): CharSequence = if (Item.Type.APPOINTMENTS_SERVICE == entry.itemType) {
    // A single variation with no measurement unit shows its stored duration, read as milliseconds.
    // durationFormatter must be non-null on this path alone.
    if (entry.variations == 1 && !entry.hasCatalogMeasurementUnit()) {
      val duration = Duration.ofMillis(entry.duration)
      durationFormatter!!.format(duration, true)
    } else if (entry.variations == 1 && entry.hasCatalogMeasurementUnit()) {
      // A single variation priced per unit shows a per-unit phrase built from the unit's display
      // name instead of a time.
      res.phrase(R.string.item_library_per_unit)
          .put(
              "unit_name",
              UnitDisplayData.fromCatalogMeasurementUnit(
                  res,
                  entry.catalogMeasurementUnit
              ).unitName
          )
          .format()
    } else {
      // Any variation count other than one, including zero, falls back to the generic
      // multiple-durations text.
      res.getString(R.string.item_library_multiple_durations)
    }
  } else {
    ""
  }
}
