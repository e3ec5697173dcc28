package com.squareup.bankaccount;

import java.util.Collections;
import java.util.Map;

/**
 * The banks whose logo a routing number field shows, by routing number: the name is the suffix of
 * the drawable {@code bank_logo_<name>} that {@link RoutingNumberUtil} looks up. The tree carries
 * no bank logos, so no routing number names a bank here and a valid number shows no logo.
 */
final class RoutingNumberToBankName {
  static final Map<String, String> MAP = Collections.emptyMap();

  private RoutingNumberToBankName() {
  }
}
