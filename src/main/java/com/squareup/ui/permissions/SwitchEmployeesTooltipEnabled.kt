package com.squareup.ui.permissions

/** Whether the tooltip about switching employees is still to be shown. */
enum class SwitchEmployeesTooltipEnabled {
  ENABLED,
  DISABLED
}
