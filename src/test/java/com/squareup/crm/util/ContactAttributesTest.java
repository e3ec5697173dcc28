/*
 * Checks the Kotlin helpers that write attributes into a contact and read one back through the
 * attribute schema. Built-in attributes such as the name go into the profile, and custom ones go
 * into the contact's attribute list under their schema key. Reading picks the attribute kind from
 * the definition and the schema entry.
 */
package com.squareup.crm.util;

import static org.junit.Assert.assertEquals;

import com.squareup.crm.model.ContactAttribute;
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomNumberAttribute;
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomUnknownAttribute;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import java.util.Arrays;
import org.junit.Test;

/** A contact edited through its attributes, and the attributes read back from it. */
public class ContactAttributesTest {
  @Test public void attributesEditTheProfileAndReplaceCustomOnesByKey() {
    // Starts with no profile and no attributes.
    Contact contact = new Contact.Builder().contact_token("c1").build();

    // The name attribute fills the profile, and the number attribute is added to the list.
    Contact edited = RolodexAttributeHelperKt.withContactAttributes(contact, Arrays.asList(
        new ContactAttribute.NameAttribute("Ada", "Lovelace"),
        new CustomNumberAttribute(visits("3"))));
    // The same key again replaces the attribute instead of adding a second one.
    edited = RolodexAttributeHelperKt.withContactAttribute(edited,
        new CustomNumberAttribute(visits("4")));

    // After the replacement one custom attribute remains, holding the second value "4".
    assertEquals("Ada", edited.profile.given_name);
    assertEquals("Lovelace", edited.profile.surname);
    assertEquals(1, edited.attributes.size());
    assertEquals("4", edited.attributes.get(0).data.number_text);
  }

  @Test public void aMissingEmailReadsAsTheMaskedDefaultOne() {
    // The contact has only a masked e-mail address.
    Contact contact = new Contact.Builder().profile(new CustomerProfile.Builder()
        .masked_email_address("a***@example.com").build()).build();
    AttributeSchema.Attribute email =
        new AttributeSchema.Attribute.Builder().key("default:email_address").name("Email").build();
    AttributeSchema.AttributeDefinition isDefault =
        new AttributeSchema.AttributeDefinition.Builder().is_default(true).enum_allow_multiple(false).build();

    // The default e-mail key reads the masked address, with the flag true.
    assertEquals(new ContactAttribute.EmailAttribute("a***@example.com", true),
        RolodexAttributeHelperKt.extractContactAttribute(contact, email, isDefault));

    // For a non-default definition, a number schema entry comes back as a number attribute
    // wrapping an equal entry, its "7" included, though the contact holds no attributes.
    AttributeSchema.AttributeDefinition custom =
        new AttributeSchema.AttributeDefinition.Builder().is_default(false).enum_allow_multiple(false).build();
    assertEquals(new CustomNumberAttribute(visits("7")), RolodexAttributeHelperKt
        .extractContactAttribute(contact, visits("7"), custom));
  }

  @Test public void aCustomAttributeWithoutTypeReadsAsUnknownAndWritesBackUnchanged() {
    // No type is set, only a key, a name and a fallback value.
    AttributeSchema.Attribute untyped = new AttributeSchema.Attribute.Builder()
        .key("custom:note")
        .name("Note")
        .fallback_value("later")
        .build();
    AttributeSchema.AttributeDefinition custom =
        new AttributeSchema.AttributeDefinition.Builder().is_default(false).enum_allow_multiple(false).build();

    ContactAttribute read = RolodexAttributeHelperKt
        .extractContactAttribute(new Contact.Builder().build(), untyped, custom);

    // The value read is the fallback "later", and writing it back yields an attribute equal to the
    // schema entry.
    assertEquals("later", ((CustomUnknownAttribute) read).getValue());
    assertEquals(untyped, ((CustomUnknownAttribute) read).toAttribute());
  }

  /**
   * Every visits entry shares the key "custom:visits", so two of them count as the same attribute.
   */
  private static AttributeSchema.Attribute visits(String count) {
    return new AttributeSchema.Attribute.Builder()
        .key("custom:visits")
        .name("Visits")
        .type(AttributeSchema.Type.NUMBER)
        .data(new AttributeSchema.Attribute.Data.Builder().number_text(count).build())
        .build();
  }
}
