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
    private static final Result GO = new Result(false, null, null);

    /** True when the traversal ends at this step. */
    public final boolean stop;
    public final String logString;
    /** When set, the callback the later steps get in place of this step's own. */
    public final TraversalCallback wrappedCallback;

    private Result(boolean stop, String logString, TraversalCallback wrappedCallback) {
      this.stop = stop;
      this.logString = logString;
      this.wrappedCallback = wrappedCallback;
    }

    /** Goes on, handing the later steps {@code callback}, which must call this step's own. */
    public static Result wrap(String logString, TraversalCallback callback) {
      return new Result(false, logString, callback);
    }

    public static Result go() {
      return GO;
    }

    public static Result stop(String logString) {
      return new Result(true, logString, null);
    }
  }
}
