package com.squareup.util;

/** How the taxes of an order are shown on a receipt, and the figures of each tax. */
public class TaxBreakdown {
  /** No tax lines, one line of the taxes included, or a table with a row per tax rate. */
  public enum TaxBreakdownType {
    NONE,
    SIMPLE,
    TABLE
  }

  /** One tax of the breakdown: its name and its rate. */
  public static class IndividualTaxBreakdown {
    public final String label;
    public final Percentage taxPercentage;

    public IndividualTaxBreakdown(String label, Percentage taxPercentage) {
      this.label = label;
      this.taxPercentage = taxPercentage;
    }
  }
}
