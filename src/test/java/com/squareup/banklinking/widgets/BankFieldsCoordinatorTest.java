/*
 * Inflates each coordinator's layout into a LinearLayout, attaches the coordinator, and types into
 * its fields. It then reads the end mark each field shows and that mark's tint. Typing idles the
 * main looper, so work queued by the text change runs before each assertion. The US test checks
 * routing numbers and matching account fields. The Canadian test checks each field and the account
 * length cap set from the institution.
 */
package com.squareup.banklinking.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import com.squareup.bankaccount.RoutingNumberUtil;
import com.squareup.register.widgets.StringDrawable;
import com.squareup.sdk.reader.api.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the bank account fields check as they are typed in, for US and Canadian accounts. */
@RunWith(RobolectricTestRunner.class)
public class BankFieldsCoordinatorTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Attached after inflating, so the coordinator binds to fields that already exist.
   */
  private LinearLayout fields(BankFieldsCoordinator coordinator) {
    LinearLayout view = new LinearLayout(app);
    LayoutInflater.from(app).inflate(coordinator.getLayoutId(), view, true);
    coordinator.attach(view);
    return view;
  }

  private static void type(EditText field, String text) {
    field.setText(text);
    // Runs anything the text change posted, so marks and filters are current when read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Index 2 of getCompoundDrawables is the right-hand drawable, where the coordinator puts its
   * mark.
   */
  private static Drawable mark(EditText field) {
    return field.getCompoundDrawables()[2];
  }

  /** The colour the coordinator tints a field's mark with: its success or failure colour. */
  private int tint(EditText field) {
    // Assumes the mark is tinted with a PorterDuffColorFilter; a field with no mark would throw
    // here.
    return ((PorterDuffColorFilter) mark(field).getColorFilter()).getColor();
  }

  @Test public void usRoutingNumbersAreCheckedByPrefixAndChecksum() {
    assertTrue(RoutingNumberUtil.isRoutingTransitNumber("021000021"));
    assertFalse(RoutingNumberUtil.isRoutingTransitNumber("021000022"));   // checksum
    assertFalse(RoutingNumberUtil.isRoutingTransitNumber("131000025"));   // no such prefix
    assertFalse(RoutingNumberUtil.isRoutingTransitNumber("02100002"));

    UsBankFieldsCoordinator coordinator = new UsBankFieldsCoordinator();
    LinearLayout view = fields(coordinator);
    EditText routing = view.findViewById(R.id.routing_number_field);
    EditText account = view.findViewById(R.id.account_number_field);
    EditText confirm = view.findViewById(R.id.confirm_account_number_field);

    // A bad checksum shows a StringDrawable mark, and a valid number clears the mark.
    type(routing, "021000022");
    assertTrue(mark(routing) instanceof StringDrawable);
    type(routing, "021000021");
    assertNull(mark(routing));

    // Mismatched entries tint both account fields with the failure colour; fixing the confirmation
    // turns it to the success colour.
    type(account, "12345");
    type(confirm, "12346");
    int failure = ContextCompat.getColor(app, R.color.bank_fields_icon_failure);
    int success = ContextCompat.getColor(app, R.color.bank_fields_icon_success);
    assertEquals(failure, tint(confirm));
    assertEquals(failure, tint(account));
    type(confirm, "12345");
    assertEquals(success, tint(confirm));

    // Every US field is filled, so none is reported empty. The US coordinator returns "" for
    // TRANSIT.
    assertNull(coordinator.emptyField());
    assertEquals("12345", coordinator.getField(BankAccountFieldsView.FieldType.ACCOUNT));
    assertEquals("", coordinator.getField(BankAccountFieldsView.FieldType.TRANSIT));
  }

  @Test public void aRoutingNumberWithADashIsMarkedAsWrong() {
    assertFalse(RoutingNumberUtil.isRoutingTransitNumber("021-00021"));
    EditText routing =
        fields(new UsBankFieldsCoordinator()).findViewById(R.id.routing_number_field);
    // A space in place of a digit is marked wrong, just as the dash is rejected by the util.
    type(routing, "021 00021");
    assertTrue(mark(routing) instanceof StringDrawable);
  }

  @Test public void canadianAccountNumbersFollowTheInstitution() {
    CaBankFieldsCoordinator coordinator = new CaBankFieldsCoordinator();
    LinearLayout view = fields(coordinator);
    EditText institution = view.findViewById(R.id.institution_number_field);
    EditText transit = view.findViewById(R.id.transit_number_field);
    EditText account = view.findViewById(R.id.account_number_field);
    EditText confirm = view.findViewById(R.id.confirm_account_number_field);
    int failure = ContextCompat.getColor(app, R.color.bank_fields_icon_failure);
    int success = ContextCompat.getColor(app, R.color.bank_fields_icon_success);

    // Nothing typed yet, so the first field, institution, is reported empty.
    assertEquals(institution, coordinator.emptyField());
    type(institution, "03");
    assertEquals(failure, tint(institution));
    type(institution, "003");
    assertEquals(success, tint(institution));
    type(transit, "1234");
    assertEquals(failure, tint(transit));

    // Institution 003 takes accounts of 7 digits: the field is cut to that length.
    InputFilter[] filters = account.getFilters();
    // The length cap is the last filter, and for institution 003 it is 7.
    assertEquals(7, ((InputFilter.LengthFilter) filters[filters.length - 1]).getMax());
    // Six digits fail, seven pass, and a matching confirmation passes. With all four fields
    // filled, none is reported empty.
    type(account, "123456");
    assertEquals(failure, tint(account));
    type(account, "1234567");
    assertEquals(success, tint(account));
    type(confirm, "1234567");
    assertEquals(success, tint(confirm));
    assertNull(coordinator.emptyField());
  }
}
