package shadow.com.starmicronics.stario;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

/**
 * A connection to a Star printer. getPort opens the port that the name selects: "BT:..." a
 * Bluetooth printer (BluetoothPort), "USB:...", "USBVEN:..." or "USBPRN:..." a USB printer
 * (UsbStarIoPort, which needs a context). The port settings are handed to the port as they are
 * ("portable", ";l<timeout>", the emulation, ...). releasePort closes it.
 */
public abstract class StarIOPort {

    private String portName;

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeoutMillis)
            throws StarIOPortException {
        return getPort(portName, portSettings, timeoutMillis, null);
    }

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeoutMillis,
            Context context) throws StarIOPortException {
        String name = portName.toUpperCase(Locale.US);
        StarIOPort port;
        if (name.startsWith("BT:")) {
            port = new BluetoothPort(portName, portSettings, timeoutMillis);
        } else if (name.startsWith("USB")) {
            port = new UsbStarIoPort(portName, portSettings, timeoutMillis, context);
        } else {
            throw new StarIOPortException("Failed to open port " + portName);
        }
        port.portName = portName;
        return port;
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
        if (port != null) {
            port.closePort();
        }
    }

    public synchronized String getPortName() {
        return portName;
    }

    public abstract void writePort(byte[] buffer, int offset, int size) throws StarIOPortException;

    public abstract int readPort(byte[] buffer, int offset, int size) throws StarIOPortException;

    protected abstract void closePort() throws StarIOPortException;

    public abstract StarPrinterStatus retreiveStatus() throws StarIOPortException;

    public abstract StarPrinterStatus beginCheckedBlock() throws StarIOPortException;

    public abstract StarPrinterStatus endCheckedBlock() throws StarIOPortException;

    public abstract Map<String, String> getFirmwareInformation() throws StarIOPortException;

    public abstract Map<String, Boolean> getDipSwitchInformation() throws StarIOPortException;

    public abstract void setEndCheckedBlockTimeoutMillis(int millis);
}
