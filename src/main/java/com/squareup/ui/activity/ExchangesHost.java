/*
 * Interface for handing refunded items into an exchange flow, plus an injectable NoExchangesHost
 * that reports exchanges as disabled.
 */
package com.squareup.ui.activity;

import javax.inject.Inject;

public interface ExchangesHost {
  void onReturnItemsAddedToCart(IssueRefundScope.RefundContext refundContext);

  void reset();

  boolean exchangesEnabled();

  IssueRefundScope.RefundContext getRefundContext();

  /**
   * Callers should check exchangesEnabled first: onReturnItemsAddedToCart and reset throw
   * UnsupportedOperationException, and getRefundContext returns null.
   */
  class NoExchangesHost implements ExchangesHost {
    @Inject public NoExchangesHost() {
    }

    @Override public void onReturnItemsAddedToCart(IssueRefundScope.RefundContext refundContext) {
      throw new UnsupportedOperationException("Exchanges are not enabled.");
    }

    @Override public void reset() {
      throw new UnsupportedOperationException("Exchanges are not enabled.");
    }

    @Override public boolean exchangesEnabled() {
      return false;
    }

    @Override public IssueRefundScope.RefundContext getRefundContext() {
      return null;
    }
  }
}
