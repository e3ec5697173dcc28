/*
 * Keeps a cache of Bluetooth settings for a printer reached through a "BT:" port, and reads or
 * writes those settings on the device with text AT commands. open gets the port through StarIOPort
 * and switches the link into command mode. loadSetting then queries the device and fills the
 * fields. The setters check values and store them locally only, and apply sends the stored values
 * to the device. close switches the link back to data mode and releases the port even on failure.
 * Every command is sent with writePort and confirmed by readResponse, and apply and loadSetting
 * need a successful open first.
 */
package shadow.com.starmicronics.stario;

import android.os.SystemClock;

class AtCommandBluetoothSettings implements BluetoothSettings {
    /**
     * Non-null only between a successful open and close; every private read and write helper
     * dereferences it directly.
     */
    private StarIOPort port;
    /**
     * Milliseconds, used both when getting the port and as the reply wait for each command; the
     * constructor replaces the 10000 default with the caller's value.
     */
    private int timeout;
    private String pinCode;
    private String bluetoothDeviceName;
    private String iOSPortName;
    private boolean autoConnect;
    /**
     * Becomes true only after openPort and enterCommandMode have both succeeded, and it is what
     * apply and loadSetting check before talking to the device.
     */
    private boolean opened;
    private boolean pairingPermission;
    private boolean discoveryPermission;
    private boolean bluetoothDiagnosticMode;
    private StarBluetoothManager.StarBluetoothSecurity securityType;
    private StarBluetoothManager.StarDeviceType deviceType;
    private String portName;
    private String portSettings;
    /**
     * The pin code, device name and iOS port name capabilities keep this SUPPORT value; the
     * constructor does not set them.
     */
    private StarBluetoothManager.StarBluetoothSettingCapability pinCodeCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability bluetoothDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability iOSPortNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability notSupportedCapability;
    private StarBluetoothManager.StarBluetoothSettingCapability securityTypeCapability;
    private StarBluetoothManager.StarBluetoothSettingCapability autoConnectCapability;
    private StarBluetoothManager.StarBluetoothSettingCapability pairingPermissionCapability;
    private StarBluetoothManager.StarBluetoothSettingCapability discoveryPermissionCapability;
    private StarBluetoothManager.StarBluetoothSettingCapability bluetoothDiagnosticModeCapability;

    /**
     * The defaults are assigned before validation, so the checks only decide whether construction
     * throws. The portable-printer check comes first, so a portable device with a non-"BT:" name
     * gets the portable message. The prefix test is case-sensitive, and a null portName throws
     * NullPointerException from startsWith.
     */
    AtCommandBluetoothSettings(String portName, String portSettings, int timeout, StarBluetoothManager.StarDeviceType deviceType) throws StarIOPortException {
        this.port = null;
        this.timeout = 10000;
        this.pinCode = null;
        this.bluetoothDeviceName = null;
        this.iOSPortName = null;
        this.autoConnect = false;
        this.opened = false;
        this.pairingPermission = true;
        this.discoveryPermission = true;
        this.bluetoothDiagnosticMode = true;
        this.securityType = StarBluetoothManager.StarBluetoothSecurity.SSP;
        this.deviceType = StarBluetoothManager.StarDeviceType.StarDeviceTypeDesktopPrinter;
        this.notSupportedCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.securityTypeCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
        this.autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
        this.pairingPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
        // apply and loadSetting send no command for these two settings.
        this.discoveryPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.bluetoothDiagnosticModeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        if (deviceType == StarBluetoothManager.StarDeviceType.StarDeviceTypePortablePrinter) {
            throw new StarIOPortException("The portable printer is not supported.");
        } else if (!portName.startsWith("BT:")) {
            throw new StarIOPortException("This fuction is available form the bluetooth interface.");
        } else {
            this.portName = portName;
            this.portSettings = portSettings;
            this.timeout = timeout;
            this.deviceType = deviceType;
        }
    }

