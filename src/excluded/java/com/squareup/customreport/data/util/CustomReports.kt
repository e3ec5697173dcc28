/*
 * Turns reporting CustomReport protos into the app's sales types: summary reports,
 * category-to-item-to-variation trees, discount and payment-method rows, and chart points. Summary
 * and chart conversions both build a SalesSummary from the report's Aggregate. In the item tree,
 * each category's sub-reports become items and each item's sub-reports become variations, with
 * every level ordered by gross sales, largest first.
 */
package com.squareup.customreport.data.util

import com.squareup.customreport.data.ChartedSale
import com.squareup.customreport.data.NoSalesSummaryReport
import com.squareup.customreport.data.SalesDiscount
import com.squareup.customreport.data.SalesItem
import com.squareup.customreport.data.SalesPaymentMethod
import com.squareup.customreport.data.SalesSummary
import com.squareup.customreport.data.SalesSummaryReport
import com.squareup.customreport.data.WithSalesSummaryReport
import com.squareup.protos.beemo.api.v3.reporting.Aggregate
import com.squareup.protos.beemo.api.v3.reporting.CustomReport
import com.squareup.protos.beemo.api.v3.reporting.GroupByType
import com.squareup.protos.common.Money
import com.squareup.util.Percentage
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * The result is NoSalesSummaryReport when the receiver or its aggregate is null, no matter what
 * the comparison report holds. A null comparison report, or one without an aggregate, only leaves
 * the comparison empty.
 */
internal fun CustomReport?.toSalesSummary(comparisonReport: CustomReport? = null): SalesSummaryReport {
  val aggregated = this?.aggregate?.toSalesSummary()
      ?: return NoSalesSummaryReport
  val comparison = comparisonReport?.aggregate?.toSalesSummary()
  return WithSalesSummaryReport(aggregated, comparison)
}

/**
 * Money fields are left null when the sales, net or refunds block is absent. Only transactionCount
 * falls back to 0.
 */
private fun Aggregate.toSalesSummary(): SalesSummary {
  return SalesSummary(
      grossSales = sales?.gross_sales_money,
      transactionCount = sales?.transaction_count ?: 0,
      averageSale = sales?.average_gross_sales_money,
      netSales = net?.net_sales_money,
      refunds = refunds?.gross_sales_money,
      discounts = net?.discount_money,
      taxes = net?.tax_money,
      tips = net?.tip_money,
      giftCards = net?.gift_card_net_sales_money,
      swedishRounding = net?.swedish_rounding_money,
      escapes = net?.credit_money,
      totalCollectedMoney = net?.total_sales_money
  )
}

internal fun CustomReport.toSalesCategory(): SalesItem {
  val categoryName = group_by_value.item_category.name_or_translation_type
  val categoryGrossSales = aggregate.sales.item_gross_sales_money

  return SalesItem(
      name_or_translation_type = categoryName,
      itemGrossSales = categoryGrossSales,
      itemCount = aggregate.sales.item_count.toLong(),
      variations = sub_report?.map { report ->
        report.toSalesItem()
      }?.sortedByDescending { it.grossSales.amount } ?: emptyList()
  )
}

internal fun CustomReport.toSalesItem(): SalesItem {
  val itemName = group_by_value.item.name_or_translation_type
  val itemGrossSales = aggregate.sales.item_gross_sales_money

  return SalesItem(
      name_or_translation_type = itemName,
      itemGrossSales = itemGrossSales,
      itemCount = aggregate.sales.item_count.toLong(),
      variations = sub_report?.map { report ->
        report.toSalesItemVariation()
      }?.sortedByDescending { it.grossSales.amount } ?: emptyList()
  )
}

internal fun CustomReport.toSalesItemVariation(): SalesItem {
  return SalesItem(
      name_or_translation_type = group_by_value.item_variation.name_or_translation_type,
      itemGrossSales = aggregate.sales.item_gross_sales_money,
      itemCount = aggregate.sales.item_count.toLong(),
      variations = emptyList()
  )
}

internal fun CustomReport.toSalesDiscount(): SalesDiscount {
  return SalesDiscount(
      nameOrTranslationType = group_by_value.discount.name_or_translation_type,
      discountMoney = aggregate.sales.discount_money,
      discountCount = aggregate.sales.discount_count
  )
}

/**
 * The share is the report's collected amount divided by the overall total, so 2500 of 10000 gives
 * a rate of 0.25.
 */
internal fun CustomReport.toSalesPaymentMethod(totalCollectedMoney: Money): SalesPaymentMethod {
  var percentage: Percentage? = null
  val totalCollected = totalCollectedMoney.amount
  // A zero total would mean dividing by zero, so the percentage stays null in that case.
  if (totalCollected != 0L) {
    percentage = Percentage.fromRate(
        aggregate.net.total_collected_money.amount.toDouble() / totalCollectedMoney.amount
            .toDouble()
    )
  }
  return SalesPaymentMethod(
      choice = group_by_value.payment_method,
      money = aggregate.net.total_collected_money,
      percentageOfTotal = percentage
  )
}

internal fun CustomReport.toChartedSale(zoneId: ZoneId): ChartedSale {
  // Only the hour, day, day-of-week and month groupings carry a completion timestamp to plot. Any
  // other grouping falls to null and then throws.
  val chartedSale = when (group_by_type) {
    GroupByType.HOUR_OF_DAY,
    GroupByType.DAY,
    GroupByType.DAY_OF_WEEK,
    GroupByType.MONTH -> {
      // The epoch-millisecond timestamp is shown as wall-clock time in the given zone, and the
      // summary has no comparison.
      ChartedSale(
          atTime = Instant.ofEpochMilli(group_by_value.transaction_completed_at_ms)
              .atZone(zoneId)
              .toLocalDateTime(),
          salesSummary = this.toSalesSummary()
      )
    }
    else -> null
  }

  return chartedSale ?: throw IllegalArgumentException(
      "Cannot create ChartedSale for given GroupByType: $group_by_type"
  )
}
