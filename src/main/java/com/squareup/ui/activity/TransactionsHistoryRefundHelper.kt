package com.squareup.ui.activity

/** The refund flow's hooks as the transactions history of the activity applet takes them. */
abstract class TransactionsHistoryRefundHelper : SalesHistoryRefundHelper()
