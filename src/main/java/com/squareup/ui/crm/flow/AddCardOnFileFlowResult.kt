package com.squareup.ui.crm.flow

import com.squareup.protos.client.rolodex.Contact
import shadow.flow.History

/**
 * What the add card on file flow ends with: the contact that got the card, the flow's save-card
 * state, and the history change that takes the flow's screens away.
 */
data class AddCardOnFileFlowResult(
  val contact: Contact,
  val state: SaveCardSharedState,
  val historyFunc: (History.Builder) -> History.Builder
)
