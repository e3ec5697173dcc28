/*
 * Defines a closed set of report kinds. Each kind is a singleton object that fixes the ordered
 * list of proto GroupByType values its report requests. The base constructor checks that every
 * list is nonempty, and the nested Charted family narrows this to exactly one grouping, also
 * exposed as groupByType. Every object is Parcelable but carries no data: writeToParcel stores
 * only the int 1, and the matching CREATOR maps any nonzero int back to the same singleton and
 * zero to null. So the concrete kind is recovered by which CREATOR reads the parcel, not by what
 * the parcel contains.
 */
package com.squareup.customreport.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.protos.beemo.api.v3.reporting.GroupByType
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.DAY
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.DAY_OF_WEEK
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.DISCOUNT
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.HOUR_OF_DAY
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.ITEM
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.ITEM_CATEGORY
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.ITEM_VARIATION
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.ITEM_VARIATION_MEASUREMENT_UNIT
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.MONTH
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.NONE
import com.squareup.protos.beemo.api.v3.reporting.GroupByType.PAYMENT_METHOD_SEPARATED

/**
 * Represents the *type* of report to display, as the list of grouping types it requests.
 */
sealed class SalesReportType(val groupByTypes: List<GroupByType>) : Parcelable {
  /**
   * This runs once per object, when the object is first used, so an empty grouping list would
   * throw IllegalArgumentException at that point. Every list below has one to four entries, so all
   * of them pass.
   */
  init {
    require(groupByTypes.isNotEmpty()) { "Grouping types can't be empty." }
  }

