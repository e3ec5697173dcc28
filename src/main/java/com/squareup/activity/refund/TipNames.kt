package com.squareup.activity.refund

import com.squareup.billhistory.model.TenderHistory
import com.squareup.protos.client.bills.GetResidualBillResponse.ResidualTender
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res

/** The line of a tender's tip in a refund: "Tip (Visa 1234)". */
internal fun tipName(
  residualTender: ResidualTender,
  res: Res
): String = res.phrase(R.string.refund_tip)
    .put("tender", TenderHistory.fromTender(residualTender.tender, null, null, null, null)
        .getDescription(res))
    .format()
    .toString()
