package com.squareup.payment;

import com.squareup.settings.server.TipSettings;

/**
 * How an outside app's charge request sets up the sale: the amount and note to charge, the tip
 * choices (null for the account's own), whether the receipt and signature screens show, the
 * client it is charged for, whether the card is only authorized, and whether taxes are dropped.
 */
public final class TransactionConfig {
  public final Long amount;
  public final String note;
  public final TipSettings tipSettings;
  public final Transaction.ReceiptScreenStrategy receiptScreenStrategy;
  public final boolean skipSignature;
  public final String apiClientId;
  public final boolean delayCapture;
  public final boolean clearTaxes;

  private TransactionConfig(Builder builder) {
    amount = builder.amount;
    note = builder.note;
    tipSettings = builder.tipSettings;
    receiptScreenStrategy = builder.receiptScreenStrategy;
    skipSignature = builder.skipSignature;
    apiClientId = builder.apiClientId;
    delayCapture = builder.delayCapture;
    clearTaxes = builder.clearTaxes;
  }

  public static final class Builder {
    private Long amount;
    private String note;
    private TipSettings tipSettings;
    private Transaction.ReceiptScreenStrategy receiptScreenStrategy =
        Transaction.ReceiptScreenStrategy.READ_FROM_PAYMENT;
    private boolean skipSignature;
    private String apiClientId;
    private boolean delayCapture;
    private boolean clearTaxes;

    public Builder amount(Long amount) {
      this.amount = amount;
      return this;
    }

    public Builder note(String note) {
      this.note = note;
      return this;
    }

    public Builder tipSettings(TipSettings tipSettings) {
      this.tipSettings = tipSettings;
      return this;
    }

    public Builder receiptScreenStrategy(Transaction.ReceiptScreenStrategy strategy) {
      this.receiptScreenStrategy = strategy;
      return this;
    }

    public Builder skipSignature(boolean skipSignature) {
      this.skipSignature = skipSignature;
      return this;
    }

    public Builder apiClientId(String apiClientId) {
      this.apiClientId = apiClientId;
      return this;
    }

    public Builder delayCapture(boolean delayCapture) {
      this.delayCapture = delayCapture;
      return this;
    }

    public Builder clearTaxes(boolean clearTaxes) {
      this.clearTaxes = clearTaxes;
      return this;
    }

    public TransactionConfig build() {
      return new TransactionConfig(this);
    }
  }
}
