/*
 * Turns attached USB barcode scanners from two vendor ids into BarcodeScanner objects that feed
 * BarcodeScannerTracker. While its scope is active it listens to UsbDiscoverer for both ids, and
 * each attached device gets a UsbBarcodeScanner. That scanner claims interface 0 and polls 8-byte
 * keyboard reports on the shared executor. Key codes are translated to characters and passed, with
 * connect and disconnect events, through UsbBarcodeScannerListener to the tracker, which groups
 * them into barcodes. Detaching a device stops its scanner, which ends its polling loop.
 */
package com.squareup.barcodescanners;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.SystemClock;

import com.squareup.hardware.usb.UsbManager;
import com.squareup.logging.RemoteLog;
import com.squareup.sdk.reader.api.R;
import com.squareup.usb.UsbDiscoverer;
import com.squareup.util.Res;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.timber.log.Timber;

/**
 * Discovers Honeywell and Symbol USB barcode scanners and reads the HID keyboard reports
 * they send over the USB interface.
 */
public class UsbBarcodeScannerDiscoverer implements Scoped {

  static final int HONEYWELL_VENDOR_ID = 0xc2e;
  // The only Symbol barcode scanner we currently support is the LS2208
  static final int SYMBOL_VENDOR_ID = 0x5e0;
  private static final int CONTROL_ENDPOINT_NUMBER = 0;
  /**
   * Length of one keyboard report as read here: byte 0 holds the modifier flags and byte 2 the key
   * code.
   */
  private static final int HID_KEYBOARD_REPORT_SIZE_BYTES = 8;
  private static final boolean FORCE_DISCONNECT_USB_DEVICE_FROM_KERNEL = true;
  private static final int INTERFACE_INDEX = 0;

  private final BarcodeScannerTracker barcodeScannerTracker;
  private final UsbDiscoverer usbDiscoverer;
  private final Executor backgroundThreadExecutor;
  private final UsbManager usbManager;
  private final Res res;
  /**
   * Keyed by UsbDevice, so an unavailable event can find and stop the scanner made for it. A
   * second available event for a key already present throws.
   */
  private Map<UsbDevice, UsbBarcodeScanner> deviceMap;

  public UsbBarcodeScannerDiscoverer(
      BarcodeScannerTracker barcodeScannerTracker,
      UsbDiscoverer usbDiscoverer,
      UsbManager usbManager,
      Executor backgroundThreadExecutor,
      Res res) {
    this.barcodeScannerTracker = barcodeScannerTracker;
    this.usbDiscoverer = usbDiscoverer;
    this.usbManager = usbManager;
    this.backgroundThreadExecutor = backgroundThreadExecutor;
    this.res = res;
    this.deviceMap = new LinkedHashMap<>();
  }

  @Override
  public void onEnterScope(MortarScope scope) {
    // One listener instance serves both vendor ids.
    UsbDeviceListener usbDeviceListener = new UsbDeviceListener();
    usbDiscoverer.setDeviceListenerForVendorId(HONEYWELL_VENDOR_ID, usbDeviceListener);
    usbDiscoverer.setDeviceListenerForVendorId(SYMBOL_VENDOR_ID, usbDeviceListener);
  }

  @Override
  public void onExitScope() {
    usbDiscoverer.removeDeviceListenerForVendorId(HONEYWELL_VENDOR_ID);
    usbDiscoverer.removeDeviceListenerForVendorId(SYMBOL_VENDOR_ID);
  }

  static class ScanCodeTranslator {
    private static final char[] letters = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] numberRowNormal = "1234567890".toCharArray();
    private static final char[] numberRowShifted = "!@#$%^&*()".toCharArray();
    private static final char[] symbolsNormal = " -=[]\\ ;'`,./".toCharArray();
    private static final char[] symbolsShifted = " _+{}| :\"~<>?".toCharArray();

    private ScanCodeTranslator() {
    }

