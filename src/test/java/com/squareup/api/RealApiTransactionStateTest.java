/*
 * Starts a Robolectric activity from a charge intent and checks what RealApiTransactionState
 * reports through the ApiRequestController that holds the request. The state reflects the request
 * only between startApiSession and finish: attaching the activity alone is not enough. After
 * finish, every tender type is allowed again, split tender returns and the receipt timeout is
 * gone. Every collaborator of the controller is a proxy that answers null.
 */
package com.squareup.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.squareup.log.CrashReporter;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.settings.LocalSetting;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main activity's charge allows what its request asks for, and everything once it is done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealApiTransactionStateTest {
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> null);
  }

  @Test public void chargeRequestLimitsTheSaleUntilItIsFinished() {
    // The request asks for an amount of 1250, a 5000 timeout, and only keyed-in card and cash. The
    // assertions below expect card unsupported, card-not-present supported and no split tender.
    Intent charge = new Intent(RequestParams.ACTION_CHARGE)
        .putExtra(RequestParams.EXTRA_API_VERSION, "v3.0")
        .putExtra(RequestParams.EXTRA_CLIENT_ID, "client-1")
        .putExtra(RequestParams.EXTRA_AMOUNT, 1250L)
        .putExtra(RequestParams.EXTRA_TIMEOUT, 5000L)
        .putExtra(RequestParams.EXTRA_TENDER_TYPES, new String[] {"KEYED_IN_CARD", "CASH"});
    Activity activity = Robolectric.buildActivity(Activity.class, charge).setup().get();
    ApiRequestController requestController = new ApiRequestController(
        new ApiSessionLogger(proxy(CrashReporter.class)), proxy(PauseAndResumeRegistrar.class),
        proxy(LocalSetting.class));
    RealApiTransactionState state = new RealApiTransactionState(requestController);
    // Attaching the activity only makes its intent available; the state still reports no API
    // transaction until a session starts.
    requestController.onActivityCreated(activity);
    assertFalse(state.isApiTransactionRequest());

    requestController.startApiSession("client-1", "seq-1", 1000L);
    assertTrue(state.isApiTransactionRequest());
    assertFalse(state.cardSupported());
    assertTrue(state.cardNotPresentSupported());
    assertFalse(state.splitTenderSupported());
    assertTrue(state.hasReceiptScreenTimeout());
    assertEquals(5000L, state.getReceiptScreenTimeout());
    assertEquals(ApiVersion.V3_0, state.getApiVersion());

    // Finishing the session lifts every limit the intent set.
    requestController.finish();
    assertFalse(state.isApiTransactionRequest());
    assertEquals(EnumSet.allOf(ApiTenderType.class), state.tenderTypes());
    assertTrue(state.splitTenderSupported());
    assertFalse(state.hasReceiptScreenTimeout());
  }
}
