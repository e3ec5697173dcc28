/*
 * Writes each KeypadInfo to a Parcel, reads it back through CREATOR, and checks the restored type
 * and fields. A money entry keeps its amount and unit abbreviation. setPercentage turns an entry
 * into a percentage entry, and its value and button text survive.
 */
package com.squareup.orderentry;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import com.squareup.money.MoneyBuilder;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.util.Percentage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keypad's entry outlives the process: a money entry or a percentage comes back as it was. */
@RunWith(RobolectricTestRunner.class)
public class KeypadEntryScreenTest {
  @Test public void moneyAndPercentageEntriesSurviveTheParcel() {
    KeypadEntryScreen.KeypadInfo money = restore(new KeypadEntryScreen.KeypadInfo(
        MoneyBuilder.of(1250, CurrencyCode.USD), "Price", "Save", "kg"));
    assertEquals(KeypadEntryScreen.KeypadInfo.Type.MONEY, money.getType());
    assertEquals(MoneyBuilder.of(1250, CurrencyCode.USD), money.getMoney());
    assertEquals("kg", money.getUnitAbbreviation());

    // The entry starts from a zero USD amount, so the PERCENTAGE type can come only from
    // setPercentage.
    KeypadEntryScreen.KeypadInfo percent = restore(
        new KeypadEntryScreen.KeypadInfo(MoneyBuilder.of(0, CurrencyCode.USD), "Discount", "Add")
            .setPercentage("12.5"));
    assertEquals(KeypadEntryScreen.KeypadInfo.Type.PERCENTAGE, percent.getType());
    // The restored percentage equals one parsed from the same string "12.5".
    assertEquals(Percentage.fromString("12.5"), percent.getPercentage());
    assertEquals("Add", percent.getPrimaryButtonText());
  }

  /**
   * Sends info through a Parcel and back.
   */
  private static KeypadEntryScreen.KeypadInfo restore(KeypadEntryScreen.KeypadInfo info) {
    Parcel parcel = Parcel.obtain();
    info.writeToParcel(parcel, 0);
    // Rewinds to the start, since reading from the end of the written data would find nothing.
    parcel.setDataPosition(0);
    return KeypadEntryScreen.KeypadInfo.CREATOR.createFromParcel(parcel);
  }
}
