package com.squareup.loyalty;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The points count that the loyalty screen counts up while its progress animation runs. */
public class AnimateProgressRewardTextTest {
  @Test public void countsUpFromTheOldBalanceToTheNewOne() {
    AnimateProgressRewardText text =
        new AnimateProgressRewardText("8 points", 4, 12, points -> points + " points");
    assertEquals("8 points", text.getInterpolatedBalance(0));
    assertEquals("10 points", text.getInterpolatedBalance(50));
    assertEquals("10 points", text.getInterpolatedBalance(74));
    assertEquals("12 points", text.getInterpolatedBalance(100));
    assertEquals("12 points", text.getInterpolatedBalance(150));
  }
}
