/*
 * Wires the account-status types into Dagger: the @Binds methods map interfaces to their legacy or
 * persistent implementations, and the @Provides methods read the cached AccountStatusResponse from
 * PersistentAccountStatusService to derive user ID, user token, merchant token, the whole status
 * and the country code. Each provider reads the cache when its binding is resolved, so an injected
 * String is a snapshot of that moment.
 */
package com.squareup.accountstatus;

import com.squareup.CountryCode;
import com.squareup.server.account.UserUtils;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.user.MaybeMerchantToken;
import com.squareup.user.MaybeUserId;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** Provides account status values backed by {@link PersistentAccountStatusService}. */
@Module
public abstract class AccountStatusModule {

  @Binds abstract AccountStatusProvider provideAccountStatus(
      LegacyAccountStatusProvider accountStatusProvider);

  /**
   * QuietServerPreferences resolves to PersistentAccountStatusService, which implements it.
   */
  @Binds
  abstract QuietServerPreferences provideQuietServerPreferences(
      PersistentAccountStatusService persistentAccountService);

  @Binds abstract TransitionalAccountStatusResponseCache provideTransitionalAccountStatusResponseCache(
      LegacyAccountStatusResponseCache legacyAccountStatusResponseCache);

  @Provides @MaybeUserId static String provideUserId(
      PersistentAccountStatusService persistentAccountService) {
    User userObject = persistentAccountService.getStatus().user;
    // Null when the cached status has no user, which is why this binding carries @MaybeUserId and
    // its factory skips the null check.
    return userObject != null ? userObject.id : null;
  }

  @Provides static String provideUserToken(PersistentAccountStatusService persistentAccountService) {
    User userObject = persistentAccountService.getStatus().user;
    return userObject != null ? userObject.token : null;
  }

  @Provides @MaybeMerchantToken static String provideMerchantToken(
      PersistentAccountStatusService persistentAccountService) {
    User userObject = persistentAccountService.getStatus().user;
    return userObject != null ? userObject.merchant_token : null;
  }

  @Provides static AccountStatusResponse provideStatus(
      PersistentAccountStatusService persistentAccountService) {
    return persistentAccountService.getStatus();
  }

  @Provides static CountryCode provideCountryCode(
      PersistentAccountStatusService persistentAccountService) {
    CountryCode countryCode = UserUtils.getCountryCodeOrNull(
        persistentAccountService.getStatus().user);
    // Falls back to US whenever the lookup yields null, so this binding never produces null.
    return countryCode == null ? CountryCode.US : countryCode;
  }
}
