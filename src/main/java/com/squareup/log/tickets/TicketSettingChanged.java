/*
 * Action event for an open-tickets setting that was switched on or off. The private constructor
 * forces callers through the three factory methods, each of which fixes the setting's label text.
 */
package com.squareup.log.tickets;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** An open tickets setting turned on or off, with which setting it was. */
public class TicketSettingChanged extends ActionEvent {
  public final String setting;
  public final boolean enabled;

  /**
   * Private, so the setting label can only be one of the fixed strings below.
   */
  private TicketSettingChanged(String setting, boolean enabled) {
    super(RegisterActionName.OPEN_TICKETS_SETTING_CHANGED);
    this.setting = setting;
    this.enabled = enabled;
  }

  public static TicketSettingChanged openTicketsEnabled(boolean enabled) {
    return new TicketSettingChanged("Open Tickets", enabled);
  }

  public static TicketSettingChanged predefinedTicketsEnabled(boolean enabled) {
    return new TicketSettingChanged("Predefined Tickets", enabled);
  }

  public static TicketSettingChanged openTicketsAsHomeScreenEnabled(boolean enabled) {
    return new TicketSettingChanged("Open Tickets As Home Screen", enabled);
  }
}
