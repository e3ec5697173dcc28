/*
 * Converts the double-valued custom tip percentages in Preferences into Percentage objects, and
 * formats a Percentage list as a bracketed, comma-separated array string built from each element's
 * string form.
 */
package com.squareup.settings.server;

import com.squareup.server.account.protos.Preferences;
import com.squareup.util.Percentage;

import java.util.ArrayList;
import java.util.List;

public class TipHelper {
  /**
   * Presently, any percentages come as doubles in the Preferences object.
   */
  public static List<Percentage> getCustomTippingPercentages(Preferences preferences) {
    // Order is kept, and an empty preference list gives an empty result list.
    List<Percentage> custom = new ArrayList<>();
    for (double someLegacyProtoPercentage : preferences.tipping_custom_percentages) {
      Percentage conversion = Percentage.fromDouble(someLegacyProtoPercentage);
      custom.add(conversion);
    }
    return custom;
  }

  // Presently tipping_custom_percentages is a list of doubles.
  // ex: 22.0
  static String tipsToJsonNumberArray(List<Percentage> tipPercentages) {
    StringBuilder builder = new StringBuilder();
    builder.append("[");

    // Empty before the first element and "," after it, so two entries give "[a,b]" and an empty
    // list gives "[]".
    String commaSep = "";
    for (Percentage next : tipPercentages) {
      builder.append(commaSep).append(next);
      commaSep = ",";
    }

    builder.append("]");
    return builder.toString();
  }
}
