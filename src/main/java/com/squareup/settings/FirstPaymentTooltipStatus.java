package com.squareup.settings;

/** Where the tooltip that guides the merchant's first payment stands (kept per logged-in user). */
public enum FirstPaymentTooltipStatus {
  NOT_SHOWN,
  SHOWN,
  DISMISSED
}
