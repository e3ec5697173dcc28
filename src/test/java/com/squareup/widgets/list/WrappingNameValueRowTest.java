/*
 * Builds a WrappingNameValueRow inside a Robolectric activity, once from an attribute set and once
 * in code, and checks the name and value text each row shows.
 */
package com.squareup.widgets.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.squareup.sdk.reader.api.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A name/value row shows its styled name and value, the value as a percentage when styled so. */
@RunWith(RobolectricTestRunner.class)
public class WrappingNameValueRowTest {
  @Test public void percentRowsFormatTheirValue() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The attribute set turns showPercent on, so the value 15 is shown as "15%".
    WrappingNameValueRow percent = new WrappingNameValueRow(activity,
        Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "Tip")
            .addAttribute(R.attr.showPercent, "true")
            .addAttribute(R.attr.value, "15")
            .build());
    assertEquals("Tip", percent.getName().toString());
    assertEquals("15%", percent.getValue().toString());
    // With showPercent on, a null value shows as empty text rather than a bare percent sign.
    percent.setValue(null);
    assertEquals("", percent.getValue().toString());

    // A row built without attributes has showPercent off, so its value shows as typed.
    WrappingNameValueRow plain = new WrappingNameValueRow(activity);
    plain.setValue("15");
    assertEquals("15", plain.getValue().toString());
  }
}
