/*
 * Catalog ticket template view over a TicketTemplate message that references one ticket group by
 * ObjectId. All creation paths meet in doCreate, which copies the wrapper's id into the template.
 * The template reports that group reference as its only relation and TICKET_GROUP as its only
 * referent type, so the catalog can link the two objects.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.TicketTemplate;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.Queries;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

public final class CatalogTicketTemplate extends CatalogObject<TicketTemplate> {
  public static CatalogTicketTemplate create(String name, int ordinal, ObjectId ticketGroup) {
    ObjectWrapper.Builder wrapper = CatalogObjectType.TICKET_TEMPLATE.createWrapper();
    return doCreate(wrapper, name, ordinal, ticketGroup);
  }

  public static CatalogTicketTemplate create(TicketTemplate ticketTemplate) {
    return new CatalogTicketTemplate(
        CatalogObjectType.TICKET_TEMPLATE.wrapObjectMessage(ticketTemplate.id, ticketTemplate));
  }

  /**
   * Makes a ticket group wrapper for ticketGroupId only to get its ObjectId; the group object
   * itself is discarded.
   */
  public static CatalogTicketTemplate createForTest(
      String id, String name, int ordinal, String ticketGroupId) {
    ObjectWrapper.Builder wrapper = CatalogObjectType.TICKET_TEMPLATE.createWrapper(id);
    ObjectWrapper.Builder ticketGroupWrapper = CatalogObjectType.TICKET_GROUP.createWrapper(ticketGroupId);
    return doCreate(wrapper, name, ordinal, ticketGroupWrapper.object_id);
  }

  /**
   * Takes the template id from the wrapper so the template id and the wrapper id always match.
   */
  private static CatalogTicketTemplate doCreate(
      ObjectWrapper.Builder wrapper, String name, int ordinal, ObjectId ticketGroup) {
    TicketTemplate ticketTemplate = new TicketTemplate.Builder()
        .id(wrapper.object_id.id)
        .name(name)
        .ordinal(ordinal)
        .ticket_group(ticketGroup)
        .build();

    wrapper.ticket_template(ticketTemplate);
    return new CatalogTicketTemplate(wrapper.build());
  }

  public CatalogTicketTemplate(ObjectWrapper backingObject) {
    super(backingObject);
  }

  /**
   * Sorts by ordinal alone, so templates with the same ordinal get identical sort text.
   */
  @Override public String getSortText() {
    // Re-use fixedLengthOrdinal from Queries.
    return Queries.fixedLengthOrdinal(getOrdinal());
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, TicketTemplate.DEFAULT_ORDINAL);
  }

  public String getTicketGroupId() {
    TicketTemplate object = object();
    // Returns an empty string when the group reference or its id is missing.
    return object.ticket_group == null || object.ticket_group.id == null ? "" : object.ticket_group.id;
  }

  @Override public Map<CatalogRelation, List<String>> getRelations() {
    // Always reports one relation, even when the group id is the empty string.
    return Collections.singletonMap(
        CatalogRelation.REF_TICKET_TEMPLATE_TICKET_GROUP, Collections.singletonList(getTicketGroupId()));
  }

  @Override public List<Type> getReferentTypes() {
    return Collections.singletonList(Type.TICKET_GROUP);
  }

  @Override public String toString() {
    return String
        .format("%s{id=%s, name=%s, ordinal=%d, ticket_group_id=%s}", getClass().getSimpleName(), getId(), getName(),
            getOrdinal(), getTicketGroupId());
  }
}
