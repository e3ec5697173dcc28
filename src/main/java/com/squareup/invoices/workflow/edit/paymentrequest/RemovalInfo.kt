package com.squareup.invoices.workflow.edit.paymentrequest

/** Whether and how a deposit can be removed; the screen that reads it is not in the tree yet. */
class RemovalInfo
