/*
 * A closed set of messaging screen states: ready with issue fields, disallowed with display text,
 * or unable to load.
 */
package com.squareup.ui.help

import com.squareup.protos.messagehub.service.CustomIssueField

sealed class MessagingViewState {
  data class Ready(val customIssueFields: List<CustomIssueField>) : MessagingViewState()
  data class Disallowed(
      val title: String,
      val helpTipTitle: String,
      val helpTipSubtitle: String
  ) : MessagingViewState()

  object UnableToLoad : MessagingViewState()
}
