/*
 * Builds a NohoRow in a live activity and reads its child views by id to see what each setter
 * shows. It then calls the Kotlin top-level helpers in NohoRowKtKt on the row's label. The value
 * and accessory start out GONE and appear once set. The textIcon view exists only while a text
 * icon is set.
 */
package com.squareup.noho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.squareup.sdk.reader.api.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The unified row: what it shows for its label, value, accessory and icon, and its label helpers. */
@RunWith(RobolectricTestRunner.class)
public class NohoRowTest {
  @Test public void showsLabelValueAccessoryAndIcon() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    NohoRow row = new NohoRow(activity);
    TextView value = row.findViewById(R.id.value);
    // A fresh row hides both the value and the accessory.
    assertEquals(View.GONE, value.getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.accessory).getVisibility());

    row.setLabel("Customer groups");
    row.setValue("Regulars, VIP");
    row.setAccessory(AccessoryType.DISCLOSURE);
    row.setIcon(new NohoRow.Icon.TextIcon("CG", Color.BLUE));
    assertEquals("Customer groups", ((TextView) row.findViewById(R.id.label)).getText().toString());
    assertEquals(View.VISIBLE, value.getVisibility());
    assertEquals("Regulars, VIP", value.getText().toString());
    assertEquals(View.VISIBLE, row.findViewById(R.id.accessory).getVisibility());
    assertEquals("CG", ((TextView) row.findViewById(R.id.textIcon)).getText().toString());

    // Clearing the icon removes the textIcon view instead of hiding it, so the lookup returns
    // null.
    row.setIcon(null);
    assertNull(row.findViewById(R.id.textIcon));
  }

  @Test public void labelHelpersKeepTheOtherSettings() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    NohoRow row = new NohoRow(activity);
    TextView label = row.findViewById(R.id.label);
    // Ellipsizing is set to START first, to see whether the helper keeps it.
    label.setEllipsize(TextUtils.TruncateAt.START);
    // With a null argument, singleLineLabel limits the label to one line but keeps the existing
    // ellipsize.
    NohoRowKtKt.singleLineLabel(row, null);
    assertEquals(1, label.getMaxLines());
    assertEquals(TextUtils.TruncateAt.START, label.getEllipsize());
    // A non-null argument replaces the ellipsize.
    NohoRowKtKt.singleLineLabel(row, TextUtils.TruncateAt.END);
    assertEquals(TextUtils.TruncateAt.END, label.getEllipsize());

    label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    // Only the vertical bits are replaced: TOP becomes BOTTOM while CENTER_HORIZONTAL stays.
    NohoRowKtKt.setVerticalGravity(label, Gravity.BOTTOM);
    assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, label.getGravity());
  }
}
