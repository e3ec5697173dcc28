/*
 * Declares conversion both ways between ChooseDateInfo and CustomDateInfo.
 */
package com.squareup.invoices.workflow.edit

interface ChooseDateDataConverter {
  fun toChooseDateInfo(customDateInfo: CustomDateInfo): ChooseDateInfo

  fun toCustomDateInfo(chooseDateInfo: ChooseDateInfo): CustomDateInfo
}
