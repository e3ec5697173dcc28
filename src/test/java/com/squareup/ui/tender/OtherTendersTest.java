/*
 * Checks the labels OtherTenders builds from the account status' list of other tender types, on
 * phone and tablet. The status supplier builds a response from the current types field each time
 * it is read, and the device proxy answers isTablet from the current tablet field, so a test can
 * change both after construction.
 */
package com.squareup.ui.tender;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;
import com.squareup.util.Res;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The labels of the other payment types the server allows: one type is named everywhere by its
 * own name, none or several by the generic "other" labels, whose method label differs on tablets.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherTendersTest {
  /**
   * Empty by default, which gives the generic labels and no other tenders.
   */
  private List<OtherTenderType> types = emptyList();
  private boolean tablet;

  /**
   * Every feature flag answers false.
   */
  private final Features features = (Features) Proxy.newProxyInstance(
      Features.class.getClassLoader(), new Class<?>[] {Features.class},
      (proxy, method, args) -> false);
  private final Device device = (Device) Proxy.newProxyInstance(
      Device.class.getClassLoader(), new Class<?>[] {Device.class},
      (proxy, method, args) -> method.getName().equals("isTablet") ? tablet : null);

  /**
   * The last supplier gives a Turkish locale, so uppercasing follows Turkish rules: "Invoice"
   * becomes "INVOİCE", with a dotted capital I.
   */
  private final OtherTenders otherTenders = new OtherTenders(
      new AccountStatusSettings(null,
          () -> new AccountStatusResponse.Builder().other_tenders(types).build(),
          () -> Locale.US, features, false, null),
      new Res.RealRes(RuntimeEnvironment.getApplication().getResources()), device,
      () -> new Locale("tr"));

  private static OtherTenderType type(String name) {
    return new OtherTenderType.Builder().tender_name(name).build();
  }

  @Test public void oneTypeIsNamedByItsOwnName() {
    types = asList(type("Invoice"));
    assertTrue(otherTenders.hasOtherTenders());
    OtherTenders.Strings strings = otherTenders.getStrings();
    assertEquals("Invoice", strings.defaultTypeName);
    assertEquals("INVOİCE", strings.defaultTypeNameUppercase);
    assertEquals("Invoice", strings.defaultTypeMethod);
    assertEquals("Add Invoice", strings.addOtherTender);
  }

  @Test public void noneOrSeveralTypesTakeTheGenericLabels() {
    assertFalse(otherTenders.hasOtherTenders());
    assertEquals("Other", otherTenders.getStrings().defaultTypeMethod);

    // Two types take the generic labels, and on a tablet the method label is the longer "Other
    // Payment Type".
    types = asList(type("Invoice"), type("Check"));
    tablet = true;
    OtherTenders.Strings strings = otherTenders.getStrings();
    assertEquals("Other", strings.defaultTypeName);
    assertEquals("OTHER", strings.defaultTypeNameUppercase);
    assertEquals("Other Payment Type", strings.defaultTypeMethod);
    assertEquals("Add Other Payment", strings.addOtherTender);
  }
}