    // Polls the port until an OK or ERROR response arrives; returns the part starting at the prefix
    private String readResponse(String prefix, int length, int timeoutMillis) throws StarIOPortException {
        String response;
        // Replies collect in this 512-byte buffer. Each pass reads only into the space after the
        // bytes already held, then rebuilds the whole string, so a reply split across several
        // reads is still matched.
        byte[] buffer = new byte[512];
        long startTime = System.currentTimeMillis();
        int total = 0;

        while(System.currentTimeMillis() - startTime <= timeoutMillis) {
            SystemClock.sleep(200L);
            int read = this.port.readPort(buffer, total, buffer.length - total);
            if (read < 0) {
                throw new StarIOPortException("Could not read the response data.");
            }

            total += read;
            byte[] received = new byte[total];
            System.arraycopy(buffer, 0, received, 0, total);
            response = new String(received);
            // ERROR is checked before OK, so a buffer holding both throws instead of returning.
            if (response.indexOf("\r\nERROR\r\n") != -1) {
                throw new StarIOPortException("Returned the error response from printer.");
            }

            // If OK has arrived but the prefix is not yet in the buffer, the loop keeps polling
            // and ends in the timeout exception below.
            if (response.indexOf("\r\nOK\r\n") != -1) {
                if (prefix != null && prefix != "") {
                    int index = response.indexOf(prefix);
                    if (index != -1) {
                        response = response.substring(index);
                        // With length 0 everything from the prefix to the end of the buffer is
                        // kept. Otherwise the result is cut to prefix plus length characters, for
                        // example "*AILBA:" with 12 gives 7 + 12 = 19 characters.
                        if (length != 0) {
                            response = response.substring(0, prefix.length() + length);
                        }
                        return response;
                    }
                } else {
                    // When no prefix is wanted, the caller gets this constant instead of the
                    // received text, so write helpers only learn that the command succeeded.
                    return "\r\nOK\r\n";
                }
            }
        }

        throw new StarIOPortException("Occured the timeout during reading the response data.");
    }

    /**
     * Waits 1 s, writes three bytes, waits 1.5 s, then sends AT*AILBA? and requires a reply
     * starting with *AILBA:. The trimmed reply is discarded; only the absence of an exception
     * matters to open.
     */
    private void enterCommandMode() throws StarIOPortException {
        if (this.port == null) {
            throw new StarIOPortException("The port is null");
        } else {
            SystemClock.sleep(1000L);
            byte[] command = new byte[]{47, 47, 47};
            this.port.writePort(command, 0, command.length);
            SystemClock.sleep(1500L);
            command = "AT*AILBA?\r".getBytes();
            this.port.writePort(command, 0, command.length);
            this.readResponse("*AILBA:", 12, this.timeout);
        }
    }

    private void writeBluetoothDeviceName(String name) throws StarIOPortException {
        // The name goes inside double quotes. setBluetoothDeviceName's pattern does not allow a
        // double quote, so a name stored through it cannot close the quotes early.
        byte[] command = String.format("AT*AGLN=\"%s\",1\r", name).getBytes();
        this.port.writePort(command, 0, command.length);
        this.readResponse(null, 0, this.timeout);
    }

    private void openPort() throws StarIOPortException {
        // Uses this instance's own portName and portSettings.
        this.port = StarIOPort.getPort(portName, portSettings, this.timeout);
        SystemClock.sleep(1500L);
    }

    private void writeSecurityType(StarBluetoothManager.StarBluetoothSecurity security) throws StarIOPortException {
        byte[] command;
        // The value sent depends on the securityType field: SSP sends 4, DISABLE sends 1, and
        // anything else sends 2. readSecurityType maps the same digits back.
        if (this.securityType == StarBluetoothManager.StarBluetoothSecurity.SSP) {
            command = "AT*AGSM=4,1\r".getBytes();
        } else if (this.securityType == StarBluetoothManager.StarBluetoothSecurity.DISABLE) {
            command = "AT*AGSM=1,1\r".getBytes();
        } else {
            command = "AT*AGSM=2,1\r".getBytes();
        }

        this.port.writePort(command, 0, command.length);
        this.readResponse(null, 0, this.timeout);
    }

    private void writeAutoConnect(boolean enabled) throws StarIOPortException {
        // Three commands are sent in this order, and each must be acknowledged before the next.
        // readAutoConnect later checks only the first two (ADDCP 0 and ADNRP 1) to report
        // auto-connect as on.
        byte[] command = String.format("AT*ADDCP=%s,1\r", enabled ? "0" : "255").getBytes();
        this.port.writePort(command, 0, command.length);
        this.readResponse(null, 0, this.timeout);
        command = String.format("AT*ADNRP=%s,1\r", enabled ? "1" : "0").getBytes();
        this.port.writePort(command, 0, command.length);
        this.readResponse(null, 0, this.timeout);
        command = String.format("AT*ADWDRP=%s,1\r", enabled ? "0,0012F3112233,2,1,\"\"" : "0,000000000000,0,0,\"\"").getBytes();
        this.port.writePort(command, 0, command.length);
        this.readResponse(null, 0, this.timeout);
    }

