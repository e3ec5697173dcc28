package com.squareup.signature;

/** A point of a signature stroke, in the signing surface's pixels, with when it was touched. */
public final class Point {
  public final float x;
  public final float y;
  public final long time;

  public Point(float x, float y) {
    this(x, y, 0);
  }

  public Point(float x, float y, long time) {
    this.x = x;
    this.y = y;
    this.time = time;
  }

  /** The point a third of the way from this one to {@code other}. */
  public Point oneThirdTo(Point other) {
    return new Point(x + (other.x - x) / 3f, y + (other.y - y) / 3f);
  }

  /** The point two thirds of the way from this one to {@code other}. */
  public Point twoThirdsTo(Point other) {
    return new Point(x + 2f * (other.x - x) / 3f, y + 2f * (other.y - y) / 3f);
  }
}
