package com.squareup.checkoutflow.selecttender.tenderoption

import com.squareup.protos.client.devicesettings.TenderSettings

/**
 * An entry of the select-tender lists: either the key of a tender option that a
 * [TenderOptionFactory] builds, or a tender of the device settings that the legacy screens handle.
 */
sealed class TenderOption {
  /** Names a [TenderOptionFactory]; the name goes into snapshots, so it is plain text. */
  data class TenderOptionKey(val key: String) : TenderOption()

  data class LegacyTenderOption(val legacyTender: TenderSettings.Tender) : TenderOption()
}
