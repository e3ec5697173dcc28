package com.squareup.configure.item

import com.squareup.configure.item.ConfigureItemDetailScreen.ItemAmountValidator
import com.squareup.protos.common.Money
import javax.inject.Inject

/** An item's amount is valid when it is above zero. */
class GreaterThanZeroAmountValidator @Inject constructor() : ItemAmountValidator {
  override fun validate(amount: Money): Boolean = amount.amount > 0
}
