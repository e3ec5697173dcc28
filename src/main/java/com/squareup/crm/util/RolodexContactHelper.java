package com.squareup.crm.util;

import com.squareup.crm.RolodexProtoHelper;
import com.squareup.crm.model.ContactAttribute;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.AttributeSchema.Attribute;
import com.squareup.protos.client.rolodex.AttributeSchema.AttributeDefinition;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ContactSet;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.protos.client.rolodex.Note;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Reads the customer directory's contacts and their attributes. Where {@link RolodexProtoHelper}
 * already does the same work, it is called.
 */
public final class RolodexContactHelper {
  private RolodexContactHelper() {
  }

  /** The contact's email address, or null when its profile has none. */
  public static String getEmail(Contact contact) {
    return contact.profile == null ? null : contact.profile.email_address;
  }

  /** The contact with its email address set. */
  public static Contact withEmail(Contact contact, String email) {
    return com.squareup.crm.RolodexProtoHelper.setEmail(contact, email);
  }

  /**
   * The contact with the name and e-mail typed while saving a card for it (its display name
   * follows the new name).
   */
  public static Contact withUpdatedProfileFromState(Contact contact,
      com.squareup.ui.crm.flow.SaveCardSharedState state) {
    Contact named = com.squareup.crm.RolodexProtoHelper.setLastName(
        com.squareup.crm.RolodexProtoHelper.setFirstName(contact, state.firstName),
        state.lastName);
    return withEmail(named, state.email);
  }

  /** The contact with an instrument on file added after the ones it holds. */
  public static Contact withAddedInstrument(Contact contact,
      com.squareup.protos.client.instruments.InstrumentSummary instrument) {
    List<com.squareup.protos.client.instruments.InstrumentSummary> instruments =
        new ArrayList<>(contact.instruments_on_file);
    instruments.add(instrument);
    return contact.newBuilder().instruments_on_file(instruments).build();
  }

  /** The contact's phone number, or null when its profile has none. */
  public static String getPhone(Contact contact) {
    return contact.profile == null ? null : contact.profile.phone_number;
  }

  /** The buyer of a bill as the cart carries them: the contact's token and name, and cards. */
  public static Cart.FeatureDetails.BuyerInfo toBuyerInfo(Contact contact,
      List<Cart.FeatureDetails.InstrumentDetails> instruments) {
    Cart.FeatureDetails.BuyerInfo.Builder buyer = new Cart.FeatureDetails.BuyerInfo.Builder()
        .available_instrument_details(
            instruments == null ? Collections.emptyList() : instruments);
    if (contact != null) {
      buyer.customer_id(contact.contact_token)
          .display_details(new Cart.FeatureDetails.BuyerInfo.DisplayDetails.Builder()
              .display_name(contact.display_name)
              .phone_token(contact.phone_token)
              .build());
    }
    return buyer.build();
  }

  /** An attribute builder with the key, name, visibility and type of the definition. */
  public static Attribute.Builder toAttributeBuilder(AttributeDefinition attributeDefinition) {
    return RolodexProtoHelper.toAttributeBuilder(attributeDefinition);
  }

  public static String getFirstName(Contact contact) {
    return RolodexProtoHelper.getFirstName(contact);
  }

  public static String getLastName(Contact contact) {
    return RolodexProtoHelper.getLastName(contact);
  }

  /** The contact's first and last name, or the default customer name when it has neither. */
  public static String getFullName(Contact contact, Res res) {
    return RolodexProtoHelper.getContactFullName(contact, res, true);
  }

  /** The contact's first and last name, or null when it has neither. */
  public static String getFullNameOrNull(Contact contact, Res res) {
    return RolodexProtoHelper.getContactFullName(contact, res, false);
  }

  /** The contacts chosen from a list: see {@link RolodexProtoHelper#buildContactSet}. */
  public static ContactSet buildContactSet(boolean isCallReturn, String groupToken,
      int totalContacts, Collection<String> contactTokens) {
    return RolodexProtoHelper.buildContactSet(isCallReturn, groupToken, totalContacts,
        contactTokens);
  }

  /** The contact's loyalty account token, or "" when it has none. */
  public static String getLoyaltyTokenForContact(Contact contact) {
    return RolodexProtoHelper.getLoyaltyTokenForContact(contact);
  }

  /** The contact with the note added first. */
  public static Contact withAddedNote(Contact contact, Note note) {
    return RolodexProtoHelper.addNoteToContact(contact, note);
  }

  /** The contact with the note of the same token replaced by this one. */
  public static Contact withUpdatedNote(Contact contact, Note note) {
    return RolodexProtoHelper.updateNoteForContact(contact, note);
  }

  /** The contact without the note of this token. */
  public static Contact withRemovedNote(Contact contact, String noteToken) {
    return RolodexProtoHelper.removeNoteFromContact(contact, noteToken);
  }

  /** A new contact named (or e-mailed, or phoned) as the search term, in the group if given. */
  public static Contact newContactFromSearchTermOrGroup(String searchTerm, Group group) {
    return RolodexProtoHelper.newContactFromSearchTermOrGroup(searchTerm, group);
  }

  /** The contact's display name, or its e-mail or phone; null when it has none. */
  public static String getDisplayNameOrNull(Contact contact) {
    return RolodexProtoHelper.getDisplayNameOrNull(contact);
  }

  /** The contact's display name, or its e-mail or phone; never empty. */
  public static String getNonEmptyDisplayName(Contact contact) {
    return RolodexProtoHelper.getNonEmptyDisplayName(contact);
  }

  /**
   * The contact's fields in the order of the merchant's schema, one a key of
   * {@code attribute_keys_in_order} whose definition is shown in profiles; a field the contact has
   * no value for comes without one.
   */
  public static List<ContactAttribute> getOrderedAttributes(Contact contact,
      AttributeSchema schema) {
    List<ContactAttribute> ordered = new ArrayList<>();
    for (String key : schema.attribute_keys_in_order) {
      AttributeDefinition definition = null;
      for (AttributeDefinition candidate : schema.attribute_definitions) {
        if (key.equals(candidate.key)) definition = candidate;
      }
      if (definition == null || Boolean.FALSE.equals(definition.is_visible_in_profile)) continue;

      Attribute attribute = null;
      for (Attribute candidate : contact.attributes) {
        if (key.equals(candidate.key)) attribute = candidate;
      }
      if (attribute == null) {
        attribute = new Attribute.Builder()
            .key(key)
            .name(definition.name == null ? "" : definition.name)
            .type(definition.type)
            .is_visible_in_profile(definition.is_visible_in_profile)
            .build();
      }
      ContactAttribute contactAttribute =
          RolodexAttributeHelperKt.extractContactAttribute(contact, attribute, definition);
      if (contactAttribute != null) ordered.add(contactAttribute);
    }
    return ordered;
  }
}
