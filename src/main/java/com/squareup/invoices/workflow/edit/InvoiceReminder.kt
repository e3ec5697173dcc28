/*
 * Converts reminder protos into InvoiceReminder.Config and InvoiceReminder.Instance values and
 * back, copying fields one to one; converting a config keeps only its token, days and message.
 */
package com.squareup.invoices.workflow.edit

import com.squareup.protos.client.invoice.InvoiceReminderConfig
import com.squareup.protos.client.invoice.InvoiceReminderInstance

/**
 * Arguments are passed by position, so their order must follow the Instance constructor's
 * parameter order.
 */
fun InvoiceReminderInstance.toReminder() =
  InvoiceReminder.Instance(
      reminder_config_token,
      relative_days,
      custom_message,
      sent_on,
      state,
      token
  )

fun InvoiceReminderConfig.toReminder() =
  InvoiceReminder.Config(
      token,
      relative_days,
      custom_message
  )

fun InvoiceReminder.Config.toProto(): InvoiceReminderConfig =
  InvoiceReminderConfig.Builder()
      .token(configToken)
      .relative_days(relativeDays)
      .custom_message(customMessage)
      .build()

/**
 * The proto's state field is filled from serverState.
 */
fun InvoiceReminder.Instance.toProto(): InvoiceReminderInstance =
  InvoiceReminderInstance.Builder()
      .reminder_config_token(configToken)
      .relative_days(relativeDays)
      .custom_message(customMessage)
      .state(serverState)
      .sent_on(sentOn)
      .token(token)
      .build()