    private String readBluetoothDeviceName() throws StarIOPortException {
        byte[] command = "AT*AGLN?\r".getBytes();
        this.port.writePort(command, 0, command.length);
        String response = this.readResponse("*AGLN:", 0, this.timeout);
        // Keeps the text between the first and second double quote of the reply, for example
        // *AGLN:"ABC" gives ABC.
        response = response.substring(response.indexOf("\"") + 1);
        response = response.substring(0, response.indexOf("\""));
        return response;
    }

    private void writeiOSPortName(String name) throws StarIOPortException {
        // Read-modify-write: the current value is fetched first so that only the first quoted
        // field changes. For a reply line *ADIPS:"old",x the remainder is ,x, and the command sent
        // is AT*ADIPS="new",x,1.
        byte[] command = "AT*ADIPS?\r".getBytes();
        this.port.writePort(command, 0, command.length);
        String response = this.readResponse("*ADIPS:", 0, this.timeout);
        // The reply is cut at the first carriage return so the trailing OK lines do not end up in
        // the remainder.
        response = response.substring(0, response.indexOf("\r"));
        response = response.substring(response.indexOf("\"") + 1);
        String remainder = response.substring(response.indexOf("\"") + 1);
        String parameters = "\"" + name + "\"" + remainder;
        command = String.format("AT*ADIPS=%s,1\r", parameters).getBytes();
        this.port.writePort(command, 0, command.length);
        this.readResponse(null, 0, this.timeout);
    }

    private String readiOSPortName() throws StarIOPortException {
        byte[] command = "AT*ADIPS?\r".getBytes();
        this.port.writePort(command, 0, command.length);
        String response = this.readResponse("*ADIPS:", 0, this.timeout);
        response = response.substring(response.indexOf("\"") + 1);
        response = response.substring(0, response.indexOf("\""));
        return response;
    }

    private void writePinCode(String code) throws StarIOPortException {
        // The 1–16 range here is wider than setPinCode's 4–16, so any code stored through the
        // setter passes this check.
        if (code.length() >= 1 && code.length() <= 16) {
            byte[] command = String.format("AT*AGFP=\"%s\",1\r", code).getBytes();
            this.port.writePort(command, 0, command.length);
            this.readResponse(null, 0, this.timeout);
        } else {
            throw new StarIOPortException("The length of entered pin code was invalid. Valid length is from 1 to 16.");
        }
    }

    private boolean readAutoConnect() throws StarIOPortException {
        boolean connectionEnabled = false;
        boolean reconnectEnabled = false;
        byte[] command = "AT*ADDCP?\r".getBytes();
        this.port.writePort(command, 0, command.length);
        String response = this.readResponse("*ADDCP:", 0, this.timeout);
        if (response.startsWith("*ADDCP:0")) {
            connectionEnabled = true;
        }

        byte[] command2 = "AT*ADNRP?\r".getBytes();
        this.port.writePort(command2, 0, command2.length);
        String response2 = this.readResponse("*ADNRP:", 0, this.timeout);
        if (response2.startsWith("*ADNRP:1")) {
            reconnectEnabled = true;
        }

        // Both replies are needed. Auto-connect counts as on only when ADDCP starts with 0 and
        // ADNRP starts with 1, matching the first two commands writeAutoConnect sends for true.
        return connectionEnabled && reconnectEnabled;
    }

    private StarBluetoothManager.StarBluetoothSecurity readSecurityType() throws StarIOPortException {
        byte[] command = "AT*AGSM?\r".getBytes();
        this.port.writePort(command, 0, command.length);
        String response = this.readResponse("*AGSM:", 0, this.timeout);
        // Any reply other than 1 (DISABLE), 2 or 4 yields null, so after loadSetting the securityType field may
        // be null. A later setPairingPermission would then throw NullPointerException in its
        // switch.
        return response.startsWith("*AGSM:2") ? StarBluetoothManager.StarBluetoothSecurity.PINCODE : (response.startsWith("*AGSM:4") ? StarBluetoothManager.StarBluetoothSecurity.SSP : (response.startsWith("*AGSM:1") ? StarBluetoothManager.StarBluetoothSecurity.DISABLE : null));
    }

