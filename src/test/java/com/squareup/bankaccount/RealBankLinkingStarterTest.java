/*
 * Builds RealBankLinkingStarter around a bank-account state fixed for each call and an onboarding
 * type that always answers WEB. A browser launcher proxy records every URL it is asked to open.
 * Native onboarding throws AssertionError, so reaching it fails the test. maybeStartBankLinking is
 * then checked for whether it opens the bank-link page.
 */
package com.squareup.bankaccount;

import static org.junit.Assert.assertEquals;

import com.squareup.bankaccount.BankAccountSettings.LatestBankAccountState;
import com.squareup.onboarding.OnboardingType;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.mortar.MortarScope;

@RunWith(RobolectricTestRunner.class)
public class RealBankLinkingStarterTest {
  /**
   * URLs passed to launchBrowser, in order; shared across the starters built in one test.
   */
  private final List<String> launched = new ArrayList<>();

  private RealBankLinkingStarter starter(LatestBankAccountState bankState) {
    // Only the latest-account state varies; every step state is INITIAL and the other values are
    // null or false.
    BankAccountSettings.State state = new BankAccountSettings.State(bankState, null, false, null,
        null, BankAccountSettings.CheckPasswordState.INITIAL,
        BankAccountSettings.LinkBankAccountState.INITIAL,
        BankAccountSettings.CancelVerificationState.INITIAL,
        BankAccountSettings.ResendEmailState.INITIAL,
        BankAccountSettings.ConfirmBankAccountState.INITIAL, null);
    // Only state() answers, emitting the fixed state once; every other method returns null.
    BankAccountSettings bankAccountSettings = (BankAccountSettings) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {BankAccountSettings.class},
        (proxy, method, args) -> method.getName().equals("state") ? Observable.just(state) : null);
    // This onboarding type emits through an rx Observable rather than the io.reactivex one used
    // for state.
    OnboardingType webOnboarding = () -> rx.Observable.just(OnboardingType.Variant.WEB);
    RealBankLinkingStarter starter = new RealBankLinkingStarter(
        new AccountStatusSettings(null, () -> new AccountStatusResponse.Builder().build(),
            () -> Locale.US, null, false, null),
        webOnboarding, params -> { throw new AssertionError("no native onboarding"); },
        bankAccountSettings, new Res.RealRes(RuntimeEnvironment.getApplication().getResources()),
        (com.squareup.util.BrowserLauncher) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {com.squareup.util.BrowserLauncher.class}, (proxy, method, args) -> {
              if (method.getName().equals("launchBrowser")) launched.add((String) args[0]);
              return null;
            }));
    // Entered into a new root scope named after the state before use, so each starter built in a
    // test gets its own scope.
    starter.onEnterScope(MortarScope.buildRootScope().build("bank-" + bankState));
    return starter;
  }

  @Test public void webOnboardingOpensTheBankLinkPageOnlyWithoutABankAccount() {
    // With a bank account on file, nothing is opened.
    starter(LatestBankAccountState.HAS_BANK_ACCOUNT).maybeStartBankLinking();
    assertEquals(0, launched.size());

    // Without one, exactly one launch, and it uses the link_bank_account_url string.
    starter(LatestBankAccountState.NO_BANK_ACCOUNT).maybeStartBankLinking();
    assertEquals(1, launched.size());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.link_bank_account_url),
        launched.get(0));
  }
}
