/*
 * Creates threads whose names are "Sq-" followed by the given format pattern, with the new
 * thread's id filled into the pattern's placeholder.
 */
package com.squareup.comms.common;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {

  private final String namePattern;

  NamedThreadFactory(String namePattern) {
    this.namePattern = "Sq-" + namePattern;
  }

  @Override public Thread newThread(Runnable runnable) {
    final Thread thread = new Thread(runnable);
    thread.setName(String.format(namePattern, thread.getId()));
    return thread;
  }
}
