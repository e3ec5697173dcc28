package com.squareup.settings.server;

import com.squareup.loyalty.PointsTerms;
import com.squareup.server.account.protos.AccrualRules;
import com.squareup.server.account.protos.ExpirationPolicy;
import com.squareup.server.account.protos.RewardTier;

import java.util.List;

/**
 * Loyalty program settings; callers should check hasLoyaltyProgram() before relying on the other
 * values.
 */
public interface LoyaltySettings {

  /** Does this account have a loyalty program? If true, settings are defined by accrualRules().
   * If false, loyalty-related logic (e.g. cart calculations, receipt coupon and loyalty
   * phone # fields) should short-circuit and not display or calculate anything. */
  boolean hasLoyaltyProgram();

  /** Have we reached the threshold for running the loyalty program? */
  boolean isLoyaltyProgramActive();

  /** Payment flow settings */
  AccrualRules accrualRules();

  /** Cart calculation settings */
  List<RewardTier> rewardTiers();

  ExpirationPolicy getExpirationPolicy();

  /** Can this account redeem points? Only if this returns true should features that
   * allow redemption be enabled. */
  boolean canRedeemPoints();

  @Deprecated String qualifyingPurchaseDescription();

  PointsTerms pointsTerms();
}
