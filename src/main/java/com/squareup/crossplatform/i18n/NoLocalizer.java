/*
 * Satisfies the Localizer dependency without localizing anything: every method, whatever its
 * arguments, throws UnsupportedOperationException with the same message, so any code that reaches
 * a shared text fails at that call instead of receiving a value.
 */
package com.squareup.crossplatform.i18n;

import com.squareup.protos.common.Money;
import com.squareup.shared.i18n.Key;
import com.squareup.shared.i18n.LocalizedStringBuilder;
import com.squareup.shared.i18n.Localizer;
import javax.inject.Inject;

/** Bound in the Reader SDK app, which shows no texts of the shared catalog: each one is refused. */
public final class NoLocalizer implements Localizer {
  /**
   * It takes no dependencies, so it can be bound wherever the interface is injected.
   */
  @Inject public NoLocalizer() {
  }

  @Override public String dateTime(String dateInIso8601, DateTimeType type) {
    throw new UnsupportedOperationException("The Reader SDK localizes no shared texts.");
  }

  @Override public String percentage(String percentageInDouble, PercentageType type) {
    throw new UnsupportedOperationException("The Reader SDK localizes no shared texts.");
  }

  /**
   * Even the builder is refused, so no string can be assembled from a key.
   */
  @Override public LocalizedStringBuilder string(Key key) {
    throw new UnsupportedOperationException("The Reader SDK localizes no shared texts.");
  }

  @Override public String simpleString(Key key) {
    throw new UnsupportedOperationException("The Reader SDK localizes no shared texts.");
  }

  @Override public String money(Money money, MoneyType type) {
    throw new UnsupportedOperationException("The Reader SDK localizes no shared texts.");
  }
}
