package com.squareup.log;

import java.util.List;

/** Summaries of a Bluetooth reader's signal strength (RSSI) samples for the reader's log events. */
public class RssiLoggingHelper {
  /** Minimum, maximum, mean, variance and standard deviation of a run of RSSI samples. */
  public static class RssiMeasurementStatistics {
    private final Integer min;
    private final Integer max;
    private final Double mean;
    private final Double variance;

    /** With no samples every figure is null. */
    public RssiMeasurementStatistics(List<Integer> samples) {
      if (samples.isEmpty()) {
        min = null;
        max = null;
        mean = null;
        variance = null;
        return;
      }
      int low = Integer.MAX_VALUE;
      int high = Integer.MIN_VALUE;
      double sum = 0;
      for (int sample : samples) {
        low = Math.min(low, sample);
        high = Math.max(high, sample);
        sum += sample;
      }
      double average = sum / samples.size();
      double squares = 0;
      for (int sample : samples) {
        squares += (sample - average) * (sample - average);
      }
      min = low;
      max = high;
      mean = average;
      variance = squares / samples.size();
    }

    public Integer getMin() {
      return min;
    }

    public Integer getMax() {
      return max;
    }

    public Double getMean() {
      return mean;
    }

    public Double getVariance() {
      return variance;
    }

    public Double getStdDev() {
      return variance == null ? null : Math.sqrt(variance);
    }
  }
}
