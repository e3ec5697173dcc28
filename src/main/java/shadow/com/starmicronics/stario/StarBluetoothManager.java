package shadow.com.starmicronics.stario;

/**
 * The Bluetooth setting types that the setting classes AtCommandBluetoothSettings (desktop
 * printers) and PrinterCommandBluetoothSettings (portable printers) read and write.
 */
public class StarBluetoothManager {

    public enum StarBluetoothSecurity {
        DISABLE,
        SSP,
        PINCODE
    }

    public enum StarBluetoothSettingCapability {
        SUPPORT,
        NOSUPPORT
    }

    public enum StarDeviceType {
        StarDeviceTypeDesktopPrinter,
        StarDeviceTypePortablePrinter
    }
}
