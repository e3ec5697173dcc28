package com.squareup.activity.refund

/** How a refund is chosen: by the items returned, or by an amount per tender. */
enum class RefundMode {
  ITEMS,
  AMOUNT
}
