package com.squareup.signature;

/** A point of a signature's stroke, with the time it was drawn at (0 for a point made up). */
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

  public Point oneThirdTo(Point other) {
    return new Point(x + (other.x - x) / 3f, y + (other.y - y) / 3f);
  }

  public Point twoThirdsTo(Point other) {
    return new Point(x + 2f * (other.x - x) / 3f, y + 2f * (other.y - y) / 3f);
  }
}
