package com.squareup.text

import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.util.Percentage
import com.squareup.util.Res
import javax.inject.Inject

/**
 * Formats a processing rate, a percentage plus a fixed amount per payment, e.g. "2.9% + $0.30".
 */
class RateFormatter @Inject constructor(
  private val moneyFormatter: Formatter<Money>,
  private val percentageFormatter: Formatter<Percentage>,
  private val res: Res
) {
  fun format(fixed: Money, percentage: Percentage): CharSequence =
    res.phrase(R.string.rate_format)
        .put("percentage", percentageFormatter.format(percentage))
        .put("fixed", moneyFormatter.format(fixed))
        .format()
}
