package com.squareup.print;

import android.app.Application;
import android.hardware.usb.UsbDevice;

import com.squareup.hardware.usb.UsbManager;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.StoppableSerialExecutor;
import com.squareup.usb.UsbPortMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Written for this build (the first commit has no source of it): looks for Star printers among
 * the USB devices the machine has, on its own thread, every few seconds while started. A device
 * counts when it has Star's vendor id, an interface, the user's permission and a serial number,
 * which names its port ("USB:SN:serial") as the built StarIO port opens it. Without a USB host
 * it finds none.
 */
public class StarMicronicsUsbScout implements PrinterScout {
  private static final int STAR_VENDOR_ID = 0x0519;
  private static final long LOOK_INTERVAL_MS = 5000;

  private final Application context;
  private final StoppableSerialExecutor executor;
  private final MainThread mainThread;
  private final UsbManager usbManager;
  private final StarMicronicsPrinter.Factory printerFactory;
  private volatile ResultListener listener;

  private final Runnable look = new Runnable() {
    @Override public void run() {
      final ResultListener current = listener;
      if (current == null) return;
      final List<HardwarePrinter> printers = findPrinters();
      mainThread.post(() -> {
        if (listener == current) current.onPrintersFound(StarMicronicsUsbScout.this, printers);
      });
      executor.executeDelayed(this, LOOK_INTERVAL_MS);
    }
  };

  public StarMicronicsUsbScout(Application context, StoppableSerialExecutor executor,
      MainThread mainThread, UsbManager usbManager, Features features,
      UsbPortMapper usbPortMapper, StarMicronicsPrinter.Factory printerFactory) {
    this.context = context;
    this.executor = executor;
    this.mainThread = mainThread;
    this.usbManager = usbManager;
    this.printerFactory = printerFactory;
  }

  @Override public void start(ResultListener listener) {
    this.listener = listener;
    executor.cancel(look);
    executor.execute(look);
  }

  @Override public void stop() {
    listener = null;
    executor.cancel(look);
  }

  private List<HardwarePrinter> findPrinters() {
    List<HardwarePrinter> printers = new ArrayList<>();
    for (UsbDevice device : usbManager.getDeviceList().values()) {
      if (device.getVendorId() != STAR_VENDOR_ID || device.getInterfaceCount() == 0
          || !usbManager.hasPermission(device)) {
        continue;
      }
      String serial = device.getSerialNumber();
      if (serial == null) continue;
      String model = device.getProductName() == null ? "" : device.getProductName();
      printers.add(printerFactory.create(serial, model, ConnectionType.USB,
          device.getDeviceName(), "USB:SN:" + serial, context));
    }
    return printers;
  }
}
