package com.squareup.api;

/**
 * Where the main activity starts a transaction asked for through the API; the API transaction's
 * state lives in {@link ApiTransactionController}.
 */
public final class ApiTransactionBootstrapScreen {
  private ApiTransactionBootstrapScreen() {
  }

  /** The main activity's graph gives the bootstrap nothing of its own. */
  public interface ParentComponent {
  }
}
