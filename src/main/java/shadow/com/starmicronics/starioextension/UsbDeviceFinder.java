package shadow.com.starmicronics.starioextension;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the helper class for USB device lookup. Only devices whose vendor ID contains "0519" are considered.
 */
class UsbDeviceFinder
{
    static final String busNumKey = "busnum";
    static final String emptyKey = "";

    private static final String idProductKey = "idProduct";
    private static final String productKey = "product";
    private static final String serialKey = "serial";
    private static final String idVendorKey = "idVendor";

    private static final String usbPrefix = "usb:";
    private static final String usbSerialPrefix = usbPrefix + "sn:";

    private static final String usbIdPattern = "^" + usbPrefix + ".+\\-.+";

    private static final String sysUsbDevicesDir = "/sys/bus/usb/devices/";
    private static final String devUsbDir = "/dev/bus/usb/";

    private static final String targetVendorId = "0519";

    private Map<String, String> deviceInfo;

    UsbDeviceFinder(String usbId)
    {
        loadDevice(usbId);
    }

    /**
     * Converts USB bus number path to USB bus number and device number.
     *
     * @param busPath USB bus number path.
     * @return Bus number and device number joined by "-", or null if the path is not under /dev/bus/usb/.
     */
    // Example: Input "/dev/bus/usb/003/018", Output: "3-18"
    static String busPathToId(String busPath)
    {
        if (!busPath.startsWith(devUsbDir))
        {
            return null;
        }

        String[] dirArray = busPath.substring(devUsbDir.length()).split("/");

        String busNum = dirArray[0];
        String deviceNum = dirArray[1];

        busNum = busNum.replaceFirst("^0+", "");
        deviceNum = deviceNum.replaceFirst("^0+", "");

        if (busNum == null || deviceNum == null)
        {
            return null;
        }

        return busNum + "-" + deviceNum;
    }

    /***
     * Loads USB device.
     *
     * @param usbId USB identifier string.
     */
    private void loadDevice(String usbId)
    {
        deviceInfo = new HashMap<>();

        // On Android 7.0 (API 24) and above, no lookup is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return;
        }

        boolean isUsbSerial = usbId.toLowerCase().startsWith(usbSerialPrefix);

        boolean isUsbId = usbId.toLowerCase().matches(usbIdPattern);

        if (!isUsbSerial && !isUsbId)
        {
            return;
        }

        final File folder = new File(sysUsbDevicesDir);

        for (final File current : folder.listFiles())
        {
            Map<String, String> props = new HashMap<>();

            if (".".equals(current.getName()) || "..".equals(current.getName()))
            {
                continue;
            }

            String str = current.getAbsolutePath() + File.separator;

            final String currentId = current.getName();

            final String busnum = readFileText(str + busNumKey);

            final String device = readFileText(str + emptyKey);

            final String idProduct = readFileText(str + idProductKey);

            final String product = readFileText(str + productKey);

            final String serial = readFileText(str + serialKey);

            final String idVendor = readFileText(str + idVendorKey);

            if (!idVendor.contains(targetVendorId))
            {
                continue;
            }

            // Store properties and USB ID for finding.
            props.put(busNumKey, busnum);
            props.put(emptyKey, device);
            props.put(idProductKey, idProduct);
            props.put(productKey, product);
            props.put(serialKey, serial);
            props.put(idVendorKey, idVendor);

            boolean isSerialMatch = isUsbSerial && usbId.substring(usbSerialPrefix.length()).equals(serial);
            boolean isUsbIdMatch = isUsbId && usbId.substring(usbPrefix.length()).equals(currentId);

            if (isSerialMatch || isUsbIdMatch)
            {
                this.deviceInfo = props;

                return;
            }
        }
    }

    /**
     * Reads text from file.
     *
     * @param filename Filename path.
     * @return Text string.
     */
    private static String readFileText(String filename)
    {
        File file = new File(filename);

        if (!file.exists())
        {
            return "";
        }
        else
        {
            if (file.isDirectory())
            {
                return "";
            }
            else
            {
                // Read file text.
                StringBuilder sb = new StringBuilder();

                try
                {
                    int len;
                    char[] chr = new char[1024];
                    FileReader frd = new FileReader(filename);
                    BufferedReader brd = new BufferedReader(frd);
                    while ((len = brd.read(chr)) != -1)
                    {
                        sb.append(String.valueOf(chr, 0, len));
                        chr = new char[1024];
                    }
                    brd.close();
                }
                catch (IOException e)
                {
                    return "";
                }

                return sb.toString().trim();
            }
        }
    }

    /***
     * Gets USB device property.
     *
     * @param key Key.
     * @return USB device properties.
     */
    public String getProperty(String key)
    {
        return deviceInfo.get(key);
    }
}
