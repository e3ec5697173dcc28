/*
 * Builds the settings with the account status supplied through a lambda that reads a mutable
 * field, and with in-memory settings for the two limits. The test can then change the server's
 * answer and the stored value between reads. Every argument the limits don't need is null or a
 * fixed stub.
 */
package com.squareup.tickets;

import static org.junit.Assert.assertEquals;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.OpenTickets;
import com.squareup.settings.LocalSetting;
import org.junit.Test;

/** The ticket group and template limits: the value stored here, else the server's, else 100. */
public class RealOpenTicketsSettingsTest {
  private final MemorySetting groups = new MemorySetting();
  private final MemorySetting templates = new MemorySetting();
  /**
   * Reassigned mid-test; the supplier lambda reads whatever value the field holds at each call.
   */
  private AccountStatusResponse status = new AccountStatusResponse.Builder().build();

  /**
   * The fourth argument supplies the status, and the last two carry the group and template limits;
   * the lambda returning false and the unnamed MemorySetting fill other slots.
   */
  private final RealOpenTicketsSettings settings = new RealOpenTicketsSettings(null, null, null,
      () -> status, null, null, null, null, null, () -> false, new MemorySetting(), groups,
      templates);

  @Test public void limitsComeFromTheDeviceThenTheServerThenTheDefault() {
    assertEquals(100, settings.getMaxTicketGroupCount());
    assertEquals(100, settings.getMaxTicketTemplatesPerGroup());

    status = new AccountStatusResponse.Builder().open_tickets(
        new OpenTickets.Builder().ticket_groups_max(20).ticket_templates_per_group_max(30).build())
        .build();
    assertEquals(20, settings.getMaxTicketGroupCount());
    assertEquals(30, settings.getMaxTicketTemplatesPerGroup());

    // Storing 5 overrides the server's 20 for groups only; templates still read 30 from the
    // server.
    settings.setMaxTicketGroupCount(5);
    assertEquals(5, settings.getMaxTicketGroupCount());
    assertEquals(30, settings.getMaxTicketTemplatesPerGroup());
  }

  /**
   * An in-memory setting: get() returns null until set, get(default) falls back to the default
   * while nothing is stored, and remove clears the value.
   */
  private static class MemorySetting implements LocalSetting<Integer> {
    private Integer value;

    @Override public Integer get() {
      return value;
    }

    @Override public Integer get(Integer defaultValue) {
      return value != null ? value : defaultValue;
    }

    @Override public void set(Integer value) {
      this.value = value;
    }

    @Override public void remove() {
      value = null;
    }
  }
}
