package com.squareup.payment;

/**
 * Thrown when a void operation is enqueued.
 *
 * @see VoidMonitor
 */
public class VoidEnqueued extends RuntimeException {
  /**
   * Fixed serial version for a Throwable, which is Serializable.
   */
  private static final long serialVersionUID = 1L;

  public VoidEnqueued(String detailMessage) {
    super(detailMessage);
  }
}