    private void writePairingPermission() throws StarIOPortException {
        byte[] command;
        // true sends 2 and false sends 1. readPairingPermission treats any reply not starting with
        // *AGPM:1 as permitted.
        if (this.pairingPermission) {
            command = "AT*AGPM=2,1\r".getBytes();
        } else {
            command = "AT*AGPM=1,1\r".getBytes();
        }

        this.port.writePort(command, 0, command.length);
        this.readResponse(null, 0, this.timeout);
    }

    private boolean readPairingPermission() throws StarIOPortException {
        byte[] command = "AT*AGPM?\r".getBytes();
        this.port.writePort(command, 0, command.length);
        String response = this.readResponse("*AGPM:", 0, this.timeout);
        // A reply with any value other than 1 reads as true.
        return !response.startsWith("*AGPM:1");
    }

    private void returnToDataMode() throws StarIOPortException {
        if (this.port == null) {
            throw new StarIOPortException("The port is null");
        } else {
            // Sent by close to leave command mode before the port is released; the OK reply must
            // arrive, or close rethrows after cleanup.
            byte[] command = "AT*ADDM\r".getBytes();
            this.port.writePort(command, 0, command.length);
            this.readResponse(null, 0, this.timeout);
        }
    }

    @Override
    public void apply() throws StarIOPortException {
        // Only a successful open allows this; the port itself is not checked here.
        if (!this.isOpened()) {
            throw new StarIOPortException("Do not open a port.");
        } else {
            // A null name or iOS port name means leave the device value unchanged. These two
            // writes happen before the conflict check below, so a rejected configuration can still
            // leave them applied.
            if (this.bluetoothDeviceName != null) {
                this.writeBluetoothDeviceName(this.bluetoothDeviceName);
            }

            if (this.iOSPortName != null) {
                this.writeiOSPortName(this.iOSPortName);
            }

            // autoConnect true with PINCODE is rejected here, so when PINCODE is chosen
            // autoConnect is false. Auto-connect is then written off both before and after the
            // security type.
            if (this.autoConnect && this.securityType == StarBluetoothManager.StarBluetoothSecurity.PINCODE) {
                throw new StarIOPortException("When securityType is PINCODE, autoConnect can not set \"true\".");
            } else {
                this.writeAutoConnect(this.autoConnect);
                this.writeSecurityType(this.securityType);
                if (this.securityType == StarBluetoothManager.StarBluetoothSecurity.PINCODE) {
                    this.writeAutoConnect(false);
                }

                // A null pin code leaves the device's pin code untouched. Pairing permission,
                // security type and auto-connect are always written.
                if (this.pinCode != null) {
                    this.writePinCode(this.pinCode);
                }

                this.writePairingPermission();
            }
        }
    }

    @Override
    public void close() throws StarIOPortException {
        // The finally block releases the port and clears the open state even when returnToDataMode
        // throws. The exception still reaches the caller, and the object can be opened again
        // afterwards.
        try {
            this.returnToDataMode();
        } catch (StarIOPortException e) {
            throw e;
        } finally {
            StarIOPort.releasePort(this.port);
            this.port = null;
            this.opened = false;
        }

    }

