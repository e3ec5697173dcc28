/*
 * Answers business banking UI checks from one AccountStatusResponse.
 */
package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.BusinessBanking;

/**
 * Contains business banking related settings.
 */
public class BusinessBankingSettings {
  public final AccountStatusResponse accountStatusResponse;

  public BusinessBankingSettings(AccountStatusResponse accountStatusResponse) {
    this.accountStatusResponse = accountStatusResponse;
  }

  public boolean showCardSpend() {
    BusinessBanking businessBanking = getBusinessBanking();
    // A response with no business_banking block counts as not showing card spend.
    return businessBanking != null && businessBanking.show_card_spend;
  }

  private BusinessBanking getBusinessBanking() {
    return accountStatusResponse.business_banking;
  }
}
