package com.squareup.signature;

/** Which of a move's in-between points a signature keeps. */
public interface SignatureSmoothingStrategy {
  /** Keeps every point. */
  SignatureSmoothingStrategy NONE = () -> true;

  /** Asked once for each point, in order: whether that point is kept. */
  boolean includeNextPoint();
}
