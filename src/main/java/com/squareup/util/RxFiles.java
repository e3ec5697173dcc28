/*
 * Turns Android FileObserver callbacks into Observables that emit the watched File on each event.
 * Each watch call makes a fresh RxFileObserver; its Observable starts the FileObserver on
 * subscription, and share() lets later subscribers join that one observer, which stops when the
 * last one unsubscribes.
 */
package com.squareup.util;

import android.os.FileObserver;

import java.io.File;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

@Deprecated
public class RxFiles {
  private RxFiles() {
    throw new AssertionError("Should not instantiate instance of RxFiles");
  }

  public static Observable<File> watch(File file) {
    return new RxFileObserver(file).watchForAllEvents();
  }

  public static Observable<File> watchForModification(File file) {
    return new RxFileObserver(file).watchForModifyEvents();
  }

  static class RxFileObserver {
    final File file;
    private FileObserver fileObserver;

    private RxFileObserver(File file) {
      this.file = file;
    }

    private Observable<File> watchForAllEvents() {
      // BackpressureMode.LATEST keeps only the newest unrequested emission for slow subscribers.
      return Observable.create(new Action1<Emitter<File>>() {
        @Override
        public void call(Emitter<File> emitter) {
          fileObserver = new FileObserver(file.getPath()) {
            @Override public void onEvent(int event, String path) {
              // The event code and path are dropped; subscribers only learn that the file had an
              // event.
              emitter.onNext(file);
            }
          };
          // Cancellation runs when the shared subscription ends, stopping the observer and
          // releasing it.
          emitter.setCancellation(new rx.functions.Cancellable() {
            @Override public void cancel() {
              fileObserver.stopWatching();
              fileObserver = null;
            }
          });
          fileObserver.startWatching();
        }
      }, Emitter.BackpressureMode.LATEST).share();
    }

    private Observable<File> watchForModifyEvents() {
      return Observable.create(new Action1<Emitter<File>>() {
        @Override
        public void call(Emitter<File> emitter) {
          // The MODIFY mask limits callbacks to writes to the file.
          fileObserver = new FileObserver(file.getPath(), FileObserver.MODIFY) {
            @Override public void onEvent(int event, String path) {
              emitter.onNext(file);
            }
          };
          emitter.setCancellation(new rx.functions.Cancellable() {
            @Override public void cancel() {
              fileObserver.stopWatching();
              fileObserver = null;
            }
          });
          fileObserver.startWatching();
        }
      }, Emitter.BackpressureMode.LATEST).share();
    }
  }
}
