package com.squareup.squarewave;

/** Compute an approximation of the average of the absolute value of a running collection of
 * shorts by averaging its absolute values in a window of fixed size (which must be a power of
 * two). */
public class AbsAverager {
  private final int[] buf;
  private final int exp;
  private int sum;
  private int index;

  /**
   * @param exp number of samples to consider for each average value, expressed as an exponent of
   * 2. The result will be reported as a right-shifted sum of the last {@code 1 << exp} samples
   * passed into {@link AbsAverager#add(short)}.
   *
   * The maximum value for {@code exp} is 15.
   *
   * @see AbsAverager#average()
   */
  public AbsAverager(int exp) {
    // The buffer is sized before the range check, so an exp of 31 or more yields a bad length or
    // an exception from the allocation first.
    this.exp = exp;
    this.buf = new int[1 << exp];
    // With exp 15 the window holds 32768 samples of at most 32768 each, about 2^30, which still
    // fits the int sum.
    if (exp > 15) {
      throw new IllegalArgumentException("exp must be <= 15, but is " + exp);
    }
  }

  /** Add n to the tail of the running average and return true if the averager has just
   * completed a window. */
  public boolean add(short n) {
    int value = n;
    // Negating Short.MIN_VALUE as an int gives 32768, so no overflow occurs here.
    if (value < 0) value = -value;
    // Swaps the oldest sample for the new one, keeping sum equal to the total of the buffer.
    sum += value - buf[index];
    buf[index++] = value;
    if (index == buf.length) {
      index = 0;
      return true;
    }
    return false;
  }

  /** The latest average value, or an approximation thereof if this averager's window is not yet
   * full. */
  public int average() {
    // Before the first full window the empty slots count as zero, so the result runs low.
    return sum >> exp;
  }

  /** The length of the window, i.e. the number of individual samples folded into the average at
   * any given time. */
  public int length() {
    return buf.length;
  }
}
