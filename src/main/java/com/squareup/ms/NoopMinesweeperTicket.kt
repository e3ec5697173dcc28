/*
 * Ticket store that holds nothing: both reads return null and setTicket discards its argument.
 */
package com.squareup.ms

import com.squareup.protos.client.flipper.SealedTicket

internal object NoopMinesweeperTicket : MinesweeperTicket {
  override fun getTicket(): SealedTicket? = null

  @Throws(InterruptedException::class)
  override fun getFreshTicket(): ByteArray? = null

  override fun setTicket(newTicket: SealedTicket) {}
}
