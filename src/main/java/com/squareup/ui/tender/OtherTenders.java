/*
 * Derives the display strings for other tender payments from the account's payment settings. The
 * type list is read from the settings again on each call, with no caching, so results follow the
 * current settings. hasOtherTenders is true when at least one type exists. getStrings uses the
 * single type's own name when exactly one type exists, and generic resource strings when there are
 * none or several, with a separate method string on tablets.
 */
package com.squareup.ui.tender;

import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Device;
import com.squareup.util.Res;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

public class OtherTenders {
  private final AccountStatusSettings settings;
  private final Res res;
  private final Device device;
  /**
   * Kept as a Provider so the locale is read at each getStrings call rather than fixed at
   * construction.
   */
  private final Provider<Locale> localeProvider;

  @Inject OtherTenders(AccountStatusSettings settings,
      Res res, Device device, Provider<Locale> localeProvider) {
    this.settings = settings;
    this.res = res;
    this.device = device;
    this.localeProvider = localeProvider;
  }

  public boolean hasOtherTenders() {
    return !getTypes().isEmpty();
  }

  /**
   * Immutable holder for the four display strings that getStrings returns.
   */
  public static class Strings {
    public final String defaultTypeName;
    public final String defaultTypeNameUppercase;
    public final String defaultTypeMethod;
    public final String addOtherTender;

    Strings(String defaultTypeName, String defaultTypeNameUppercase, String defaultTypeMethod,
        String addOtherTender) {
      this.defaultTypeName = defaultTypeName;
      this.defaultTypeNameUppercase = defaultTypeNameUppercase;
      this.defaultTypeMethod = defaultTypeMethod;
      this.addOtherTender = addOtherTender;
    }
  }

  public Strings getStrings() {
    List<OtherTenderType> types = getTypes();
    // For one type named "Gift Card", name and method are "Gift Card", the uppercase form is "GIFT
    // CARD" under the current locale, and add_other_type gets the name filled in as
    // other_tender_type.
    if (types.size() == 1) {
      String name = types.get(0).tender_name;
      String uppercaseName = name.toUpperCase(localeProvider.get());
      String method = name;
      String addOtherTender = res.phrase(R.string.add_other_type)
          .put("other_tender_type", name)
          .format().toString();
      return new Strings(name, uppercaseName, method, addOtherTender);
    } else {
      // Both zero and several types land here.
      String defaultTypeName = res.getString(R.string.payment_type_other);
      String defaultTypeNameUppercase = res.getString(R.string.uppercase_other);
      int methodRes =
          device.isTablet() ? R.string.payment_type_other_tablet : R.string.payment_type_other;
      String defaultTypeMethod = res.getString(methodRes);
      String addOtherTender = res.getString(R.string.add_other);
      return new Strings(defaultTypeName, defaultTypeNameUppercase, defaultTypeMethod,
          addOtherTender);
    }
  }

  private List<OtherTenderType> getTypes() {
    return settings.getPaymentSettings().getOtherTenderOptions();
  }
}
