package com.squareup.payment.tender;

/** A tender taken on this device alone, with no card network: cash, other, nothing. */
public abstract class BaseLocalTender extends BaseTender {
  protected BaseLocalTender(Builder builder) {
    super(builder);
  }

  @Override public boolean isLocalTender() {
    return true;
  }

  @Override public boolean canAutoFlush() {
    return true;
  }

  public abstract static class Builder extends BaseTender.Builder {
    protected Builder(TenderFactory tenderFactory) {
      super(tenderFactory);
    }
  }
}
