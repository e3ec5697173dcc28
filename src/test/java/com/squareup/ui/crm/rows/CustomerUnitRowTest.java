/*
 * Checks that CustomerUnitRow.getViewDataFromContact builds view data from a contact and that
 * setViewData binds it to the row. Contacts are built with an optional given name, surname, phone
 * and e-mail. The phone helper formats a number by putting its first three characters in
 * parentheses and accepts every input as valid. The view data should join the phone and e-mail and
 * take initials from the names, or fall back to default strings for an unnamed contact. The bound
 * row should then hide its contact line and initials and show a checked circle.
 */
package com.squareup.ui.crm.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.squareup.marin.widgets.MarinCheckBox;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.util.Res;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer's row in the customer lists: name, contact line, initials or check circle. */
@RunWith(RobolectricTestRunner.class)
public class CustomerUnitRowTest {
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  private final PhoneNumberHelper phones = new PhoneNumberHelper() {
    @Override public String format(String rawText) {
      // For example, 5551234 becomes (555) 1234.
      return "(" + rawText.substring(0, 3) + ") " + rawText.substring(3);
    }

    @Override public boolean isValid(String input) {
      return true;
    }
  };

  private static Contact contact(String first, String last, String phone, String email) {
    return new Contact.Builder().contact_token("c1")
        .profile(new CustomerProfile.Builder().given_name(first).surname(last)
            .phone_number(phone).email_address(email).build())
        .build();
  }

  @Test public void viewDataNamesTheCustomerAndJoinsPhoneAndEmail() {
    CustomerUnitRow.ViewData data = CustomerUnitRow.getViewDataFromContact(
        contact("ada", "lovelace", "5551234", "ada@example.com"), 0, res, phones, Locale.US,
        false, false);
    assertEquals("ada lovelace", data.name);
    // The phone and e-mail are joined with a middle dot, phone first.
    assertEquals("(555) 1234 · ada@example.com", data.contactInfo);
    assertEquals("AL", data.initialCircleString);
    assertFalse(data.initialCircleItalic);

    CustomerUnitRow.ViewData emailOnly = CustomerUnitRow.getViewDataFromContact(
        contact("ada", null, null, "ada@example.com"), 0, res, phones, Locale.US, false, false);
    assertEquals("ada@example.com", emailOnly.contactInfo);
    assertEquals("A", emailOnly.initialCircleString);
  }

  @Test public void unnamedCustomerGetsTheDefaultsAndNoContactLine() {
    CustomerUnitRow.ViewData data = CustomerUnitRow.getViewDataFromContact(
        contact(null, null, null, null), 3, res, phones, Locale.US, true, true);
    assertEquals(res.getString(R.string.crm_contact_default_display_name), data.name);
    // With no phone or e-mail the contact line is null, and the bound row hides that view.
    assertNull(data.contactInfo);
    assertEquals(res.getString(R.string.crm_contact_default_display_initials),
        data.initialCircleString);
    assertTrue(data.initialCircleItalic);

    // Binds the data to a real row so the visibility of each part can be checked.
    CustomerUnitRow row = new CustomerUnitRow(RuntimeEnvironment.getApplication());
    row.setViewData(data);
    assertEquals(View.GONE, row.findViewById(R.id.crm_customer_contact_info).getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.crm_customer_initial_circle).getVisibility());
    MarinCheckBox check = row.findViewById(R.id.crm_customer_check_circle);
    assertEquals(View.VISIBLE, check.getVisibility());
    assertTrue(check.isChecked());
    assertEquals(data.name,
        ((TextView) row.findViewById(R.id.crm_customer_display_name)).getText().toString());
  }
}
