package com.squareup.librarylist

import com.squareup.settings.LocalSetting
import com.squareup.util.Device

import javax.inject.Inject

/**
 * Saves and loads the [CheckoutLibraryListState].
 */
class CheckoutLibraryListStateSaver @Inject constructor(
  @LastLibraryFilter private val holderSetting: LocalSetting<CheckoutLibraryListState>,
  private val device: Device
) : LibraryListStateSaver {

  override fun load(): CheckoutLibraryListState {
    var holder = holderSetting.get(null)

    // A missing filter or the gift card filter is not restored; fall back to the default holder.
    val filter = holder?.filter
    // The check is on the enum name rather than identity, so a filter whose name matches the gift
    // card filter is still not restored.
    if (filter == null || filter.name == LibraryListState.Filter.ALL_GIFT_CARDS.name) {
      holder = null
    }

    // Reached both when nothing was saved and when the saved filter is rejected above.
    return holder ?: CheckoutLibraryListState.getDefaultHolder(device)
  }

  override fun save(holder: CheckoutLibraryListState) {
    holderSetting.set(holder)
  }
}
