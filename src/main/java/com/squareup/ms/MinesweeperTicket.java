package com.squareup.ms;

import com.squareup.protos.client.flipper.SealedTicket;

/**
 * The ticket that the Minesweeper service issues and that requests carry as proof of the device
 * checks.
 */
public interface MinesweeperTicket {
  /** The ticket last kept, or null when there is none. */
  SealedTicket getTicket();

  /**
   * Asks Minesweeper for a new ticket and waits until one is kept; returns it encoded, or null when
   * none comes.
   */
  byte[] getFreshTicket() throws InterruptedException;

  void setTicket(SealedTicket newTicket);
}
