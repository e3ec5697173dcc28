/*
 * Catalog ticket group view over a TicketGroup message, with factories that either generate a new
 * id or wrap an existing message under its own id. Getters fill in defaults for name, naming
 * method and ordinal, and sorting uses the padded ordinal followed by the name.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemModifierList;
import com.squareup.api.items.TicketGroup;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.Queries;

import shadow.com.squareup.wire.Wire;

public final class CatalogTicketGroup extends CatalogObject<TicketGroup> {
  /**
   * Generates a new wrapper id and copies it into the ticket group's id so the two stay equal.
   */
  public static CatalogTicketGroup create(
      String name, TicketGroup.NamingMethod namingMethod, int ordinal) {
    ObjectWrapper.Builder wrapper = CatalogObjectType.TICKET_GROUP.createWrapper();

    TicketGroup ticketGroup = new TicketGroup.Builder()
        .id(wrapper.object_id.id)
        .name(name)
        .naming_method(namingMethod)
        .ordinal(ordinal)
        .build();

    wrapper.ticket_group(ticketGroup);
    return new CatalogTicketGroup(wrapper.build());
  }

  public static CatalogTicketGroup create(TicketGroup ticketGroup) {
    // Uses the message's own id as the wrapper id, so that id should be set.
    return new CatalogTicketGroup(
        CatalogObjectType.TICKET_GROUP.wrapObjectMessage(ticketGroup.id, ticketGroup));
  }

  public CatalogTicketGroup(ObjectWrapper backingObject) {
    super(backingObject);
  }

  @Override public String getSortText() {
    // Re-use fixedLengthOrdinal from Queries.
    return Queries.fixedLengthOrdinal(getOrdinal()) + getName();
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public TicketGroup.NamingMethod getNamingMethod() {
    return Wire.get(object().naming_method, TicketGroup.DEFAULT_NAMING_METHOD);
  }

  public int getOrdinal() {
    // The fallback for an unset ordinal is ItemModifierList.DEFAULT_ORDINAL.
    return Wire.get(object().ordinal, ItemModifierList.DEFAULT_ORDINAL);
  }

  @Override public String toString() {
    return String.format("%s{id=%s, name=%s, naming_method=%s, ordinal=%d}",
        getClass().getSimpleName(), getId(), getName(), getNamingMethod().toString(), getOrdinal());
  }
}
