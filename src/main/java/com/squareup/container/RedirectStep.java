/*
 * Declares a hook that examines a Flow traversal and answers with a Result pairing a log message
 * and Command.
 */
package com.squareup.container;

import shadow.flow.Traversal;

public interface RedirectStep {
  Result maybeRedirect(Traversal traversalToTraversal);

  class Result {
    public final String logString;
    public final Command command;

    public Result(String logString, Command command) {
      this.logString = logString;
      this.command = command;
    }
  }
}
