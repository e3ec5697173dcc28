package com.squareup.log.itemizedrefund

import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.event.v1.ActionEvent

/** An itemized refund is sent: the names of the items given back. */
class ItemizedRefundActionEvent(val itemNames: List<String>) :
    ActionEvent(RegisterActionName.REFUND_ITEMIZED_ACTION)
