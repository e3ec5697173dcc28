/*
 * Hashes a byte array to 64 bits. hash64 folds each 16-byte block into two running states through
 * mixK1 and mixK2, then folds in the leftover bytes and the length, and finishes both states with
 * fmix.
 */
package com.squareup.shared.catalog.utils;

/** MurmurHash3 (x64, 128-bit variant, seed 0); {@link #hash64} gives the first 64 bits. */
public final class Murmur3 {
  private static final long C1 = 0x87c37b91114253d5L;
  private static final long C2 = 0x4cf5ad432745937fL;

  private Murmur3() {
  }

  public static long hash64(byte[] data) {
    long h1 = 0;
    long h2 = 0;
    int length = data.length;
    int blocks = length / 16;
    // Only whole 16-byte blocks are read here; a 20-byte array has one block and 4 leftover bytes.
    for (int i = 0; i < blocks; i++) {
      long k1 = getLong(data, i * 16);
      long k2 = getLong(data, i * 16 + 8);
      h1 ^= mixK1(k1);
      h1 = Long.rotateLeft(h1, 27) + h2;
      h1 = h1 * 5 + 0x52dce729;
      h2 ^= mixK2(k2);
      h2 = Long.rotateLeft(h2, 31) + h1;
      h2 = h2 * 5 + 0x38495ab5;
    }
    long k1 = 0;
    long k2 = 0;
    // Leftover bytes start here: tail bytes 0 to 7 go into k1 and bytes 8 to 15 go into k2, each
    // shifted to its little-endian position.
    int tail = blocks * 16;
    for (int i = length - tail - 1; i >= 0; i--) {
      long b = data[tail + i] & 0xffL;
      if (i >= 8) {
        k2 ^= b << ((i - 8) * 8);
      } else {
        k1 ^= b << (i * 8);
      }
    }
    // With no leftover bytes, k1 and k2 are 0 and stay 0 through mixing, so the states are
    // unchanged.
    h1 ^= mixK1(k1);
    h2 ^= mixK2(k2);
    h1 ^= length;
    h2 ^= length;
    h1 += h2;
    h2 += h1;
    h1 = fmix(h1);
    h2 = fmix(h2);
    h1 += h2;
    return h1;
  }

  /**
   * Little-endian: the byte at offset is the lowest, so {1,0,0,0,0,0,0,0} reads as 1.
   */
  private static long getLong(byte[] data, int offset) {
    long value = 0;
    for (int i = 7; i >= 0; i--) {
      value = (value << 8) | (data[offset + i] & 0xffL);
    }
    return value;
  }

  private static long mixK1(long k1) {
    k1 *= C1;
    k1 = Long.rotateLeft(k1, 31);
    return k1 * C2;
  }

  private static long mixK2(long k2) {
    k2 *= C2;
    k2 = Long.rotateLeft(k2, 33);
    return k2 * C1;
  }

  private static long fmix(long k) {
    k ^= k >>> 33;
    k *= 0xff51afd7ed558ccdL;
    k ^= k >>> 33;
    k *= 0xc4ceb9fe1a85ec53L;
    k ^= k >>> 33;
    return k;
  }
}