    /**
     * All getters return the cached fields: the values from the last loadSetting or setter call.
     * They do not query the device and need no open port.
     */
    @Override
    public boolean getAutoConnect() {
        return this.autoConnect;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability() {
        return this.autoConnectCapability;
    }

    @Override
    public String getBluetoothDeviceName() {
        return this.bluetoothDeviceName;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability() {
        return this.bluetoothDeviceNameCapability;
    }

    @Override
    public boolean getBluetoothDiagnosticMode() {
        return this.bluetoothDiagnosticMode;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDiagnosticModeCapability() {
        return this.bluetoothDiagnosticModeCapability;
    }

    @Override
    public boolean getDiscoveryPermission() {
        return this.discoveryPermission;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getDiscoveryPermissionCapability() {
        return this.discoveryPermissionCapability;
    }

    @Override
    public boolean getPairingPermission() {
        return this.pairingPermission;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability() {
        return this.pairingPermissionCapability;
    }

    @Override
    public String getPinCode() {
        return this.pinCode;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability() {
        return this.pinCodeCapability;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSecurity getSecurityType() {
        return this.securityType;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability() {
        return this.securityTypeCapability;
    }

    @Override
    public String getiOSPortName() {
        return this.iOSPortName;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability() {
        return this.iOSPortNameCapability;
    }

    @Override
    public boolean isOpened() {
        return this.opened;
    }

    @Override
    public void loadSetting() throws StarIOPortException {
        // Values are read one after another and stored as they come, so a failure partway leaves
        // the earlier fields updated and the later ones as before. Discovery permission and
        // diagnostic mode are never read.
        if (!this.isOpened()) {
            throw new StarIOPortException("Do not open a port.");
        } else {
            this.bluetoothDeviceName = this.readBluetoothDeviceName();
            this.iOSPortName = this.readiOSPortName();
            this.autoConnect = this.readAutoConnect();
            this.securityType = this.readSecurityType();
            this.pairingPermission = this.readPairingPermission();
        }
    }

    @Override
    public void open() throws StarIOPortException {
        // Does nothing when already open. On any failure the port is released and the state reset,
        // so open can simply be called again.
        if (!this.isOpened()) {
            try {
                this.openPort();
                this.enterCommandMode();
                this.opened = true;
            } catch (StarIOPortException e) {
                StarIOPort.releasePort(this.port);
                this.port = null;
                this.opened = false;
                throw e;
            }
        }
    }

    @Override
    public void setAutoConnect(boolean autoConnect) {
        // Stored without checks; the conflict with PINCODE security is detected only in apply.
        this.autoConnect = autoConnect;
    }

    @Override
    public void setBluetoothDeviceName(String name) throws StarIOPortException {
        // Null clears the value so apply skips it. Otherwise the name must be 1–16 characters of
        // letters, digits, space or the listed punctuation, for example "Shop-1" passes while
        // "Café" fails the pattern and a 17-character name fails the length check.
        if (name == null) {
            this.bluetoothDeviceName = null;
        } else if (name.length() >= 1 && name.length() <= 16) {
            if (name.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
                this.bluetoothDeviceName = name;
            } else {
                throw new StarIOPortException("Invalid bluetooth device name characters.");
            }
        } else {
            throw new StarIOPortException("Invalid bluetooth device name length. length = " + name.length());
        }
    }

    @Override
    public void setBluetoothDiagnosticMode(boolean diagnosticMode) {
        this.bluetoothDiagnosticMode = diagnosticMode;
    }

    @Override
    public void setDiscoveryPermission(boolean discoveryPermission) {
        this.discoveryPermission = discoveryPermission;
    }

    @Override
    public void setPairingPermission(boolean pairingPermission) {
        // Under PINCODE or SSP the argument is ignored and the permission is forced to true; only
        // other security types store the caller's value.
        switch(this.securityType) {
            case PINCODE:
            case SSP:
                this.pairingPermission = true;
                break;
            default:
                this.pairingPermission = pairingPermission;
        }

    }

    @Override
    public void setPinCode(String code) throws StarIOPortException {
        // Null clears the value so apply sends no pin code. Otherwise it needs 4–16 ASCII letters
        // or digits, so "12a" fails the length check and "12-34" fails the pattern.
        if (code == null) {
            this.pinCode = null;
        } else if (code.length() >= 4 && code.length() <= 16) {
            if (code.matches("^[0-9a-zA-Z]+$")) {
                this.pinCode = code;
            } else {
                throw new StarIOPortException("Invalid pincode characters.");
            }
        } else {
            throw new StarIOPortException("Invalid pincode characters length. length = " + code.length());
        }
    }

    @Override
    public void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType) {
        // PINCODE and SSP fall through on purpose: they force pairingPermission to true and then
        // reach the shared assignment. A null argument makes the enum switch throw
        // NullPointerException.
        switch(securityType) {
            case PINCODE:
            case SSP:
                this.pairingPermission = true;
            default:
                this.securityType = securityType;
        }
    }

    @Override
    public void setiOSPortName(String name) throws StarIOPortException {
        // Same length and character rules as setBluetoothDeviceName, with messages naming the iOS
        // port; the value is placed in quotes by writeiOSPortName.
        if (name == null) {
            this.iOSPortName = null;
        } else if (name.length() >= 1 && name.length() <= 16) {
            if (name.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
                this.iOSPortName = name;
            } else {
                throw new StarIOPortException("Invalid iOS port name characters.");
            }
        } else {
            throw new StarIOPortException("Invalid iOS port name length. length = " + name.length());
        }
    }
}