    /**
     * Maps key codes to characters by range, using each range's first code as the array offset.
     * Example: 0x05 lies in 0x04..0x1D at index 1, giving 'b', or 'B' with shift. 0x1F gives index
     * 1 of the number row, which is '2', or '@' with shift. Codes outside the three ranges,
     * including bytes above 0x7F that read as negative, give '\0'.
     */
    static char translateScanCodeToChar(byte characterCode, boolean containsShift) {
      // Returns '\0' for unhandled characters.
      if (characterCode >= 0x1E && characterCode <= 0x27) {
        return containsShift
            ? numberRowShifted[characterCode - 0x1E]
            : numberRowNormal[characterCode - 0x1E];
      } else if (characterCode >= 0x04 && characterCode <= 0x1D) {
        char normalChar = letters[characterCode - 0x04];
        return containsShift ? Character.toUpperCase(normalChar) : normalChar;
      } else if (characterCode >= 0x2C && characterCode <= 0x38) {
        // The 13 codes 0x2C through 0x38 line up with the 13 characters of each symbol string. For
        // example, 0x2D gives '-', or '_' with shift.
        return containsShift
            ? symbolsShifted[characterCode - 0x2C]
            : symbolsNormal[characterCode - 0x2C];
      } else {
        return '\0';
      }
    }
  }

  private class UsbDeviceListener implements UsbDiscoverer.DeviceListener {
    @Override
    public void deviceAvailable(UsbDevice usbDevice) {
      if (deviceMap.containsKey(usbDevice)) {
        throw new IllegalStateException("Barcode scanner already available.");
      }
      // The listener is set before start because start calls barcodeScannerConnected on it
      // synchronously once the interface is claimed.
      UsbBarcodeScanner usbBarcodeScanner = new UsbBarcodeScanner(usbManager,
          usbDevice, backgroundThreadExecutor, res);
      usbBarcodeScanner.setListener(new UsbBarcodeScannerListener(usbBarcodeScanner));
      usbBarcodeScanner.start();
      deviceMap.put(usbDevice, usbBarcodeScanner);
    }

    @Override
    public void deviceUnavailable(UsbDevice usbDevice) {
      // remove returns null for a device that was never tracked, and then there is nothing to
      // stop.
      final UsbBarcodeScanner usbBarcodeScanner = deviceMap.remove(usbDevice);
      if (usbBarcodeScanner != null) {
        usbBarcodeScanner.stop();
      }
    }
  }

  /**
   * Binds one scanner to the tracker callbacks, because the Listener methods take no scanner
   * argument.
   */
  private class UsbBarcodeScannerListener implements BarcodeScanner.Listener {

    BarcodeScanner barcodeScanner;

    UsbBarcodeScannerListener(BarcodeScanner barcodeScanner) {
      this.barcodeScanner = barcodeScanner;
    }

    @Override
    public void barcodeScannerConnected() {
      barcodeScannerTracker.barcodeScannerConnected(barcodeScanner);
    }

    @Override
    public void barcodeScannerDisconnected() {
      barcodeScannerTracker.barcodeScannerDisconnected(barcodeScanner);
    }

    @Override
    public void characterScanned(char character) {
      barcodeScannerTracker.characterScannedForBarcodeScanner(barcodeScanner, character);
    }
  }

  static class UsbBarcodeScanner implements BarcodeScanner {

    private static final int REPORT_TIMEOUT_MS = 1000;
    private static final int AFTER_CONNECTION_IGNORE_REPORT_TIME_MS = 500;
    private static final int HID_REPORT_MODIFIER_BYTE_INDEX = 0;
    private static final int HID_REPORT_KEYCODE_BYTE_INDEX = 2;
    private static final String HONEYWELL_MANUFACTURER_NAME = "Honeywell";
    private static final String SYMBOL_MANUFACTURER_NAME = "Symbol";
    private final String deviceName;
    private final Executor backgroundThreadExecutor;
    private final UsbDevice usbDevice;
    private final UsbManager usbManager;
    private Listener listener;
    /**
     * Set by start and cleared by stop. The polling thread rereads it on every pass, so clearing
     * it ends the loop.
     */
    private UsbDeviceConnection usbDeviceConnection;

    UsbBarcodeScanner(UsbManager usbManager, UsbDevice usbDevice,
        Executor backgroundThreadExecutor, Res res) {
      this.usbDevice = usbDevice;
      this.backgroundThreadExecutor = backgroundThreadExecutor;
      this.usbManager = usbManager;
      this.deviceName = lookupDeviceName(usbDevice, res);
    }

    @Override public String getName() {
      return deviceName;
    }

    @Override public String getSerialNumber() {
      return usbDevice.getSerialNumber();
    }

    @Override public String getManufacturer() {
      return usbDevice.getManufacturerName();
    }

    @Override public String getModel() {
      return usbDevice.getProductName();
    }

    @Override public String getConnectionType() {
      return "USB";
    }

    void setListener(Listener listener) {
      this.listener = listener;
    }

    @Override public String toString() {
      return "UsbBarcodeScanner{"
          + "usbDevice=" + usbDevice.toString()
          + ", deviceName='" + deviceName + '\''
          + '}';
    }

    /**
     * Each early return leaves the scanner unreported. The tracker therefore never lists a device
     * that has no interface, could not be opened or whose interface was not claimed.
     */
    public void start() {
      if (usbDevice.getInterfaceCount() == 0) {
        Timber.d("No interfaces for %s", usbDevice.getDeviceName());
        return;
      }
      usbDeviceConnection = usbManager.openDevice(usbDevice);
      if (usbDeviceConnection == null) {
        Timber.d("Could not open connection to %s", usbDevice.getDeviceName());
        return;
      }
      final UsbInterface usbInterface = usbDevice.getInterface(0);
      final UsbEndpoint usbEndpoint =
          usbInterface.getEndpoint(CONTROL_ENDPOINT_NUMBER);
      // Detach the kernel driver so the interface can be claimed.
      final boolean claimed = usbDeviceConnection.claimInterface(usbInterface,
          FORCE_DISCONNECT_USB_DEVICE_FROM_KERNEL);

      if (!claimed) {
        Timber.d("Could not claim interface for %s", usbDevice.getDeviceName());
        return;
      }
      listener.barcodeScannerConnected();

      final Runnable pollingRunnable = new Runnable() {
        @Override public void run() {
          // Start time of the loop, used to drop characters read in the first 500 ms after
          // connecting.
          final long initTimestamp = SystemClock.elapsedRealtime();
          loop:
          while (true) {
            final byte[] bytes = new byte[HID_KEYBOARD_REPORT_SIZE_BYTES];
            final int bytesRead;
            // Read into a local once per pass because stop may null the field from another thread
            // between the check and the transfer.
            final UsbDeviceConnection connection = usbDeviceConnection;
            if (connection == null) {
              break loop;
            }
            // Blocks for up to 1000 ms. Only a full 8-byte read counts as a report; a shorter read
            // or a timeout falls through to the descriptor check below.
            bytesRead = connection.bulkTransfer(usbEndpoint, bytes,
                bytes.length, REPORT_TIMEOUT_MS);
            if (bytesRead == HID_KEYBOARD_REPORT_SIZE_BYTES) {
              final byte keycode = bytes[HID_REPORT_KEYCODE_BYTE_INDEX];
              // Key code 0 means no key is pressed in this report, so the report is skipped.
              if (keycode == 0x00) {
                continue;
              }
              final boolean isShiftPressed;
              final byte modifier = bytes[HID_REPORT_MODIFIER_BYTE_INDEX];
              // Only no modifier (0x00) or 0x02, which is treated as shift, is accepted. Any other
              // value ends polling and disconnects the scanner.
              if (modifier == 0x02) {
                isShiftPressed = true;
              } else if (modifier == 0x00) {
                isShiftPressed = false;
              } else {
                Timber.d("Barcode scanner received an unexpected modifier byte value %s",
                    modifier);
                break loop;
              }
              final char character =
                  ScanCodeTranslator.translateScanCodeToChar(keycode, isShiftPressed);
              // Characters are still translated during the first 500 ms but are not passed on.
              // Unmapped codes that give '\0' are dropped too.
              final boolean ignoreReport =
                  SystemClock.elapsedRealtime() - initTimestamp < AFTER_CONNECTION_IGNORE_REPORT_TIME_MS;
              if (character != '\0' && !ignoreReport) {
                listener.characterScanned(character);
              }
            } else if (usbDeviceConnection == null
                || connection.getRawDescriptors() == null) {
              // Reached only after a short read. Polling continues unless stop has cleared the
              // field or the connection can no longer return its raw descriptors.
              Timber.d("Unable to get raw descriptors for %s", usbDevice.getDeviceName());
              break loop;
            }
          }
          Timber.d("Barcode scanner loop ended for %s", usbDevice.getDeviceName());
          // After stop the field is null and stop has already closed the connection, so only a
          // loop that ended by itself closes it here. The tracker is told of the disconnect either
          // way.
          final UsbDeviceConnection lastConnection = usbDeviceConnection;
          if (lastConnection != null) {
            lastConnection.close();
          }
          listener.barcodeScannerDisconnected();
        }
      };
      backgroundThreadExecutor.execute(pollingRunnable);
    }

    /**
     * Nulling the field makes the polling loop exit on its next pass and report the disconnect.
     */
    public void stop() {
      if (usbDeviceConnection != null) {
        usbDeviceConnection.close();
        usbDeviceConnection = null;
      }
    }

    /**
     * Resolves a display name from the vendor and product ids. Known vendor and product give the
     * vendor-and-product string, and a known vendor with an unknown product gives the vendor-only
     * string. An unknown vendor gives a generic string. The last two cases also send a remote
     * warning with the device description. Example: the Honeywell vendor id with product 0xa01
     * fills vendor "Honeywell" and product "Voyager 1200G".
     */
    static String lookupDeviceName(UsbDevice usbDevice, Res res) {
      String vendorName = null;
      String productName = null;

      int vendorId = usbDevice.getVendorId();
      int productId = usbDevice.getProductId();
      if (vendorId == HONEYWELL_VENDOR_ID) {
        vendorName = HONEYWELL_MANUFACTURER_NAME;
        if (productId == 0x200 || productId == 0x204) {
          productName = "Orbit MS7120";
        } else if (productId == 0xa01) {
          productName = "Voyager 1200G";
        } else if (productId == 0xb41) {
          productName = "Voyager 1250G";
        } else if (productId == 0xb01) {
          productName = "1300G";
        } else if (productId == 0x901) {
          productName = "Xenon 1900";
        }
      } else if (vendorId == SYMBOL_VENDOR_ID) {
        vendorName = SYMBOL_MANUFACTURER_NAME;
        if (productId == 0x1200) {
          productName = "LS2208";
        }
      }

      if (vendorName == null) {
        RemoteLog.w(new IllegalStateException("Unknown vendor ID: " + usbDevice.toString()));
        return res.getString(R.string.scanner_unknown_vendor);
      } else if (productName == null) {
        RemoteLog.w(new IllegalStateException("Unknown product ID: " + usbDevice.toString()));
        return res.phrase(R.string.scanner_unknown_product)
            .put("vendor", vendorName)
            .format()
            .toString();
      } else {
        return res.phrase(R.string.scanner_vendor_and_product)
            .put("vendor", vendorName)
            .put("product", productName)
            .format()
            .toString();
      }
    }
  }
}
