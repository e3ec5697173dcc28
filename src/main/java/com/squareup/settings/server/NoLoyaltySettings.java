/*
 * Implements LoyaltySettings for the case with no loyalty program: every query reports absence by
 * returning false or null, except pointsTerms, which throws, so asking for points terms fails at
 * runtime.
 */
package com.squareup.settings.server;

import androidx.annotation.Nullable;

import com.squareup.loyalty.PointsTerms;
import com.squareup.server.account.protos.AccrualRules;
import com.squareup.server.account.protos.ExpirationPolicy;
import com.squareup.server.account.protos.RewardTier;

import java.util.List;

import javax.inject.Inject;

public class NoLoyaltySettings implements LoyaltySettings {

  @Inject public NoLoyaltySettings() {
  }

  @Override public PointsTerms pointsTerms() {
    // There is no empty value to return here, so any call fails with an unchecked exception
    // instead.
    throw new RuntimeException("NoLoyaltySettings.class shouldn't be used");
  }

  @Nullable @Override public AccrualRules accrualRules() {
    return null;
  }

  @Nullable @Override public ExpirationPolicy getExpirationPolicy() {
    return null;
  }

  @Override public boolean hasLoyaltyProgram() {
    return false;
  }

  @Override public boolean isLoyaltyProgramActive() {
    return false;
  }

  @Override public boolean canRedeemPoints() {
    return false;
  }

  @Nullable @Override public String qualifyingPurchaseDescription() {
    return null;
  }

  @Nullable @Override public List<RewardTier> rewardTiers() {
    return null;
  }
}
