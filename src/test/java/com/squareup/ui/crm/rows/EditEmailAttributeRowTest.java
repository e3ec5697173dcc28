/*
 * Shows an e-mail attribute definition in a row, then checks what getAttribute returns for no
 * value, for a typed address with a space inside, and for a field of spaces only.
 */
package com.squareup.ui.crm.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.protos.client.rolodex.AttributeSchema;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a contact's email attribute: typed spaces are dropped, a blank field gives nothing. */
@RunWith(RobolectricTestRunner.class)
public class EditEmailAttributeRowTest {
  @Test public void rowGivesBackTheTypedAddressWithoutSpaces() {
    AttributeSchema.AttributeDefinition definition = new AttributeSchema.AttributeDefinition.Builder()
        .key("email").name("Email").type(AttributeSchema.Type.EMAIL)
        .is_visible_in_profile(true).is_read_only(false).enum_allow_multiple(false).build();
    EditEmailAttributeRow row = new EditEmailAttributeRow(RuntimeEnvironment.getApplication(), null);
    // Showing the definition with a null attribute leaves the field empty, so getAttribute gives
    // null.
    row.showAttribute(definition, null);
    assertNull(row.getAttribute());

    // The space inside the typed text is removed from the returned e-mail.
    row.setText("ann @example.com");
    AttributeSchema.Attribute attribute = row.getAttribute();
    assertEquals("email", attribute.key);
    assertEquals("ann@example.com", attribute.data.email);

    // A field of spaces only counts as blank.
    row.setText("  ");
    assertNull(row.getAttribute());
  }
}
