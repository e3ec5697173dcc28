package com.squareup.container;

import shadow.flow.Traversal;
import shadow.flow.TraversalCallback;

/**
 * One step of a container's dispatch pipeline: it either lets the traversal go on to the next step
 * or stops it, with a log message saying why.
 */
public interface DispatchStep {
  Result dispatch(Traversal traversal, TraversalCallback callback);

  final class Result {
    private static final Result GO = new Result(false, null);

    /** True when the traversal ends at this step. */
    public final boolean stop;
    public final String logString;

    private Result(boolean stop, String logString) {
      this.stop = stop;
      this.logString = logString;
    }

    public static Result go() {
      return GO;
    }

    public static Result stop(String logString) {
      return new Result(true, logString);
    }
  }
}
