/*
 * Wraps the buyer-checkout launcher and renderer as a V2 workflow. States are saved with
 * toSnapshot and restored by decoding the snapshot bytes with fromSnapshot.
 */
package com.squareup.buyercheckout

import javax.inject.Inject
import shadow.com.squareup.workflow.legacyintegration.asV2Workflow

class RealBuyerCheckoutV2Workflow
@Inject constructor(
  buyerCheckoutLauncher: BuyerCheckoutLauncher,
  buyerCheckoutRenderer: BuyerCheckoutRenderer
) : BuyerCheckoutV2Workflow {
  private val workflow = buyerCheckoutLauncher.asV2Workflow(
      buyerCheckoutRenderer,
      BuyerCheckoutState::toSnapshot,
      { BuyerCheckoutState.fromSnapshot(it.bytes) }
  )

  override fun asStatefulWorkflow() = workflow
}
