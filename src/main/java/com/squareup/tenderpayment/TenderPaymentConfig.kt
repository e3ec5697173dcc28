/*
 * Serializes a payment configuration (the buyer-checkout flag, the starting step and the tender
 * options) into an okio Buffer, restores it, and reuses that same byte form for Android parceling.
 * writeToParcel stores the snapshot bytes behind an int length, CREATOR reads them back into a
 * Buffer, and fromBuffer decodes the fields in the order toSnapshot wrote them.
 */
package com.squareup.tenderpayment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.container.toSnapshot
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.readEnumByOrdinal
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeEnumByOrdinal
import shadow.okio.Buffer

data class TenderPaymentConfig(
  val defaultToBuyerCheckout: Boolean,
  val tenderOptions: TenderOptionLists,
  val startAtStep: StartAtStep = StartAtStep.DEFAULT
) : Parcelable {

  /**
   * Field order here must match the reads in fromBuffer: the boolean as an int, then the enum
   * ordinal, then the length-prefixed tender option bytes.
   */
  fun toSnapshot(): Buffer {
    return Buffer().apply {
      writeBooleanAsInt(defaultToBuyerCheckout)
      // Stored by ordinal, so reordering StartAtStep changes how existing snapshots decode.
      writeEnumByOrdinal(startAtStep)
      writeByteStringWithLength(tenderOptions.toSnapshot().bytes)
    }
  }

  enum class StartAtStep {
    DEFAULT,
    PROCESSING_PAYMENT,
    PAYMENT_PROMPT
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // readByteArray drains the new buffer to get every snapshot byte, and the size goes first so
    // createFromParcel can allocate the array.
    val bytes = toSnapshot().readByteArray()
    parcel.writeInt(bytes.size)
    parcel.writeByteArray(bytes)
  }

  companion object {

    /**
     * Creates [TenderPaymentConfig] from the given [Buffer].
     */
    fun fromBuffer(buffer: Buffer): TenderPaymentConfig {
      val defaultToBuyerCheckout = buffer.readBooleanFromInt()
      val startAtStep = buffer.readEnumByOrdinal<StartAtStep>()
      val optionsBytes = buffer.readByteStringWithLength()
      // The tender options are stored as a marshalled parcel.
      val parcel = Parcel.obtain()
      val bytes = optionsBytes.toByteArray()
      parcel.unmarshall(bytes, 0, bytes.size)
      parcel.setDataPosition(0)
      // The non-null assertion throws if the parcel holds no tender options.
      val tenderOptions = parcel.readParcelable<TenderOptionLists>(Snapshot::class.java.classLoader)!!
      parcel.recycle()
      return TenderPaymentConfig(
        defaultToBuyerCheckout = defaultToBuyerCheckout,
        tenderOptions = tenderOptions,
        startAtStep = startAtStep
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<TenderPaymentConfig> = object : Parcelable.Creator<TenderPaymentConfig> {
      override fun createFromParcel(parcel: Parcel): TenderPaymentConfig {
        // Allocates exactly the count that writeToParcel wrote, then reads the bytes into it.
        val byteArray = ByteArray(parcel.readInt())
        parcel.readByteArray(byteArray)
        val buffer = Buffer()
        buffer.write(byteArray)
        return fromBuffer(buffer)
      }

      override fun newArray(size: Int): Array<TenderPaymentConfig?> {
        return arrayOfNulls(size)
      }
    }
  }
}
