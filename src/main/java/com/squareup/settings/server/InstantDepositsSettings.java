/*
 * Works out instant and same-day deposit state from the cached account status response and from
 * feature flags. Fee getters read the response's InstantDeposits block, or a default block with
 * empty fee structures when the response has none. Percentages and amounts are clamped to zero
 * when missing or not positive. Visibility combines the INSTANT_DEPOSITS flag, the merchant's
 * allow preference, the account-freeze check and, when INSTANT_DEPOSIT_REQUIRES_LINKED_CARD is on,
 * a linked card. Changes to the preference go to the server through AccountStatusProvider.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.money.MoneyBuilder;
import com.squareup.money.MoneyMath;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.InstantDeposits;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.util.Percentage;

import shadow.com.squareup.wire.Wire;

public class InstantDepositsSettings {
  private final boolean allowInstantDeposit;
  private final AccountStatusProvider accountStatusProvider;
  private final Features features;
  private final AccountStatusResponse statusResponse;

  protected InstantDepositsSettings(Boolean allowInstantDeposit, Features features,
      AccountStatusProvider accountStatusProvider, AccountStatusResponse statusResponse) {
    this.accountStatusProvider = accountStatusProvider;
    this.features = features;
    this.statusResponse = statusResponse;
    // A null preference counts as allowed, so only an explicit false turns instant deposits off.
    this.allowInstantDeposit = (allowInstantDeposit == null || allowInstantDeposit);
  }

  /**
   * Whether this account is eligible for instant deposits
   */
  private boolean instantDepositEnabled() {
    return features.isEnabled(Features.Feature.INSTANT_DEPOSITS);
  }

  /**
   * Whether this account is eligible for instant deposits (i.e. doesn't have it explicitly
   * disabled).
   */
  public boolean instantDepositAllowed() {
    // Both the INSTANT_DEPOSITS flag and the merchant preference must hold. The preference is
    // fixed when this object is built.
    return instantDepositEnabled() && allowInstantDeposit;
  }

  /**
   * Whether instant deposit UI should be visible (i.e. it's allowed and the account is not
   * frozen).
   * <p>
   * If a linked card is required, instant deposits are only shown if there is a linked card.
   */
  public boolean showInstantDeposit() {
    // With the linked-card flag on, a missing linked_card hides the UI even when deposits are
    // allowed and the account is not frozen.
    if (features.isEnabled(Features.Feature.INSTANT_DEPOSIT_REQUIRES_LINKED_CARD)) {
      return instantDepositAllowed() && !isAccountFrozen() && hasLinkedCard();
    } else {
      return instantDepositAllowed() && !isAccountFrozen();
    }
  }

  private InstantDeposits getInstantDeposits() {
    // The default block is rebuilt on every call. Its two fee structures are the same empty
    // FeeStructure, so instant and same-day getters read the same unset fields.
    if (statusResponse.instant_deposits == null) { // Use defaults if not set.
      InstantDeposits.FeeStructure feeStructure =
          new InstantDeposits.FeeStructure.Builder().build();
      return new InstantDeposits.Builder()
          .instant_deposit_fee(feeStructure)
          .same_day_deposit_fee(feeStructure)
          .build();
    }
    return statusResponse.instant_deposits;
  }

  public InstantDeposits.LinkedCard getLinkedCard() {
    return getInstantDeposits().linked_card;
  }

  public boolean hasLinkedCard() {
    return getLinkedCard() != null;
  }

  /**
   * Fee in basis points (130 means "1.30%").
   */
  public Integer instantDepositFeeBasisPoints() {
    return getInstantDeposits().instant_deposit_fee.fee_basis_points;
  }

  public Percentage instantDepositFeePercentage() {
    return feePercentage(instantDepositFeeBasisPoints());
  }

  public Money instantDepositFeeAmount() {
    return feeAmount(getInstantDeposits().instant_deposit_fee.fee_amount);
  }

  public Percentage sameDayDepositFeePercentage() {
    return feePercentage(getInstantDeposits().same_day_deposit_fee.fee_basis_points);
  }

  public Money sameDayDepositFeeAmount() {
    return feeAmount(getInstantDeposits().same_day_deposit_fee.fee_amount);
  }

  public Money instantDepositMinimumFeeAmount() {
    return getInstantDeposits().instant_deposit_fee.minimum_fee_amount;
  }

  public Money instantDepositMinimumFeeDepositLimit() {
    return getInstantDeposits().instant_deposit_fee.minimum_fee_deposit_limit;
  }

  /**
   * This only sends a preference update. The final allowInstantDeposit field of this object keeps
   * its old value, so instantDepositAllowed() does not change here.
   */
  public void allowInstantDeposit(boolean allowInstantDeposit) {
    accountStatusProvider.maybeUpdatePreferences(new PreferencesRequest.Builder()
          .allow_instant_deposit(allowInstantDeposit)
          .build());
  }

  private Percentage feePercentage(Integer feeBasisPoints) {
    // Null, zero and negative values all become 0 basis points. For example, 130 gives
    // Percentage.fromBasisPoints(130) (1.30%), while -5 gives 0%.
    return (feeBasisPoints == null || feeBasisPoints <= 0)
        ? Percentage.fromBasisPoints(0)
        : Percentage.fromBasisPoints(feeBasisPoints);
  }

  private Money feeAmount(Money feeAmount) {
    // Any amount that is not positive is replaced by zero in USD, whatever the account's currency.
    return MoneyMath.isPositive(feeAmount)
        ? feeAmount
        : MoneyBuilder.of(0, CurrencyCode.USD);
  }

  private boolean isAccountFrozen() {
    // A frozen flag only counts when the ACCOUNT_FREEZE feature is on. A missing frozen field
    // reads as false through Wire.get.
    return features.isEnabled(Features.Feature.ACCOUNT_FREEZE)
        && Wire.get(statusResponse.frozen, false);
  }
}
