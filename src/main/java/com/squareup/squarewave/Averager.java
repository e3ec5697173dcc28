package com.squareup.squarewave;

/** Compute an approximation of the average of a collection of ints by averaging
 * them in a window of fixed size (which must be a power of two). */
public class Averager {
  private final int[] window;
  private final int divisionShift;

  private long total;
  private int position;
  private int average;

  public Averager(int size) {
    this(size, 0);
  }

  public Averager(int size, int value) {
    if (!MathUtil.isPowerOfTwo(size)) {
      throw new IllegalArgumentException("size must be a power of 2: " + size);
    }
    this.window = new int[size];
    int s = 1;
    // Works out log2(size) with a floor of 1: size 8 gives 3, while sizes 1 and 2 both give 1.
    while (size > 2) {
      s++;
      size >>= 1;
    }
    this.divisionShift = s;
    if (value != 0) reset(value);
  }

  public void reset(int value) {
    for (int i = 0; i < window.length; i++) window[i] = value;
    // The multiply is done in int before widening, so a large size times value can overflow.
    total = window.length * value;
    average = value;
  }

  public Averager add(int n) {
    total -= window[position];
    window[position++] = n;
    if (position == window.length) position = 0;
    total += n;
    // Non-negative totals round to nearest: a total of 5 over 4 slots gives (5+2)/4 = 1. Negative
    // totals are shifted instead of divided.
    average = (total >= 0)
        ? (int) (total + (window.length >> 1)) / window.length
        : (int) -(((-total + 1) >> divisionShift) );
    return this;
  }


  public int average() {
    return average;
  }
}
