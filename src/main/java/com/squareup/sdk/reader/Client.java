package com.squareup.sdk.reader;

/**
 * Build-time settings of the reader SDK client. WBID is the Base64 key bundle that a reader SDK app
 * hands to the reader's secure session; this build ships none, so it is empty and nothing is sent.
 */
public final class Client {
  public static final String WBID = "";
  /** Build id of the host binary; this build has none to report. */
  public static final String BIN_ID = "unknown";
  /** The reader SDK application id the event streams report as "sq_app_id"; this build has none. */
  public static final String CLIENT_ID = "";

  private Client() {
  }
}
