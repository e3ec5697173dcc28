/*
 * Status screen rendering: a title and the callback run on cancel.
 */
package com.squareup.status

import shadow.com.squareup.workflow.legacy.V2Screen

data class StatusScreen(
  val title: String,
  val onCancel: () -> Unit
) : V2Screen
