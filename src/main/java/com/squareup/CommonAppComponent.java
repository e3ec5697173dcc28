/*
 * Root component contract that extends many feature injection interfaces, so one app-level
 * component can satisfy all of them. It also exposes the logged-in child component and the API
 * activity component.
 */
package com.squareup;

import com.squareup.cardreader.NonX2CardReaderContextParent;
import com.squareup.hardware.UsbAttachedActivity;
import com.squareup.hardware.UsbDetachedReceiver;
import com.squareup.log.RegisterExceptionHandler;
import com.squareup.queue.QueueRootModule;
import com.squareup.ui.ApiActivity;
import com.squareup.ui.DeviceComponent;
import com.squareup.ui.SquareActivity;

public interface CommonAppComponent extends DeviceComponent, NonX2CardReaderContextParent,
    QueueRootModule.Component, RegisterAppDelegateAppComponent,
    RegisterAppDelegate.ParentAppComponent, RegisterExceptionHandler.Component,
    UsbAttachedActivity.Component, UsbDetachedReceiver.Component,
    SquareActivity.ParentAppComponent {
  /**
   * Entry point into the logged-in subgraph built on top of this component.
   */
  CommonLoggedInComponent loggedInComponent();
  ApiActivity.Component apiActivityComponent();
}
