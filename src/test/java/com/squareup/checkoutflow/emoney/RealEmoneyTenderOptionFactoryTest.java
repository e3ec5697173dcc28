/*
 * Checks the e-money tender option built by RealEmoneyTenderOptionFactory: whether it can be
 * picked, and which title it shows for a given DisplayData. Each test builds the factory through
 * option(). The reader and feature stubs in option() read the mutable fields on every call, so a
 * test can flip a field after building the option and invoke the same strategies again. Titles are
 * compared as resource ids, because the Res stub turns each id into its decimal string and title()
 * does the same.
 */
package com.squareup.checkoutflow.emoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption.DisplayData;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import java.lang.reflect.Proxy;
import java.util.Locale;
import org.junit.Test;

/**
 * The e-money row of the tender screen: it can be picked only online, with a reader that takes
 * FeliCa cards, and on a split payment only where splitting e-money is allowed; its title says why
 * it can't.
 */
public class RealEmoneyTenderOptionFactoryTest {
  /**
   * Read at call time by the hub, hub-utils and feature stubs below. The defaults give a
   * connected, FeliCa-ready reader with split e-money off.
   */
  private boolean hasReader = true;
  private boolean felicaReady = true;
  private boolean canSplitEmoney = false;

  /**
   * Returns a java.lang.reflect.Proxy that implements only the given interface and routes every
   * call to handler; type must be an interface, or newProxyInstance throws
   * IllegalArgumentException.
   */
  @SuppressWarnings("unchecked")
  private static <T> T stub(Class<T> type, java.lang.reflect.InvocationHandler handler) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
  }

  private UpdatedTenderOption option() {
    // Each string reads as its resource id.
    Res res = stub(Res.class, (proxy, method, args) -> String.valueOf(args[0]));
    // Answers every call with a Boolean: true only for isEnabled(CAN_SPLIT_EMONEY) while
    // canSplitEmoney is set, and false for any other flag.
    Features features = stub(Features.class, (proxy, method, args) ->
        method.getName().equals("isEnabled")
            && args[0] == Features.Feature.CAN_SPLIT_EMONEY && canSplitEmoney);
    // These anonymous subclasses override just the two reader checks the option reads, and return
    // the live field values.
    CardReaderHub hub = new CardReaderHub() {
      @Override public synchronized boolean hasCardReader() {
        return hasReader;
      }
    };
    CardReaderHubUtils hubUtils = new CardReaderHubUtils(hub) {
      @Override public boolean isPaymentReadyFelicaReaderConnected() {
        return felicaReady;
      }
    };
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> null, () -> Locale.JAPAN, features, false, null);
    return new RealEmoneyTenderOptionFactory(res, () -> null,
        stub(EmoneyWorkflow.class, (proxy, method, args) -> null), hub, hubUtils, settings,
        features).getTenderOption();
  }

  /**
   * The arguments are split, online and offline mode, in that order. 500 yen fills all three money
   * slots, since only the flags matter here.
   */
  private static DisplayData display(boolean split, boolean online, boolean offlineMode) {
    Money yen = new Money(500L, CurrencyCode.JPY);
    return new DisplayData(yen, split, online, offlineMode, yen, yen, false);
  }

  private static String title(int id) {
    return String.valueOf(id);
  }

  @Test public void theRowIsPickedOnlyOnlineWithAFelicaReader() {
    UpdatedTenderOption option = option();
    DisplayData ready = display(false, true, false);
    assertTrue(option.isEnabledStrategy().invoke(ready));
    assertEquals(title(R.string.emoney), option.getTitleStrategy().invoke(ready));

    // Not online, and online but in offline mode, both count as offline and get the online-only
    // title.
    for (DisplayData offline : new DisplayData[] {display(false, false, false),
        display(false, true, true)}) {
      assertFalse(option.isEnabledStrategy().invoke(offline));
      assertEquals(title(R.string.emoney_online_only), option.getTitleStrategy().invoke(offline));
    }

    felicaReady = false;
    assertFalse(option.isEnabledStrategy().invoke(ready));
    assertEquals(title(R.string.emoney_reader_incompatible),
        option.getTitleStrategy().invoke(ready));
    // felicaReady is still false here, so a missing reader outranks an incompatible one in the
    // title.
    hasReader = false;
    assertEquals(title(R.string.emoney_reader_disconnected),
        option.getTitleStrategy().invoke(ready));
  }

  @Test public void aSplitPaymentTakesEmoneyOnlyWhereSplittingItIsAllowed() {
    UpdatedTenderOption option = option();
    DisplayData split = display(true, false, false);
    // The split message comes first, even offline.
    assertFalse(option.isEnabledStrategy().invoke(split));
    assertEquals(title(R.string.emoney_split_payment), option.getTitleStrategy().invoke(split));

    // With splitting allowed, an online split is enabled. The offline split from above now falls
    // through to the online-only title.
    canSplitEmoney = true;
    assertTrue(option.isEnabledStrategy().invoke(display(true, true, false)));
    assertEquals(title(R.string.emoney_online_only), option.getTitleStrategy().invoke(split));
  }
}
