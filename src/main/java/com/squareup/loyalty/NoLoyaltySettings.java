package com.squareup.loyalty;

import com.squareup.server.account.protos.AccrualRules;
import com.squareup.server.account.protos.ExpirationPolicy;
import com.squareup.server.account.protos.RewardTier;
import com.squareup.settings.server.LoyaltySettings;

import java.util.List;

import javax.inject.Inject;

/**
 * The settings of an account without a loyalty program, as the apps that run none bind them: no
 * program, so no rules, tiers, expiration or terms.
 */
public final class NoLoyaltySettings implements LoyaltySettings {
  @Inject public NoLoyaltySettings() {
  }

  @Override public boolean hasLoyaltyProgram() {
    return false;
  }

  @Override public boolean isLoyaltyProgramActive() {
    return false;
  }

  @Override public AccrualRules accrualRules() {
    return null;
  }

  @Override public List<RewardTier> rewardTiers() {
    return null;
  }

  @Override public ExpirationPolicy getExpirationPolicy() {
    return null;
  }

  @Override public boolean canRedeemPoints() {
    return false;
  }

  @Override public String qualifyingPurchaseDescription() {
    return null;
  }

  @Override public PointsTerms pointsTerms() {
    return null;
  }
}
