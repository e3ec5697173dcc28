/*
 * Shows a read-only text attribute definition in a row. It checks that the row is visible but not
 * focusable and gives null while empty. After setText, the row should give an attribute carrying
 * the definition's key, name and type with the typed text.
 */
package com.squareup.ui.crm.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import com.squareup.protos.client.rolodex.AttributeSchema;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a contact's text attribute: what the row shows, and the attribute it gives back. */
@RunWith(RobolectricTestRunner.class)
public class EditTextAttributeRowTest {
  @Test public void rowGivesBackTheEditedAttributeOrNothingWhenBlank() {
    AttributeSchema.AttributeDefinition definition = new AttributeSchema.AttributeDefinition.Builder()
        .key("nickname").name("Nickname").type(AttributeSchema.Type.TEXT)
        .is_visible_in_profile(true).is_read_only(true).enum_allow_multiple(false).build();
    EditTextAttributeRow row = new EditTextAttributeRow(RuntimeEnvironment.getApplication(), null);
    row.showAttribute(definition, null);

    assertNull(row.getAttribute());
    assertEquals(View.VISIBLE, row.getVisibility());
    // The definition is read-only, and the row comes out not focusable.
    assertFalse(row.isFocusable());

    // setText still fills the row even though it cannot take focus.
    row.setText("Ace");
    AttributeSchema.Attribute attribute = row.getAttribute();
    assertEquals("nickname", attribute.key);
    assertEquals("Nickname", attribute.name);
    assertEquals(AttributeSchema.Type.TEXT, attribute.type);
    assertEquals("Ace", attribute.data.text);
  }
}
