package shadow.com.starmicronics.stario;

/**
 * The Bluetooth settings of a printer, held by AtCommandBluetoothSettings (desktop printers) and
 * PrinterCommandBluetoothSettings (portable printers):
 * open() enters the printer's setting mode, loadSetting() reads the settings, the setters change
 * the copy held here, apply() writes it back and close() leaves the setting mode.
 */
interface BluetoothSettings {
    void open() throws StarIOPortException;

    void close() throws StarIOPortException;

    boolean isOpened();

    void loadSetting() throws StarIOPortException;

    void apply() throws StarIOPortException;

    StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability();

    StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability();

    StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability();

    StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability();

    StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability();

    StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability();

    StarBluetoothManager.StarBluetoothSettingCapability getDiscoveryPermissionCapability();

    StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDiagnosticModeCapability();

    String getBluetoothDeviceName();

    void setBluetoothDeviceName(String name) throws StarIOPortException;

    String getiOSPortName();

    void setiOSPortName(String name) throws StarIOPortException;

    String getPinCode();

    void setPinCode(String code) throws StarIOPortException;

    boolean getAutoConnect();

    void setAutoConnect(boolean autoConnect);

    StarBluetoothManager.StarBluetoothSecurity getSecurityType();

    void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType);

    boolean getPairingPermission();

    void setPairingPermission(boolean pairingPermission);

    boolean getDiscoveryPermission();

    void setDiscoveryPermission(boolean discoveryPermission);

    boolean getBluetoothDiagnosticMode();

    void setBluetoothDiagnosticMode(boolean diagnosticMode);
}
