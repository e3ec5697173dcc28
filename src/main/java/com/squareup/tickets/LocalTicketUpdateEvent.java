/*
 * Records one change to a locally stored ticket as an event type plus the ticket before and after
 * it, and answers questions about that change. The static factories fix which sides may be null:
 * CREATED has no previous ticket, DELETED has no current one, UNLOCKED may lack a current one, and
 * UPDATED needs both. Each predicate tests the event type before it touches a ticket, which keeps
 * the null sides from being dereferenced. Events compare by value over all three fields.
 */
package com.squareup.tickets;

import com.squareup.api.items.TicketGroup;
import com.squareup.protos.client.bills.Cart;
import com.squareup.util.Preconditions;

/** Describes a change to a locally stored ticket. */
public class LocalTicketUpdateEvent {
  public static LocalTicketUpdateEvent forCreate(OpenTicket created) {
    Preconditions.nonNull(created, "Created ticket not present but required by CREATED event.");
    return new LocalTicketUpdateEvent(EventType.CREATED, null, created);
  }

  public static LocalTicketUpdateEvent forUpdate(OpenTicket before, OpenTicket after) {
    Preconditions.nonNull(before, "Local ticket not present but required by UPDATED event.");
    Preconditions.nonNull(after, "Updated ticket not present but required by UPDATED event.");
    return new LocalTicketUpdateEvent(EventType.UPDATED, before, after);
  }

  public static LocalTicketUpdateEvent forDelete(OpenTicket deleted) {
    Preconditions.nonNull(deleted, "Local ticket not present but required by DELETED event.");
    return new LocalTicketUpdateEvent(EventType.DELETED, deleted, null);
  }

  /**
   * Only the previous ticket is required; after may be null, which the null-checking getters below
   * tolerate.
   */
  public static LocalTicketUpdateEvent forUnlock(OpenTicket before, OpenTicket after) {
    Preconditions.nonNull(before, "Local ticket not present but required by UNLOCKED event.");
    return new LocalTicketUpdateEvent(EventType.UNLOCKED, before, after);
  }

  public enum EventType { CREATED, UPDATED, DELETED, UNLOCKED }

  private final EventType eventType;
  private final OpenTicket previousTicket;
  private final OpenTicket currentTicket;

  /** Use one of the factories. */
  private LocalTicketUpdateEvent(EventType eventType, OpenTicket previousTicket,
      OpenTicket currentTicket) {
    this.eventType = eventType;
    this.previousTicket = previousTicket;
    this.currentTicket = currentTicket;
  }

  /** The ticket was created as an open ticket. */
  public boolean isOpenedByUpdate() {
    // currentTicket is non-null here, because only forCreate produces CREATED and it rejects null.
    return eventType == EventType.CREATED && !currentTicket.isClosed();
  }

  /** An open ticket was closed by this update. */
  public boolean isClosedByUpdate() {
    // Both tickets are non-null for UPDATED; a ticket already closed before the update does not
    // count as closed by it.
    return eventType == EventType.UPDATED && !previousTicket.isClosed() && currentTicket.isClosed();
  }

  /**
   * An open predefined ticket became a non-predefined (custom) ticket while staying open.
   */
  public boolean isConvertedToCustomTicketByUpdate() {
    return eventType == EventType.UPDATED && !previousTicket.isClosed() && wasPredefinedTicket()
        && !currentTicket.isClosed() && !isPredefinedTicket();
  }

  /**
   * The ticket was moved from one group to another, including into a group when not previously
   * in a group, or out of a group when not currently in a group.
   *
   * <p>Only reported when the ticket stays open across the update.
   */
  public boolean isGroupChangedByUpdate() {
    // Bailing out unless the update keeps the ticket open also guarantees that both tickets are
    // non-null below.
    if (eventType != EventType.UPDATED || previousTicket.isClosed() || currentTicket.isClosed()) {
      return false;
    }
    String prevId;
    String nextId;
    // Group ids come from the predefined ticket's ticket_group, so a ticket with no predefined
    // ticket or no group yields null.
    Cart.FeatureDetails.OpenTicket.PredefinedTicket predefined = previousTicket.getPredefinedTicket();
    TicketGroup group = predefined != null ? predefined.ticket_group : null;
    prevId = group != null ? group.id : null;

    predefined = currentTicket.getPredefinedTicket();
    group = predefined != null ? predefined.ticket_group : null;
    nextId = group != null ? group.id : null;

    // Null-aware comparison: null to "g1" and "g1" to null both count as changes, while null to
    // null and "g1" to "g1" do not.
    if (prevId != null) {
      return !prevId.equals(nextId);
    } else {
      return nextId != null;
    }
  }

  /** The ticket was deleted. */
  public boolean isDeletedByUpdate() {
    return eventType == EventType.DELETED;
  }

  /** The ticket was unlocked. */
  public boolean isUnlockedByUpdate() {
    return eventType == EventType.UNLOCKED;
  }

  public boolean isPredefinedTicket() {
    // Null-safe because DELETED events, and possibly UNLOCKED ones, carry no current ticket.
    return currentTicket == null ? false : currentTicket.isPredefinedTicket();
  }

  public boolean wasPredefinedTicket() {
    return previousTicket == null ? false : previousTicket.isPredefinedTicket();
  }

  /**
   * Unlike isGroupChangedByUpdate, these two getters read the ticket's own getGroupId() and return
   * null for a missing side.
   */
  public String getPreviousGroupId() {
    return previousTicket != null ? previousTicket.getGroupId() : null;
  }

  public String getCurrentGroupId() {
    return currentTicket != null ? currentTicket.getGroupId() : null;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    LocalTicketUpdateEvent that = (LocalTicketUpdateEvent) o;

    if (eventType != that.eventType) return false;
    if (previousTicket != null ? !previousTicket.equals(that.previousTicket) : that.previousTicket != null) {
      return false;
    }
    return currentTicket != null ? currentTicket.equals(that.currentTicket) : that.currentTicket == null;

  }

  @Override public int hashCode() {
    // Mixes the three fields with multiplier 31 and uses 0 for a null ticket, matching the null
    // handling in equals.
    int result = eventType.hashCode();
    result = 31 * result + (previousTicket != null ? previousTicket.hashCode() : 0);
    result = 31 * result + (currentTicket != null ? currentTicket.hashCode() : 0);
    return result;
  }
}
