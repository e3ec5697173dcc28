/*
 * Drives a USB cash drawer identified by vendor ID 1989. While its Mortar scope is active it
 * listens for that vendor's devices, and on attach it opens a connection, claims interface 0 and
 * keeps a Device wrapping the connection and that interface's first endpoint. isAvailable,
 * isDrawerOpen and openDrawer all depend on that Device, which deviceUnavailable closes and
 * clears. Both drawer operations run blocking USB transfers after checking the @Main thread
 * enforcer. Listener callbacks report a successful connect, a failed connect and a disconnect.
 */
package com.squareup.cashdrawer;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import com.squareup.hardware.usb.UsbManager;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.usb.UsbDiscoverer;

import java.nio.ByteBuffer;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Communicates with a APG VB554 cash drawer over USB.
 */
public final class ApgVasarioCashDrawer implements CashDrawer, Scoped {
  static final int APG_VENDOR_ID = 1989;
  private static final String NAME = "APG VB554";

  private final UsbDiscoverer usbDiscoverer;
  private final UsbManager manager;
  @Main private ThreadEnforcer mainThreadEnforcer;
  private CashDrawer.Listener listener;
  private Device device;

  /**
   * Requests the drawer status, which is read back from the status endpoint.
   */
  private static final byte[] GET_STATUS_BYTES = { 0x40 };

  /**
   * Sending the following bytes, the drawer can be opened immediately
   */
  private static final byte[] OPEN_DRAWER_BYTES = { 0x01, 0x01 };


  @Inject public ApgVasarioCashDrawer(UsbDiscoverer usbDiscoverer, UsbManager manager,
      @Main ThreadEnforcer mainThreadEnforcer) {
    this.usbDiscoverer = usbDiscoverer;
    this.manager = manager;
    this.mainThreadEnforcer = mainThreadEnforcer;
  }

  /**
   * Registration is keyed by vendor ID, so after leaving the scope, attaches of that vendor's
   * devices no longer reach this drawer.
   */
  @Override public void onEnterScope(MortarScope scope) {
    usbDiscoverer.setDeviceListenerForVendorId(APG_VENDOR_ID, new DiscovererListener());
  }

  @Override public void onExitScope() {
    usbDiscoverer.removeDeviceListenerForVendorId(APG_VENDOR_ID);
  }

  @Override public void setListener(CashDrawer.Listener listener) {
    this.listener = listener;
  }

  @Override public boolean isAvailable() {
    return device != null;
  }

  /**
   * Throws IllegalStateException when no device is attached; callers should check isAvailable
   * first.
   */
  @Override public boolean isDrawerOpen() {
    mainThreadEnforcer.forbid();
    ensureConnected();
    return device.isDrawerOpen();
  }

  @Override public void openDrawer() {
    mainThreadEnforcer.forbid();
    ensureConnected();
    device.openCashDrawer();
  }

  private void ensureConnected() {
    if (!isAvailable()) throw new IllegalStateException("Drawer is not connected");
  }

  @Override public String getName() {
    return NAME;
  }

  class DiscovererListener implements UsbDiscoverer.DeviceListener {
    @Override public void deviceAvailable(UsbDevice usbDevice) {
      // A null connection means the device could not be opened. The listener then hears
      // FAILED_TO_CONNECT and no new Device is created.
      UsbDeviceConnection connection = manager.openDevice(usbDevice);
      if (connection == null) {
        if (ApgVasarioCashDrawer.this.listener != null) {
          ApgVasarioCashDrawer.this.listener.drawerUnavailable(DisconnectReason.FAILED_TO_CONNECT);
        }
        return;
      }

      UsbInterface localInterface = usbDevice.getInterface(0);
      // Passing true lets Android detach any kernel driver holding the interface. If the claim
      // still fails, the connection is closed before the AssertionError is thrown, so it is not
      // left open.
      boolean claimed = connection.claimInterface(localInterface, true);
      if (!claimed) {
        connection.close();
        throw new AssertionError("Failed to claim interface");
      }

      // Endpoint 0 of interface 0 is where isDrawerOpen reads status replies.
      UsbEndpoint statusEndpoint = localInterface.getEndpoint(0);
      device = new Device(connection, statusEndpoint, mainThreadEnforcer);

      if (ApgVasarioCashDrawer.this.listener != null) {
        ApgVasarioCashDrawer.this.listener.drawerAvailable();
      }
    }

    @Override public void deviceUnavailable(UsbDevice device) {
      // Closes the current connection, if any, regardless of which UsbDevice is reported. It then
      // clears the device so isAvailable turns false.
      Device current = ApgVasarioCashDrawer.this.device;
      if (current != null) current.connection.close();
      ApgVasarioCashDrawer.this.device = null;
      if (ApgVasarioCashDrawer.this.listener != null) {
        ApgVasarioCashDrawer.this.listener.drawerUnavailable(DisconnectReason.DISCONNECTED);
      }
    }
  }

  private static final class Device {
    private final UsbEndpoint statusEndpoint;
    private final UsbDeviceConnection connection;
    private ThreadEnforcer mainThreadEnforcer;

    private Device(UsbDeviceConnection connection, UsbEndpoint statusEndpoint,
        @Main ThreadEnforcer mainThreadEnforcer) {
      this.connection = connection;
      this.statusEndpoint = statusEndpoint;
      this.mainThreadEnforcer = mainThreadEnforcer;
    }

    public void openCashDrawer() {
      sendMessage(OPEN_DRAWER_BYTES);
    }

    private void sendMessage(byte[] bytes) {
      mainThreadEnforcer.forbid();

      // Every command, open or status, goes out as this same control transfer with a 15000 ms
      // timeout; only the payload bytes differ.
      int requestType = 0x21;
      int request = 9;
      int value = 0x200;
      int index = 0;

      connection.controlTransfer(requestType, request, value, index, bytes, bytes.length, 15000);
    }

    private boolean isDrawerOpen() {
      boolean open;

      // The read is queued on the status endpoint before the status command is sent, so a buffer
      // is already waiting when the reply arrives.
      UsbRequest request = new UsbRequest();
      request.initialize(connection, statusEndpoint);

      ByteBuffer bigBuffer = ByteBuffer.allocate(2);
      request.queue(bigBuffer, bigBuffer.remaining());
      sendMessage(GET_STATUS_BYTES);

      // requestWait blocks until some queued request completes. The drawer counts as open only if
      // that request is this one and the first reply byte is 0x01. Any other byte, or a different
      // completed request, reads as closed.
      open = connection.requestWait() == request && bigBuffer.array()[0] == 0x01;

      request.close();
      return open;
    }
  }
}
