package com.squareup.referrals;

/** Told when the referral screen could not load the seller's referral, and when the seller leaves it. */
public interface ReferralListener {
  void onLoadFailure();

  void onUserDismissed();
}
