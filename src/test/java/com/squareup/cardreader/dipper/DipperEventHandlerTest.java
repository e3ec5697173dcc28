/*
 * Checks which readers the handler configures when the card reader backend reports that it has
 * initialized. proxy() builds fakes that answer by method name, and reader() gives a reader whose
 * initializeFeatures call is written into heard along with the merchant code, the currency and two
 * firmware flags. An R12 is reported first and then a T2. The expected record holds the T2's
 * features followed by exactly one listener notification.
 */
package com.squareup.cardreader.dipper;

import static org.junit.Assert.assertEquals;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderStatusListener;
import com.squareup.cardreader.protos.ReaderProtos.ReaderFeatureFlags;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.MainThreadModule;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A T2 reader (or any reader while R6 or R12 readers are turned on) gets the merchant's code, the
 * currency and the firmware flags the server turns on before the app's listener hears of it; an
 * R12 while R12 readers are off gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DipperEventHandlerTest {
  /**
   * Feature setups and listener notifications, in the order they happen.
   */
  private final List<String> heard = new ArrayList<>();

  /**
   * The answer's non-null result wins. Otherwise, boolean methods get false, because a null return
   * for a primitive return type would make the proxy throw.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null) return result;
          return method.getReturnType() == boolean.class ? false : null;
        });
  }

  private CardReader reader(ReaderType type) {
    CardReaderInfo info =
        new CardReaderInfo(new CardReaderId(3), CardReaderInfo.ConnectionType.BLE, "addr", "R");
    info.setReaderType(type);
    return proxy(CardReader.class, (name, args) -> {
      if (name.equals("getCardReaderInfo")) return info;
      if (name.equals("initializeFeatures")) {
        // The arguments are the merchant code, the currency value and the flags; the last is cast
        // to ReaderFeatureFlags.
        ReaderFeatureFlags flags = (ReaderFeatureFlags) args[2];
        heard.add("features " + args[0] + " " + args[1] + " pinblock v2 " + flags.pinblock_format_v2
            + " quickchip " + flags.quickchip_fw209030);
      }
      return null;
    });
  }

  @Test public void aReaderInUseGetsItsFeaturesBeforeTheListenerHears() {
    // Only READER_FW_PINBLOCK_V2 is on; isEnabled answers false for every other feature, so the
    // quickchip flag and any R6 or R12 reader toggles are off.
    Features features = proxy(Features.class, (name, args) -> name.equals("isEnabled")
        && args[0] == Features.Feature.READER_FW_PINBLOCK_V2 ? Boolean.TRUE : null);
    // The merchant code 5812 is expected to reach initializeFeatures as its first argument.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().mcc(5812).build()).build();
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> status, null, features, false, null);
    // Collaborators this path does not touch are passed as null.
    DipperEventHandler handler = new DipperEventHandler(settings, null, CurrencyCode.USD, features,
        null, null, null, null, null, null, null, null, null, null,
        MainThreadModule.INSTANCE.provideAndroidMainThread(), null, null, null, null);
    handler.setCardReaderStatusListener(proxy(CardReaderStatusListener.class, (name, args) -> {
      if (name.equals("onCardReaderBackendInitialized")) heard.add("listener told");
      return null;
    }));

    // With R12 readers off, this call is expected to add nothing to heard.
    handler.onCardReaderBackendInitialized(reader(ReaderType.R12));
    handler.onCardReaderBackendInitialized(reader(ReaderType.T2));

    // One feature setup, pinblock v2 on and quickchip off, and only then the listener.
    assertEquals(List.of("features 5812 " + CurrencyCode.USD.getValue()
        + " pinblock v2 true quickchip false", "listener told"), heard);
  }
}
