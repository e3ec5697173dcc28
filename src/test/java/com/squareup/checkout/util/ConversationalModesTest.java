/*
 * Tests modifierQuantityForModes, which takes a list of modes and two flags that the test names
 * call preselected and priced. EXTRA counts twice, NO and ALLERGY count nothing unless both flags
 * are set, and an empty list or any other mode counts once.
 */
package com.squareup.checkout.util;

import static com.squareup.checkout.util.ConversationalModesKt.modifierQuantityForModes;
import static org.junit.Assert.assertEquals;

import com.squareup.protos.client.bills.ModifierOptionLineItem.FeatureDetails.ConversationalMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** How many times a modifier counts, from the modes the buyer asked it with ("extra", "no", ...). */
public class ConversationalModesTest {

  @Test public void extraCountsTwiceButOncePreselectedAlone() {
    assertEquals(2, modifierQuantityForModes(modes(ConversationalMode.Type.EXTRA), false, true));
    // EXTRA alone with the first flag set counts once. Adding NO to the same list brings the count
    // back to 2, so NO does not cancel EXTRA here.
    assertEquals(1, modifierQuantityForModes(modes(ConversationalMode.Type.EXTRA), true, true));
    assertEquals(2, modifierQuantityForModes(
        modes(ConversationalMode.Type.EXTRA, ConversationalMode.Type.NO), true, true));
  }

  @Test public void noAndAllergyCountNothingUnlessPreselectedAndPriced() {
    assertEquals(0, modifierQuantityForModes(modes(ConversationalMode.Type.NO), false, true));
    assertEquals(0, modifierQuantityForModes(modes(ConversationalMode.Type.ALLERGY), true, false));
    // ALLERGY counts once only when both flags are set. Clearing the second flag drops the count
    // to 0.
    assertEquals(1, modifierQuantityForModes(modes(ConversationalMode.Type.ALLERGY), true, true));
  }

  @Test public void otherModesOrNoneCountOnce() {
    // An empty list counts once even with both flags off.
    assertEquals(1, modifierQuantityForModes(Collections.<ConversationalMode>emptyList(), false, false));
    assertEquals(1, modifierQuantityForModes(modes(ConversationalMode.Type.SIDE), false, true));
  }

  /**
   * Builds one mode per type, in the order given, so tests can state a mode list in a single call.
   */
  private static List<ConversationalMode> modes(ConversationalMode.Type... types) {
    List<ConversationalMode> modes = new ArrayList<>();
    for (ConversationalMode.Type type : types) {
      modes.add(new ConversationalMode.Builder().type(type).build());
    }
    return modes;
  }
}
