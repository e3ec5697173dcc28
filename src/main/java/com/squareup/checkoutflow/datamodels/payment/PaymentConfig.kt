/*
 * Holds the amounts for one payment on a bill and, at construction, rejects any combination that
 * would collect a negative amount, collect more than the bill, or leave a remaining balance
 * outside zero to the bill total. The remaining balance is derived on demand, and the same checks
 * run again when an instance is rebuilt from a Parcel.
 */
package com.squareup.checkoutflow.datamodels.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.money.MoneyMath
import com.squareup.money.minus
import com.squareup.protos.client.IdPair
import com.squareup.protos.common.Money

/**
 * Encapsulates all of the configuration for a payment transaction.
 */
data class PaymentConfig(
  val billIdPair: IdPair? = null,
  val amountToCollect: Money,
  val amountPaidOnBill: Money,
  val totalAmountOfBill: Money
) : Parcelable {
  /**
   * Worked example: total 1000, already paid 300, collecting 500 gives remaining 200, and 500 +
   * 200 = 700 stays within 1000, so every check passes; collecting 800 instead gives remaining
   * -100 and fails the third check.
   */
  init {
    if (MoneyMath.isNegative(amountToCollect)) {
      throw RuntimeException("Cannot collect a negative amount")
    }
    if (MoneyMath.greaterThan(amountToCollect, totalAmountOfBill)) {
      throw RuntimeException("Cannot collect more than bill amount")
    }
    // amountRemainingOnBill has no backing field, so reading it here, before its declaration,
    // computes it from the constructor values.
    if (MoneyMath.isNegative(amountRemainingOnBill)) {
      throw RuntimeException("Amount Remaining cannot be less than zero")
    }
    if (MoneyMath.greaterThan(amountRemainingOnBill, totalAmountOfBill)) {
      throw RuntimeException("Amount Remaining cannot be greater than total amount of bill")
    }
    if (MoneyMath.greaterThan(MoneyMath.sum(amountToCollect, amountRemainingOnBill), totalAmountOfBill)) {
      throw RuntimeException(
          "Amount to collect and amount remaining on bill together cannot be greater than the total amount of the bill"
      )
    }
  }

  /**
   * The amount still left on the bill once this payment and the earlier payments are taken off.
   */
  private val amountRemainingOnBill: Money
    get() = totalAmountOfBill - amountToCollect - amountPaidOnBill

  fun collectingTotalAmountOfBill(): Boolean {
    return amountToCollect == totalAmountOfBill
  }

  /**
   * True when this payment settles the bill, e.g. total 1000, paid 600, collecting 400.
   */
  val isLastPaymentOnBill: Boolean
    get() = amountRemainingOnBill.amount == 0L

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // Fields are written in the same order createFromParcel reads them; changing one order without
    // the other mismatches the casts.
    parcel.writeSerializable(billIdPair)
    parcel.writeSerializable(amountToCollect)
    parcel.writeSerializable(amountPaidOnBill)
    parcel.writeSerializable(totalAmountOfBill)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PaymentConfig> = object : Parcelable.Creator<PaymentConfig> {
      override fun createFromParcel(parcel: Parcel): PaymentConfig =
        PaymentConfig(
            billIdPair = parcel.readSerializable() as IdPair?,
            amountToCollect = parcel.readSerializable() as Money,
            amountPaidOnBill = parcel.readSerializable() as Money,
            totalAmountOfBill = parcel.readSerializable() as Money,
        )

      override fun newArray(size: Int): Array<PaymentConfig?> = arrayOfNulls(size)
    }
  }
}
