/*
 * Holds seven signature and receipt flags fixed at construction and answers questions from them,
 * one of which combines two flags.
 */
package com.squareup.settings.server;

/**
 * The merchant's signature preferences from the account status, as read when the settings were
 * asked for.
 */
public class SignatureSettings {
  private final boolean skipSignatureAlways;
  private final boolean skipSignature;
  private final boolean usePaperSignature;
  private final boolean alwaysPrintCustomerCopy;
  private final boolean useQuickTipReceipt;
  private final boolean canSkipSignaturesForSmallPayments;
  private final boolean printAdditionalAuthSlip;

  /**
   * All seven parameters are booleans, so passing two in the wrong order still compiles; callers
   * must match this order exactly.
   */
  public SignatureSettings(boolean skipSignatureAlways, boolean skipSignature,
      boolean usePaperSignature, boolean alwaysPrintCustomerCopy, boolean useQuickTipReceipt,
      boolean canSkipSignaturesForSmallPayments, boolean printAdditionalAuthSlip) {
    this.skipSignatureAlways = skipSignatureAlways;
    this.skipSignature = skipSignature;
    this.usePaperSignature = usePaperSignature;
    this.alwaysPrintCustomerCopy = alwaysPrintCustomerCopy;
    this.useQuickTipReceipt = useQuickTipReceipt;
    this.canSkipSignaturesForSmallPayments = canSkipSignaturesForSmallPayments;
    this.printAdditionalAuthSlip = printAdditionalAuthSlip;
  }

  /** The merchant asked to skip signatures on small payments and the account allows it. */
  public boolean merchantOptedInToSkipSignaturesForSmallPayments() {
    // Both flags must hold: canSkip true with skipSignature false gives false, and only true with
    // true gives true, so the merchant's choice has no effect where the account does not allow
    // skipping.
    return canSkipSignaturesForSmallPayments && skipSignature;
  }

  public boolean usePaperSignature() {
    return usePaperSignature;
  }

  public boolean forPaperSignatureQuickTipReceipt() {
    return useQuickTipReceipt;
  }

  public boolean forPaperSignaturePrintAdditionalAuthSlip() {
    return printAdditionalAuthSlip;
  }
}
