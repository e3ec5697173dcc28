package com.squareup.ms;

import com.squareup.protos.client.flipper.SealedTicket;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.inject.Provider;

/**
 * Keeps the Minesweeper ticket in memory and in a file of the app's files directory, so that it
 * lasts across starts.
 */
public class RealMinesweeperTicket implements MinesweeperTicket {
  /** How long {@link #getFreshTicket()} waits for Minesweeper to send a new ticket. */
  private static final long FRESH_TICKET_TIMEOUT_MILLIS = 30_000L;

  private final File ticketFile;
  private final Provider<Minesweeper> minesweeperProvider;
  private SealedTicket ticket;
  private boolean loaded;

  public RealMinesweeperTicket(File filesDir, Provider<Minesweeper> minesweeperProvider) {
    this.ticketFile = new File(filesDir, "minesweeper_ticket");
    this.minesweeperProvider = minesweeperProvider;
  }

  @Override public synchronized SealedTicket getTicket() {
    if (!loaded) {
      loaded = true;
      if (ticketFile.exists()) {
        try {
          ticket = SealedTicket.ADAPTER.decode(Files.readAllBytes(ticketFile.toPath()));
        } catch (IOException e) {
          ticket = null;
        }
      }
    }
    return ticket;
  }

  @Override public synchronized byte[] getFreshTicket() throws InterruptedException {
    SealedTicket old = getTicket();
    minesweeperProvider.get().updateTicketAsync();
    long deadline = System.currentTimeMillis() + FRESH_TICKET_TIMEOUT_MILLIS;
    while (ticket == old) {
      long left = deadline - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return ticket == null ? null : SealedTicket.ADAPTER.encode(ticket);
  }

  @Override public synchronized void setTicket(SealedTicket newTicket) {
    ticket = newTicket;
    loaded = true;
    try {
      Files.write(ticketFile.toPath(), SealedTicket.ADAPTER.encode(newTicket));
    } catch (IOException e) {
      // Kept in memory only; the next start asks for a new one.
    }
    notifyAll();
  }
}
