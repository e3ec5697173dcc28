package com.squareup.checkoutflow.selecttender.tenderoption

import android.os.Parcel
import android.os.Parcelable
import com.squareup.protos.client.devicesettings.TenderSettings
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * An entry of the select-tender lists: either the key of a tender option that a
 * [TenderOptionFactory] builds, or a tender of the device settings that the legacy screens handle.
 */
sealed class TenderOption : Parcelable {
  /** Names a [TenderOptionFactory]; the name goes into snapshots, so it is plain text. */
  @Parcelize data class TenderOptionKey(val key: String) : TenderOption()

  @Parcelize data class LegacyTenderOption(
    val legacyTender: @WriteWith<TenderParceler> TenderSettings.Tender
  ) : TenderOption()

  /** The tender is parcelled as its proto bytes. */
  object TenderParceler : Parceler<TenderSettings.Tender> {
    override fun create(parcel: Parcel): TenderSettings.Tender =
      TenderSettings.Tender.ADAPTER.decode(parcel.createByteArray()!!)

    override fun TenderSettings.Tender.write(parcel: Parcel, flags: Int) {
      parcel.writeByteArray(TenderSettings.Tender.ADAPTER.encode(this))
    }
  }
}
