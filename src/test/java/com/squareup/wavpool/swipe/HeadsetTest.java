/*
 * Feeds headset connection states through a subject into a Headset and checks that its listener
 * hears only changes, and only between initialize and destroy. It also checks that the
 * HeadsetConnection built by the module counts a reader as connected only when both flags are set.
 */
package com.squareup.wavpool.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The audio jack reader's presence as the headset reports it. */
public class HeadsetTest {
  private final PublishSubject<HeadsetConnectionState> plugs = PublishSubject.create();
  private final List<HeadsetConnectionState> told = new ArrayList<>();
  /**
   * One supplier gives the stream of states; the other gives the listener, which appends each
   * reported state to told.
   */
  private final Headset headset = new Headset(() -> plugs, () -> told::add);

  @Test public void listenerHearsOnlyChanges() {
    headset.initialize(null);
    // Not reported, so this state matches the one the headset starts with.
    plugs.onNext(new HeadsetConnectionState(false, false));
    plugs.onNext(new HeadsetConnectionState(true, false));
    // A repeat of the last state is dropped.
    plugs.onNext(new HeadsetConnectionState(true, false));
    plugs.onNext(new HeadsetConnectionState(true, true));
    assertEquals(List.of(new HeadsetConnectionState(true, false),
        new HeadsetConnectionState(true, true)), told);

    // After destroy, a new state reaches no one and the count stays at 2.
    headset.destroy(null);
    plugs.onNext(new HeadsetConnectionState(false, false));
    assertEquals(2, told.size());
  }

  @Test public void readerNeedsPlugAndMicrophone() {
    HeadsetConnection connection = HeadsetModule.headsetConnection(headset);
    assertFalse(connection.isReaderConnected());
    // A plug without the microphone flag is not a reader.
    headset.setState(true, false);
    assertFalse(connection.isReaderConnected());
    headset.setState(true, true);
    assertTrue(connection.isReaderConnected());
  }
}
