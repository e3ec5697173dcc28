/*
 * Declares the Dagger component that yields a SquarewaveLibrary, using SquarewaveLibraryModule
 * plus four platform objects from a parent component that the caller supplies.
 */
package com.squareup.squarewave.library;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.squareup.thread.executor.MainThread;
import com.squareup.wavpool.swipe.SwipeBus;

import dagger.Component;

@Component(dependencies = SquarewaveLibraryComponent.ParentComponent.class, modules = SquarewaveLibraryModule.class)
public interface SquarewaveLibraryComponent {
  public SquarewaveLibrary squarewave();

  /**
   * The component calls these methods on every get of the matching provider and rejects any null
   * result.
   */
  public interface ParentComponent {
    Application application();

    MainThread mainThread();

    TelephonyManager telephonyManager();
    SwipeBus swipeBus();
  }
}
