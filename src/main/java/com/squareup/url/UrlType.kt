package com.squareup.url

/** Which invoice url is shared: a single invoice's, a recurring series' or an estimate's. */
enum class UrlType {
  SINGLE_INVOICE,
  RECURRING_SERIES,
  ESTIMATE
}
