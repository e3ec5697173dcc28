/*
 * Shows card-reader HUD toasts through PaymentHudToaster under Robolectric, then reads the title
 * and message views of the latest toast. toaster() wires these parts together: a HudToaster made
 * through its non-public constructor, an analytics proxy that does nothing, a toast factory that
 * creates real toasts but shows no text, and a formatter that prints whole dollars. Each test
 * calls one toast method and reads both text views back.
 */
package com.squareup.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.squareup.analytics.Analytics;
import com.squareup.log.HudToasterLogger;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.util.ToastFactory;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Card-reader HUD toasts: a fixed toast shows its own title and text; an out-of-range toast fills in the amount. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHudToasterTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private PaymentHudToaster toaster() throws Exception {
    // Every analytics call returns null, so the logger's events go nowhere.
    Analytics analytics = (Analytics) Proxy.newProxyInstance(Analytics.class.getClassLoader(),
        new Class<?>[] {Analytics.class}, (proxy, method, args) -> null);
    ToastFactory toasts = new ToastFactory() {
      @Override public Toast makeToast() {
        return new Toast(app);
      }

      @Override public void showText(CharSequence text, int duration) {
      }

      @Override public void showText(int textId, int duration) {
      }
    };
    // HudToaster's constructor can't be reached from here, so it is looked up by reflection and
    // made accessible before newInstance is called.
    Constructor<HudToaster> c = HudToaster.class.getDeclaredConstructor(Application.class,
        ToastFactory.class, HudToasterLogger.class);
    c.setAccessible(true);
    HudToaster hud = c.newInstance(app, toasts, new HudToasterLogger(analytics));
    // The formatter uses integer division of cents by 100, so 700 prints as "$7".
    return new PaymentHudToaster(hud, (Money money) -> "$" + money.amount / 100,
        new Res.RealRes(app.getResources()), CurrencyCode.USD);
  }

  private static String text(int id) {
    // Reads from the toast ShadowToast recorded last, so it must run after the toast method under
    // test.
    View view = ShadowToast.getLatestToast().getView();
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test public void invalidCardShowsItsTitleAndMessage() throws Exception {
    toaster().toastInvalidCard();
    assertEquals("Invalid Card", text(R.id.hud_text));
    assertEquals("This card is not valid. Please try another card.", text(R.id.hud_message_text));
  }

  @Test public void giftCardBalanceGoesIntoTheBelowMinimumMessage() throws Exception {
    // The call is expected to return true, and the 700 passed in appears in the message as "$7"
    // through the formatter.
    assertTrue(toaster().toastOutOfRangeGiftCard(700L));
    assertEquals("Payment Failed. Gift Card Not Charged.", text(R.id.hud_text));
    assertEquals("Payments must be at least $7.", text(R.id.hud_message_text));
  }
}
