package com.squareup.x2;

/** Tells whether the app runs on a Square (Hodor) device. */
public interface MaybeSquareDevice {

  boolean isHodor();

  final class NonSquareDevice implements MaybeSquareDevice {
    /**
     * Always reports a device that is not Hodor.
     */
    @Override public boolean isHodor() {
      return false;
    }
  }
}
