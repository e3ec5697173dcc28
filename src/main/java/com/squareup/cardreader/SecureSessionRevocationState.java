package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrSecureSessionUxHint;

/**
 * Tracks the state of whether the current secure session has been revoked, and how it should be
 * handled.
 *
 */
public class SecureSessionRevocationState {
  private boolean revoked = false;
  private String reasonTitle = null;
  private String reasonDescription = null;
  private CrSecureSessionUxHint uxHint = null;

  public synchronized boolean isRevoked() {
    return revoked;
  }

  public synchronized String getReasonTitle() {
    return reasonTitle;
  }

  public synchronized String getReasonDescription() {
    return reasonDescription;
  }

  /**
   * Like the other getters this is synchronized, so it returns the hint from the latest
   * setRevoked.
   */
  public synchronized CrSecureSessionUxHint getUxHint() {
    return uxHint;
  }

  /**
   * Revocation is one-way: nothing here clears it, and title, description and hint are replaced
   * together under the lock so readers never see a mix of two calls.
   */
  public synchronized void setRevoked(final String reasonTitle, final String reasonDescription,
      final CrSecureSessionUxHint uxHint) {
    this.revoked = true;
    this.reasonTitle = reasonTitle;
    this.reasonDescription = reasonDescription;
    this.uxHint = uxHint;
  }

  /**
   * Never records a revocation, so isRevoked() always stays false for this subclass.
   */
  public static class NoopRevocationState extends SecureSessionRevocationState {
    @Override public synchronized void setRevoked(String reasonTitle, String reasonDescription, CrSecureSessionUxHint uxHint) { }
  }
}
