package com.squareup.tenderpayment

import com.squareup.protos.common.Money

import shadow.com.squareup.workflow.legacy.Screen

object ConfirmChargeCardOnFileDialog {
  /**
   * Constructor is internal, so only this module builds screen data.
   */
  class ScreenData internal constructor(
    /**
     * Amount due for the customer at this time.
     */
    @JvmField val amountDue: Money,
    /**
     * Name of customer on file.
     */
    @JvmField val customerName: String,
    /**
     * Name of brand and last four numbers of the card.
     */
    @JvmField val cardNameAndNumber: String,
    /**
     * Instrument token uniquely identifies card on file
     */
    @JvmField val instrumentToken: String
  )

  /**
   * Events the dialog sends back to its workflow: charge the stored card or decline.
   */
  sealed class Event {
    /**
     * User confirms that they want to charge the card on file.
     *
     * @param tenderedAmount The amount to charge
     * @param instrumentToken Instrument token for the card on file
     */
    class ChargeCardOnFile(
      val tenderedAmount: Money,
      val instrumentToken: String
    ) : Event()

    /**
     * User declines charge for the card on file.
     */
    object DoNotChargeCardOnFile : Event()
  }

  /**
   * Screen key shared by the screen builder and any view factory rendering this dialog.
   */
  @JvmField val KEY = Screen.Key<ScreenData, Event>(ConfirmChargeCardOnFileDialog)
}
