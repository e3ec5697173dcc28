package com.squareup.ui.crm.flow

import com.squareup.protos.client.rolodex.Contact
import shadow.flow.History

/**
 * Encapsulates working state of add card on file workflow.
 *
 * @param contact Which contact is getting the new card.
 * @param state Common entry & completion state for the workflow.
 * @param historyFunc A function performing any History changes necessary to return to the previous
 * screens.
 */
data class AddCardOnFileWorkflowResult(
  val contact: Contact,
  val state: SaveCardSharedState,
  val historyFunc: (History.Builder) -> History.Builder
)
