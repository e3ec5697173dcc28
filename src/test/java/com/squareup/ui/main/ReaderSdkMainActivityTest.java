package com.squareup.ui.main;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import com.squareup.AppDelegate;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.dagger.Components;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.User;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReaderSdkMainActivityTest {
  @Test public void explore() throws Exception {
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH, true);
    AppDelegate delegate = AppDelegate.Locator.getAppDelegate();
    Field field = com.squareup.RegisterAppDelegate.class.getDeclaredField("authenticator");
    field.setAccessible(true);
    LegacyAuthenticator authenticator = (LegacyAuthenticator) field.get(delegate);
    authenticator.loggedIn("session-1", new AccountStatusResponse.Builder().success(true)
        .user(new User.Builder().id("user-7").token("merchant-7").name("Acme Cabs").locale(new User.SquareLocale.Builder().country_code("US").currency_codes(java.util.Collections.singletonList(com.squareup.protos.common.CurrencyCode.USD)).build()).build())
        .features(new FlagsAndPermissions.Builder().build())
        .gift_cards(new com.squareup.server.account.protos.GiftCards.Builder().build())
        .limits(new com.squareup.server.account.protos.Limits.Builder()
            .transaction_min_cents(100L).transaction_max_cents(5000000L).build())
        .server_time("2026-12-15T10:00:00Z").build().populateDefaults());
    ShadowLooper.idleMainLooper();
    System.out.println("LOGGED IN " + delegate.isLoggedIn());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApiMainActivity.class)
        .setAction("com.squareup.pos.action.CONNECT_READER")
        .putExtra("REQUEST_START_TIME", SystemClock.uptimeMillis())
        .putExtra("SEQUENCE_UUID", "sequence-1").putExtra("com.squareup.pos.CLIENT_ID", "client-1");
    MainActivity activity = Robolectric.buildActivity(ApiMainActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    System.out.println("ACTIVITY " + activity + " " + activity.isFinishing());
  }
}
