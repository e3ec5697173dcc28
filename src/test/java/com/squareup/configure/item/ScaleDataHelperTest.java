/*
 * Checks that the scale helper turns the scale tracker's list of connected scales into display
 * events, following the first scale and reporting when the list becomes empty.
 */
package com.squareup.configure.item;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.squareup.scales.ScaleEvent;
import com.squareup.scales.ScaleTracker;
import com.squareup.scales.UnitOfMeasurement;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The item screen hears the first connected scale, and hears when none is left. */
public class ScaleDataHelperTest {
  @Test public void theLastScaleGoingAwayIsShownAsNoConnectedScale() {
    // A fake scale whose events are a single stable 250 g reading.
    ScaleTracker.HardwareScale scale = new ScaleTracker.HardwareScale() {
      @Override public Observable<ScaleEvent> getScaleEvents() {
        return Observable.just(new ScaleEvent.StableReadingEvent(this, UnitOfMeasurement.G, 1, 250.0));
      }
    };
    // A behavior subject hands its current list to a new subscriber at once, so the helper sees
    // the scale the moment it subscribes.
    BehaviorSubject<List<ScaleTracker.HardwareScale>> connected =
        BehaviorSubject.createDefault(singletonList(scale));
    List<Class<?>> shown = new ArrayList<>();
    // Event classes are recorded in the order they arrive.
    ScaleDataHelper.firstConnectedScaleEvents(() -> connected)
        .subscribe(event -> shown.add(event.getClass()));

    // Emptying the list is the last scale going away.
    connected.onNext(emptyList());

    // First the scale's stable reading, then the report that no scale is connected.
    assertEquals(asList(ScaleDisplayEvent.StableReading.class,
        ScaleDisplayEvent.NoConnectedScale.class), shown);
  }
}