  /**
   * The simplest kind: a single NONE grouping, so groupByTypes is [NONE].
   */
  object Aggregate : SalesReportType(listOf(NONE)) {
    @JvmField val CREATOR: Parcelable.Creator<Aggregate> =
        object : Parcelable.Creator<Aggregate> {
          // Reads back the marker written by writeToParcel: 1 yields the Aggregate singleton, so
          // identity survives parcelling, while 0 yields null. The same pattern repeats in every
          // object below.
          override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Aggregate else null
          // Builds typed arrays for the parcelling framework; every slot starts as null.
          override fun newArray(size: Int): Array<Aggregate?> = arrayOfNulls(size)
        }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      // This marker is the only payload, and the flags argument is ignored.
      parcel.writeInt(1)
    }
  }

  /**
   * Two groupings in order: ITEM first, then ITEM_VARIATION.
   */
  object ItemSales : SalesReportType(listOf(ITEM, ITEM_VARIATION)) {
    @JvmField val CREATOR: Parcelable.Creator<ItemSales> =
        object : Parcelable.Creator<ItemSales> {
          override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) ItemSales else null
          override fun newArray(size: Int): Array<ItemSales?> = arrayOfNulls(size)
        }

    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(1)
    }
  }

  /**
   * Same length as ItemSales, but with ITEM_CATEGORY placed ahead of ITEM.
   */
  object ItemCategorySales : SalesReportType(listOf(ITEM_CATEGORY, ITEM)) {
    @JvmField val CREATOR: Parcelable.Creator<ItemCategorySales> =
        object : Parcelable.Creator<ItemCategorySales> {
          override fun createFromParcel(source: Parcel) =
            if (source.readInt() != 0) ItemCategorySales else null

          override fun newArray(size: Int): Array<ItemCategorySales?> = arrayOfNulls(size)
        }

    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(1)
    }
  }

  /**
   * Matches ItemSales except that the second grouping is ITEM_VARIATION_MEASUREMENT_UNIT instead
   * of ITEM_VARIATION.
   */
  object ItemWithMeasurementUnitSales :
      SalesReportType(listOf(ITEM, ITEM_VARIATION_MEASUREMENT_UNIT)) {
    @JvmField val CREATOR: Parcelable.Creator<ItemWithMeasurementUnitSales> =
        object : Parcelable.Creator<ItemWithMeasurementUnitSales> {
          override fun createFromParcel(source: Parcel) =
            if (source.readInt() != 0) ItemWithMeasurementUnitSales else null

          override fun newArray(size: Int): Array<ItemWithMeasurementUnitSales?> = arrayOfNulls(size)
        }

    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(1)
    }
  }

  /**
   * Four groupings, opening with NONE before the category, item and variation levels. Together
   * with the next object, this is the longest list in the set.
   */
  object CategorizedItemSales :
      SalesReportType(listOf(NONE, ITEM_CATEGORY, ITEM, ITEM_VARIATION)) {
    @JvmField val CREATOR: Parcelable.Creator<CategorizedItemSales> =
        object : Parcelable.Creator<CategorizedItemSales> {
          override fun createFromParcel(source: Parcel) =
            if (source.readInt() != 0) CategorizedItemSales else null

          override fun newArray(size: Int): Array<CategorizedItemSales?> = arrayOfNulls(size)
        }

    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(1)
    }
  }

  /**
   * Differs from CategorizedItemSales only in its last entry, ITEM_VARIATION_MEASUREMENT_UNIT.
   */
  object CategorizedItemWithMeasurementUnitSales :
      SalesReportType(listOf(NONE, ITEM_CATEGORY, ITEM, ITEM_VARIATION_MEASUREMENT_UNIT)) {
    @JvmField val CREATOR: Parcelable.Creator<CategorizedItemWithMeasurementUnitSales> =
        object : Parcelable.Creator<CategorizedItemWithMeasurementUnitSales> {
          override fun createFromParcel(source: Parcel) =
            if (source.readInt() != 0) CategorizedItemWithMeasurementUnitSales else null

          override fun newArray(size: Int): Array<CategorizedItemWithMeasurementUnitSales?> = arrayOfNulls(size)
        }

    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(1)
    }
  }

  /**
   * A single DISCOUNT grouping.
   */
  object Discounts : SalesReportType(listOf(DISCOUNT)) {
    @JvmField val CREATOR: Parcelable.Creator<Discounts> =
        object : Parcelable.Creator<Discounts> {
          override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Discounts else null
          override fun newArray(size: Int): Array<Discounts?> = arrayOfNulls(size)
        }

    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(1)
    }
  }

  /**
   * Two entries: NONE followed by PAYMENT_METHOD_SEPARATED.
   */
  object PaymentMethods : SalesReportType(listOf(NONE, PAYMENT_METHOD_SEPARATED)) {
    @JvmField val CREATOR: Parcelable.Creator<PaymentMethods> =
        object : Parcelable.Creator<PaymentMethods> {
          override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) PaymentMethods else null
          override fun newArray(size: Int): Array<PaymentMethods?> = arrayOfNulls(size)
        }

    override fun describeContents() = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(1)
    }
  }

  /**
   * Kinds with exactly one grouping, held both as groupByType and as the one-element groupByTypes
   * list. For SalesByDay, groupByType is DAY and groupByTypes is [DAY]. Because Charted is sealed,
   * callers can match on its four objects separately from the other kinds.
   */
  sealed class Charted(val groupByType: GroupByType) : SalesReportType(listOf(groupByType)) {
    object SalesByDay : Charted(DAY) {
      @JvmField val CREATOR: Parcelable.Creator<SalesByDay> =
          object : Parcelable.Creator<SalesByDay> {
            // Same marker scheme as the top-level kinds: a nonzero int gives SalesByDay, and zero
            // gives null.
            override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) SalesByDay else null
            override fun newArray(size: Int): Array<SalesByDay?> = arrayOfNulls(size)
          }

      override fun describeContents() = 0
      override fun writeToParcel(
        parcel: Parcel,
        flags: Int
      ) {
        parcel.writeInt(1)
      }
    }

    object SalesByDayOfWeek : Charted(DAY_OF_WEEK) {
      @JvmField val CREATOR: Parcelable.Creator<SalesByDayOfWeek> =
          object : Parcelable.Creator<SalesByDayOfWeek> {
            override fun createFromParcel(source: Parcel) =
              if (source.readInt() != 0) SalesByDayOfWeek else null

            override fun newArray(size: Int): Array<SalesByDayOfWeek?> = arrayOfNulls(size)
          }

      override fun describeContents() = 0
      override fun writeToParcel(
        parcel: Parcel,
        flags: Int
      ) {
        parcel.writeInt(1)
      }
    }

    object SalesByHourOfDay : Charted(HOUR_OF_DAY) {
      @JvmField val CREATOR: Parcelable.Creator<SalesByHourOfDay> =
          object : Parcelable.Creator<SalesByHourOfDay> {
            override fun createFromParcel(source: Parcel) =
              if (source.readInt() != 0) SalesByHourOfDay else null

            override fun newArray(size: Int): Array<SalesByHourOfDay?> = arrayOfNulls(size)
          }

      override fun describeContents() = 0
      override fun writeToParcel(
        parcel: Parcel,
        flags: Int
      ) {
        parcel.writeInt(1)
      }
    }

    /**
     * MONTH grouping; like its siblings, it parcels only the int marker.
     */
    object SalesByMonth : Charted(MONTH) {
      @JvmField val CREATOR: Parcelable.Creator<SalesByMonth> =
          object : Parcelable.Creator<SalesByMonth> {
            override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) SalesByMonth else null
            override fun newArray(size: Int): Array<SalesByMonth?> = arrayOfNulls(size)
          }

      override fun describeContents() = 0
      override fun writeToParcel(
        parcel: Parcel,
        flags: Int
      ) {
        parcel.writeInt(1)
      }
    }
  }
}
