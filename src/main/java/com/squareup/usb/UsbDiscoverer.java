package com.squareup.usb;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import com.squareup.hardware.usb.UsbManager;
import com.squareup.thread.executor.MainThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * A class for managing the state of discovered USB devices attached to a device via USB.
 */
public class UsbDiscoverer {

  public interface DeviceListener {

    /**
     * Notifies the listener that a particular {@link UsbDevice} is
     * available and ready to be used.
     *
     * @param device a {@linkplain UsbDevice USB device}.
     */
    void deviceAvailable(UsbDevice device);

    /**
     * Notifies the listener that a particular {@link UsbDevice} has been
     * detached.
     *
     * @param device a {@linkplain UsbDevice USB device}.
     */
    void deviceUnavailable(UsbDevice device);
  }

  /**
   * The BroadcastReceiver used to manage the result of a
   * {@link UsbManager#requestPermission(UsbDevice, android.app.PendingIntent)}
   * request.
   */
  private class PermissionReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      UsbDevice device = getDevice(intent);
      if (device == null) return;
      int vendorId = device.getVendorId();
      DeviceListener listener = getDeviceListener(vendorId);
      if (listener == null) return;
      // Ignores permission results for devices that are no longer attached.
      if (!findDevices(vendorId).contains(device)) return;
      // A granted result announces the device only once; the contains check stops duplicates when
      // results repeat.
      if (intent.getBooleanExtra("permission", false)) {
        if (!usbDevices.contains(device)) {
          listener.deviceAvailable(device);
          usbDevices.add(device);
        }
      } else {
        // A denial reports the device as unavailable but leaves it in usbDevices, so it is not
        // requested again until a search sees it missing.
        if (usbDevices.contains(device)) {
          listener.deviceUnavailable(device);
        }
      }
    }
  }

  private static final String PERMISSION_ACTION =
      PermissionReceiver.class.getName() + ".PERMISSION";

  private static final int DELAYED_STOP_DELAY_TIME_MS = 5000;
  /**
   * Stored as fields so the same Runnable instance can later be passed to cancel; a fresh method
   * reference would not match.
   */
  private final Runnable SEARCH_RUNNABLE = this::searchForUsbDevices;
  private final Runnable DELAYED_STOP_RUNNABLE = this::stop;

  private final Context context;
  private final Map<Integer, DeviceListener> deviceListeners;
  private final Set<BroadcastReceiver> broadcastReceivers;

  /** The usb devices currently in an available state. */
  private final CopyOnWriteArrayList<UsbDevice> usbDevices;

  private final com.squareup.hardware.usb.UsbManager usbManager;

  private final MainThread mainThread;

  @Inject
  public UsbDiscoverer(Application context, com.squareup.hardware.usb.UsbManager usbManager, MainThread mainThread) {
    this.context = context;
    this.usbManager = usbManager;
    this.mainThread = mainThread;
    deviceListeners = new LinkedHashMap<>();
    broadcastReceivers = new LinkedHashSet<>();
    usbDevices = new CopyOnWriteArrayList<>();
  }

  /**
   * Enables this class to begin searching for usb devices and notifying
   * its {@linkplain #setDeviceListenerForVendorId(int, DeviceListener) DeviceListener}
   * of their availability and detachment.
   */
  public void start() {
    // Cancels a pending stopDelayed, so a quick stop and restart within 5000 ms keeps the current
    // devices.
    mainThread.cancel(DELAYED_STOP_RUNNABLE);
    attachBroadcastReceivers();
    scheduleSearchForUsbDevices();
  }

  /**
   * Schedule to disable this class' ability to search for new usb devices and remove all previously
   * discovered usb devices.
   */
  public void stopDelayed() {
    // Stops pending searches now, but device teardown waits 5000 ms so a quick restart avoids
    // re-requesting permission.
    mainThread.cancel(SEARCH_RUNNABLE);
    mainThread.executeDelayed(DELAYED_STOP_RUNNABLE, DELAYED_STOP_DELAY_TIME_MS);
  }

  /**
   * Disables this class' ability to search for new usb devices and remove all previously discovered
   * usb devices.
   */
  public void stop() {
    removeBroadcastReceivers();
    // Every tracked device gets deviceUnavailable before the list is cleared; devices whose
    // listener was removed are dropped without notice.
    for (UsbDevice device : usbDevices) {
      DeviceListener deviceListener = getDeviceListener(device.getVendorId());
      if (deviceListener != null) {
        deviceListener.deviceUnavailable(device);
      }
    }
    usbDevices.clear();
  }

  /**
   * Sets the {@linkplain DeviceListener} for the specified USB vendor ID.
   */
  public void setDeviceListenerForVendorId(int vendorId, DeviceListener deviceListener) {
    deviceListeners.put(vendorId, deviceListener);
    // A non-empty receiver set means the class is started, so a new vendor is searched at once;
    // before start, the search waits for start().
    if (!broadcastReceivers.isEmpty()) {
      scheduleSearchForUsbDevices();
    }
  }

  /**
   * Removes the device listener bound to the specified USB vendor ID.
   */
  public void removeDeviceListenerForVendorId(int vendorId) {
    // Already-tracked devices of this vendor stay in usbDevices and are dropped without notice on
    // the next search or stop.
    deviceListeners.remove(vendorId);
  }

  /**
   * Schedule search for additional or removal of USB devices.
   */
  public void scheduleSearchForUsbDevices() {
    mainThread.post(SEARCH_RUNNABLE);
  }

  /**
   * Search for additional or removal of USB devices.
   */
  private void searchForUsbDevices() {
    // Searches only while started; a search posted after stop does nothing.
    if (broadcastReceivers.isEmpty()) return;

    List<UsbDevice> foundDevices = new ArrayList<>();
    for (int vendorId : deviceListeners.keySet()) {
      foundDevices.addAll(findDevices(vendorId));
    }

    // Detached devices are removed in one batch after the loop instead of one by one while
    // iterating.
    List<UsbDevice> unavailableDevices = new ArrayList<>();
    for (UsbDevice device : usbDevices) {
      if (!foundDevices.contains(device)) {
        DeviceListener deviceListener = getDeviceListener(device.getVendorId());
        unavailableDevices.add(device);
        if (deviceListener != null) {
          deviceListener.deviceUnavailable(device);
        }
      }
    }
    usbDevices.removeAll(unavailableDevices);

    // Newly found devices are only asked for permission here; they become available when
    // PermissionReceiver gets a grant.
    for (UsbDevice device : foundDevices) {
      if (!usbDevices.contains(device)) {
        requestPermission(device);
      }
    }
  }

  /**
   * Generates of list of UsbDevices matching the provided vendorId.
   */
  private List<UsbDevice> findDevices(int vendorId) {
    List<UsbDevice> list = new ArrayList<>();
    // With no USB manager this returns an empty list, so every tracked device counts as detached.
    if (usbManager != null) {
      for (UsbDevice device : usbManager.getDeviceList().values()) {
        if (device.getVendorId() == vendorId) {
          list.add(device);
        }
      }
    }
    return list;
  }

  /**
   * Requests permission for the {@link UsbDevice}.
   */
  private void requestPermission(UsbDevice device) {
    Intent intent = new Intent(PERMISSION_ACTION);
    // An explicit package keeps the permission broadcast inside this app.
    intent.setPackage(context.getPackageName());
    // Request code 0, so all devices share one PendingIntent and the device is told apart by the
    // intent's "device" extra; from Android 12 it must be mutable so the system can add extras.
    int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
    usbManager.requestPermission(device, pendingIntent);
  }

  private void attachBroadcastReceivers() {
    // Keeps a single receiver registered; repeated start() calls do not register it again.
    if (!broadcastReceivers.isEmpty()) return;

    PermissionReceiver permissionReceiver = new PermissionReceiver();
    IntentFilter filter = new IntentFilter(PERMISSION_ACTION);
    // From Android 13, receivers registered at runtime must declare their export state; this one
    // is not exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(permissionReceiver, filter);
    }
    broadcastReceivers.add(permissionReceiver);
  }

  private void removeBroadcastReceivers() {
    for (BroadcastReceiver broadcastReceiver : broadcastReceivers) {
      context.unregisterReceiver(broadcastReceiver);
    }
    broadcastReceivers.clear();
  }

  private UsbDevice getDevice(Intent intent) {
    return intent.getParcelableExtra("device");
  }

  private DeviceListener getDeviceListener(int vendorId) {
    return deviceListeners.get(vendorId);
  }
}
