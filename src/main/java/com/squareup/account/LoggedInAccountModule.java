/*
 * Turns possibly-null user id, user token and merchant token values into required bindings. Each
 * method returns its input unchanged or fails through Preconditions.nonNull, naming the missing
 * value.
 */
package com.squareup.account;

import com.squareup.user.MaybeMerchantToken;
import com.squareup.user.MaybeUserId;
import com.squareup.user.MerchantToken;
import com.squareup.util.Preconditions;

import dagger.Provides;

@dagger.Module
public abstract class LoggedInAccountModule {

  @Provides static String provideUserId(@MaybeUserId String userId) {
    return Preconditions.nonNull(userId, "userId");
  }

  /**
   * Unlike its neighbours, it takes an unqualified String as input and still rejects null.
   */
  @Provides static String provideUserToken(String userToken) {
    return Preconditions.nonNull(userToken, "userToken");
  }

  @MerchantToken @Provides static String provideMerchantToken(@MaybeMerchantToken String merchantToken) {
    return Preconditions.nonNull(merchantToken, "merchantToken");
  }
}
