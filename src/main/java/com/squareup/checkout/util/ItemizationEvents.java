package com.squareup.checkout.util;

import com.squareup.checkout.CartItem;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Itemization.Event;
import com.squareup.protos.client.bills.Itemization.Event.EventType;
import com.squareup.protos.client.bills.Itemization.Event.SplitEventDetails;

import java.util.Date;
import java.util.UUID;

import static com.squareup.checkout.util.ISO8601Dates.tryBuildISO8601Date;
import static com.squareup.protos.client.bills.Itemization.Event.EventType.COMP;
import static com.squareup.protos.client.bills.Itemization.Event.EventType.CREATION;
import static com.squareup.protos.client.bills.Itemization.Event.EventType.DELETE;
import static com.squareup.protos.client.bills.Itemization.Event.EventType.SPLIT;
import static com.squareup.protos.client.bills.Itemization.Event.EventType.UNCOMP;
import static com.squareup.protos.client.bills.Itemization.Event.EventType.VOID;
import static com.squareup.util.Preconditions.nonNull;
import static java.util.Arrays.asList;

/**
 * A collection of utilities for constructing client sided
 * {@link Itemization.Event}s and attaching them to cart items.
 */
public class ItemizationEvents {
  /**
   * Creates a CREATION event
   * @param employee a nullable Employee to prefill creator_details
   * @return An event with the specified details
   */
  public static Itemization.Event creationEvent(Employee employee) {
    return eventBuilder(CREATION, employee)
        .build();
  }

  /**
   * Creates a CREATION event
   *
   * @param employee a nullable Employee to prefill creator_details
   * @param createdAt a Date to prefill created_at
   * @return An event with the specified details
   */
  public static Itemization.Event creationEvent(Employee employee, Date createdAt) {
    // This overwrites the current time that eventBuilder set, so the caller's date wins. Keep this
    // call after eventBuilder.
    return eventBuilder(CREATION, employee)
        .created_at(tryBuildISO8601Date(createdAt))
        .build();
  }

  /**
   * Creates a DELETE event
   * @param employee a nullable Employee to prefill creator_details
   * @return An event with the specified details
   */
  public static Itemization.Event deleteEvent(Employee employee) {
    return eventBuilder(DELETE, employee)
        .build();
  }

  /**
   * Creates a VOID event
   * @param employee a nullable Employee to prefill creator_details
   * @param reason A reason for voiding an item. Should not be null.
   * @return An event with the specified details
   */
  public static Itemization.Event voidEvent(Employee employee, String reason) {
    // The reason goes through nonNull under the label "void-reason", so a null reason is caught
    // here instead of becoming an event with no reason.
    return eventBuilder(VOID, employee)
        .reason(nonNull(reason, "void-reason"))
        .build();
  }

  /**
   * Creates a COMP event
   * @param employee a nullable Employee to prefill creator_details
   * @param reason A reason for comping an item. Should not be null.
   * @return An event with the specified details
   */
  public static Itemization.Event compEvent(Employee employee, String reason) {
    // This uses the same check as voidEvent, labelled "comp-reason". UNCOMP takes no reason.
    return eventBuilder(COMP, employee)
        .reason(nonNull(reason, "comp-reason"))
        .build();
  }

  /**
   * Creates an UNCOMP event
   * @param employee a nullable Employee to prefill creator_details
   * @return An event with the specified details
   */
  public static Itemization.Event uncompEvent(Employee employee) {
    return eventBuilder(UNCOMP, employee)
        .build();
  }

  /**
   * Creates a SPLIT event
   * @param employee a nullable Employee to prefill creator_details
   * @param splitItemA One of the items resulting from a split
   * @param splitItemB Another of the items resulting from a split
   * @return An event with the specified details
   */
  public static Itemization.Event splitEvent(Employee employee, CartItem splitItemA,
      CartItem splitItemB, String sourceTicketClientId) {
    // The event always lists exactly two children in the order A then B. Both point at the same
    // source ticket client id.
    return eventBuilder(SPLIT, employee)
        .split_event_details(new SplitEventDetails.Builder()
            .child_itemization(asList(
                splitChildItemization(splitItemA.idPair, sourceTicketClientId),
                splitChildItemization(splitItemB.idPair, sourceTicketClientId)
            ))
            .build())
        .build();
  }

  /**
   * Adds an event to a CartItem
   */
  public static CartItem itemWithEvent(CartItem cartItem, Itemization.Event event) {
    // The event is added through buildUpon, and the built item is returned. Callers must keep the
    // returned item to see the event.
    return cartItem.buildUpon()
        .addEvent(event)
        .build();
  }

  /**
   * Every event gets a fresh random UUID as its client id and the current time as created_at. A
   * null employee leaves creator_details unset instead of failing.
   */
  private static Event.Builder eventBuilder(EventType eventType, Employee employee) {
    Event.Builder event = new Event.Builder()
        .event_type(eventType)
        .created_at(ISO8601Dates.now())
        .event_id_pair(new IdPair.Builder()
            .client_id(UUID.randomUUID().toString())
            .build());
    if(employee != null) {
      event.creator_details(new CreatorDetails.Builder()
          .employee(employee)
          .build());
    }
    return event;
  }

  /**
   * The ticket id pair carries only the client id that was passed in. The child's own id pair is
   * reused as given.
   */
  private static SplitEventDetails.ChildItemization splitChildItemization(
      IdPair splitItemIdPair, String sourceTicketClientId) {
    return new SplitEventDetails.ChildItemization.Builder()
        .ticket_id_pair(new IdPair.Builder().client_id(sourceTicketClientId).build())
        .child_itemization_id_pair(splitItemIdPair)
        .build();
  }
}
