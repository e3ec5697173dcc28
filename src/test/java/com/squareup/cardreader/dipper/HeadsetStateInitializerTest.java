package com.squareup.cardreader.dipper;

import static org.junit.Assert.assertEquals;

import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.settings.server.Features;
import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionState;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * The audio reader is attached while the merchant may take chip cards, a reader with a microphone
 * sits in the headset jack and the reader library is loaded; it goes when the reader is unplugged.
 */
public class HeadsetStateInitializerTest {
  private final List<String> calls = new ArrayList<>();
  private boolean eligible;

  /** Answers the calls named in the test and records them; others answer false or null. */
  private <T> T fake(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "isLoaded":
              return true;
            case "isEnabled":
              return eligible;
            case "forAudio":
              calls.add("attach audio reader");
              return new CardReaderContext(new CardReaderId(7), null, null, null, null);
            case "destroy":
              calls.add("destroy reader " + ((CardReaderId) args[0]).id);
              return null;
            default:
              return method.getReturnType() == boolean.class ? false : null;
          }
        }));
  }

  @Test public void audioReaderFollowsTheHeadsetJackWhileEligible() {
    eligible = true;
    HeadsetStateDispatcher dispatcher = new HeadsetStateDispatcher(
        new HeadsetConnectionState(false, false), fake(LibraryLoader.class),
        fake(CardReaderListeners.class), fake(CardReaderFactory.class), null,
        fake(Features.class));
    Headset headset = new Headset(null, () -> dispatcher);
    new HeadsetStateInitializer(dispatcher, fake(Features.class)).onEnterScope(null);

    headset.setState(true, false);
    headset.setState(true, true);
    headset.setState(false, false);

    assertEquals(Arrays.asList("attach audio reader", "destroy reader 7"), calls);
  }
}
