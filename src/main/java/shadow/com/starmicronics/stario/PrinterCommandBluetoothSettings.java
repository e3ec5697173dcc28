/*
 * Configures the Bluetooth settings of a printer reached over a "BT:" port by exchanging short
 * byte commands through a StarIOPort. A caller opens the port, may load the printer's current
 * values, changes local fields through the setters, then calls apply. apply sends one write
 * request for each supported setting and ends with a save request. Every request starts with the
 * bytes 0x1b 0x1c 0x26. Read requests add 'R' and a selector and are answered by an echo of the
 * request plus a value ending in 0x00; write and save requests are answered by a four-byte status.
 * Each read also records whether the printer supports that setting, and apply writes only settings
 * marked SUPPORT.
 */
package shadow.com.starmicronics.stario;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds pending local values beside one capability flag per setting; the values are what apply
 * writes, and the flags decide whether it writes them.
 */
class PrinterCommandBluetoothSettings implements BluetoothSettings {
	private StarIOPort port = null;
	/**
	 * Poll limit in milliseconds for both response readers; the constructor replaces this default
	 * with the caller's value.
	 */
	private int timeoutMillis = 10000;
	
	private String portName;
	private String portSettings;
	
	/**
	 * Null here means the setting is left as it is: apply skips a null string setting even when
	 * the printer supports it.
	 */
	private String bluetoothDeviceName = null;
	private String iOSPortName = null;
	private String bluetoothDeviceNameBackup = null;
	private String pinCode = null;
	/**
	 * Set only by a successful open and cleared by close; readSettings and apply refuse to run
	 * while it is false.
	 */
	private boolean opened = false;
	private boolean autoConnect = false;
    private boolean pairingPermission = true;
	private boolean discoveryPermission = true;
	private boolean bluetoothDiagnosticMode = true;

	
	private StarBluetoothManager.StarBluetoothSecurity securityType = StarBluetoothManager.StarBluetoothSecurity.DISABLE;

	private StarBluetoothManager.StarDeviceType deviceType = StarBluetoothManager.StarDeviceType.StarDeviceTypeDesktopPrinter;
	
	/**
	 * False until readSettings completes; apply uses it to fetch the capability flags once before
	 * its first write.
	 */
	private boolean settingsLoaded = false;
	/**
	 * Every capability starts as NOSUPPORT, so until a read succeeds apply sends nothing but the
	 * final save request.
	 */
	private StarBluetoothManager.StarBluetoothSettingCapability pinCodeCapability 
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability bluetoothDeviceNameCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability iOSPortNameCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability bluetoothDeviceNameBackupCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability securityTypeCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability autoConnectCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability pairingPermissionCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability discoveryPermissionCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability bluetoothDiagnosticModeCapability
		= StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;

	
	/**
	 * Rejects any port name without the "BT:" prefix before storing anything; no port is opened
	 * here, so open must be called next.
	 */
	PrinterCommandBluetoothSettings(String portName, String portSettings, int timeoutMillis, StarBluetoothManager.StarDeviceType deviceType) throws StarIOPortException {
		if (!portName.startsWith("BT:"))
			throw new StarIOPortException("This fuction is available form the bluetooth interface.");

		this.portName = portName;
		this.portSettings = portSettings;
		this.timeoutMillis = timeoutMillis;
		this.deviceType = deviceType;
	}
	
	/**
	 * Sends the read request with selector '1' and records only whether the printer answers with a
	 * value; the PIN itself is never read back, so pinCode keeps whatever the caller set. Index
	 * writebuffer.length is the first byte after the five echoed request bytes, which
	 * waitForResponse guarantees is present; 0x00 there means an empty answer and so NOSUPPORT.
	 */
	private void loadPinCodeCapability() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', '1'
		};
		
		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		
		pinCodeCapability = (readbuffer[writebuffer.length] == 0x00)? StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT : StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
	}
	
	/**
	 * Frames a string write as header, 'S', selector '2', a two-byte length with the low byte
	 * first, then the string bytes. For "POS01" the length bytes are 0x05 0x00, since 5 % 256 = 5
	 * and 5 / 256 = 0; names accepted by the setter have at most 16 characters, so their high byte
	 * is 0. The length counts chars while getBytes uses the default charset; the setter's
	 * character set is ASCII, so both counts agree for those names.
	 */
	private void writeBluetoothDeviceName(String bluetoothDeviceName) throws StarIOPortException {
		byte[] writebuffer;
		
		List<byte[]> listbuffer = new ArrayList<byte[]>();
		listbuffer.add(new byte[] {
			0x1b, 0x1c, 0x26, 'S', '2', 
			(byte) (bluetoothDeviceName.length() % 256), 
			(byte) (bluetoothDeviceName.length() / 256)}
		);
		listbuffer.add(bluetoothDeviceName.getBytes());
		writebuffer = concatBytes(listbuffer);
		
		port.writePort(writebuffer, 0, writebuffer.length);
		// A status ending in '2' means unsupported and '1' means error; any other last byte,
		// normally '0', counts as success.
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * Replaces the port reference with the one StarIOPort hands out; a failure propagates to open,
	 * which resets the state.
	 */
	private void openPort(String portName, String portSettings) throws StarIOPortException {
		port = StarIOPort.getPort(portName, portSettings, timeoutMillis);
	}
	
	/**
	 * Sends a one-byte value (length bytes 0x01 0x00) with selector '3': '3' for PINCODE and '1'
	 * for any other security type, mirroring readSecurityType, which maps '3' back to PINCODE.
	 */
	private void writeSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType) throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'S', '3', 0x01, 0x00, '1'
		};
		
		if (securityType == StarBluetoothManager.StarBluetoothSecurity.PINCODE) {
			writebuffer[writebuffer.length - 1] = '3';
		}
		
		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * Refreshes the capability flags by querying every setting in turn, one request and reply at a
	 * time. With forcibly true the values read are discarded, so only the flags change and the
	 * caller's pending edits survive; apply relies on this. With false the printer's values
	 * overwrite the local fields and discard unapplied edits. A failing read propagates and leaves
	 * settingsLoaded unchanged, so the next apply reads again.
	 */
	private void readSettings(boolean forcibly) throws StarIOPortException {
		if (!isOpened())
			throw new StarIOPortException("Do not open a port.");
		
		loadPinCodeCapability();
	
		if (forcibly) {
			readBluetoothDeviceName();
			readIOSPortName();
			readBluetoothDeviceNameBackup();
			readAutoConnect();
			readSecurityType();
			readPairingPermission();
			readDiscoveryPermission();
			readBluetoothDiagnosticMode();
		} else {
			bluetoothDeviceName = readBluetoothDeviceName();
			iOSPortName = readIOSPortName();
			bluetoothDeviceNameBackup = readBluetoothDeviceNameBackup();
			autoConnect = readAutoConnect();
			securityType = readSecurityType();
            pairingPermission = readPairingPermission();
			discoveryPermission = readDiscoveryPermission();
			bluetoothDiagnosticMode = readBluetoothDiagnosticMode();
		}
		
		// Reached only after every read above succeeded.
		settingsLoaded = true;
	}
	
	// Reads a short status reply (ESC FS & followed by '0', '1' or '2'); throws on any other header.
	private byte[] readResponse(int timeoutMillis) throws StarIOPortException {
		// Reads into a 128-byte buffer, accumulating across polls, and sleeps 100 ms after any
		// poll that leaves fewer than four bytes. Once four bytes are present it checks the header
		// and status byte and returns everything received so far, so callers inspect the last byte
		// that arrived. A negative read count aborts at once, and a timeout exception follows if
		// four bytes never arrive in time.
		int offset = 0;
		byte[] readbuffer = new byte[128];
		
		long start = System.currentTimeMillis();
		while ((System.currentTimeMillis() - start) <= this.timeoutMillis) {
			
			int size = port.readPort(readbuffer, offset, readbuffer.length - offset);
			
			if (size < 0) {
				throw new StarIOPortException("Could not read the response data.");
			}
			offset += size;
			
			// Example: the reply 0x1b 0x1c 0x26 '0' passes, while 0x1b 0x1c 0x26 '7', or any other
			// first three bytes, throws even though the reply arrived in full.
			if (offset >= 4) {
				if (readbuffer[0] != 0x1b || 
					readbuffer[1] != 0x1c || 
					readbuffer[2] != 0x26 || 
					(readbuffer[3] != '0' && readbuffer[3] != '1' && readbuffer[3] != '2')) {
					throw new StarIOPortException("Read unexpected response data.");
				}
				
				byte[] result = new byte[offset];
				System.arraycopy(readbuffer, 0, result, 0, offset);
				
				return result;
			}

			SystemClock.sleep(100);
		}

		throw new StarIOPortException("Occured the timeout during reading the response data.");
	}

    /**
     * Copies the arrays in list order into one new array sized to their summed lengths; an empty
     * list yields an empty array.
     */
    private static byte[] concatBytes(List<byte[]> listbuffer) {
        int totalSize = 0;
        for (int i = 0; i < listbuffer.size(); i++) {
            totalSize += listbuffer.get(i).length;
        }

        byte[] writebuffer = new byte[totalSize];

        int offset = 0;

        for (int i = 0; i < listbuffer.size(); i++) {
            System.arraycopy(listbuffer.get(i), 0, writebuffer, offset, listbuffer.get(i).length);
            offset += listbuffer.get(i).length;
        }

        return writebuffer;
    }

    // Reads a reply that echoes the request and ends with the given terminator byte.
    private byte[] waitForResponse(byte[] requestBuffer, byte endLine, int timeoutMillis) throws StarIOPortException {
        // Sleeps 100 ms before every read, so even an immediate reply costs at least that long. It
        // waits until at least the request length plus two bytes have arrived (the echo, one value
        // byte and the terminator), then requires the leading bytes to equal the request exactly.
        // The tail is scanned backward from the newest byte for endLine; a 0xFF met first stops
        // the scan and polling continues. The loop throws on a negative read count or when the
        // timeout passes without a match.
        int offset = 0;
        byte[] readbuffer = new byte[256];
        long start = System.currentTimeMillis();
        while ((System.currentTimeMillis() - start) <= this.timeoutMillis) {
            SystemClock.sleep(100);
            int size = port.readPort(readbuffer, offset, readbuffer.length - offset);
            if (size < 0) {
                throw new StarIOPortException("Could not read the response data.");
            }
            offset += size;
            byte[] result = new byte[offset];
            System.arraycopy(readbuffer, 0, result, 0, offset);
            if (offset >= (requestBuffer.length + 0x01 + 0x01)) {
                for (int i = 0; i < requestBuffer.length; i++) {
                    if (requestBuffer[i] != result[i]) {
                        throw new StarIOPortException("Read unexpected response data.");
                    }
                }
                // Example: a 5-byte request 0x1b 0x1c 0x26 'R' '2' answered by the echo plus 'A'
                // 'B' 0x00 gives offset 8, which is at least 7; the scan starts at index 7, finds
                // 0x00 and returns all 8 bytes.
                for (int i = offset - 1; i >= requestBuffer.length; i--) {
                    if (result[i] == endLine) {
                        return result;
                    }
                    if (result[i] == (byte) 0xFF) {
                        break;
                    }
                }
            }
        }
        throw new StarIOPortException("Occured the timeout during reading the response data.");
    }
	/**
	 * Reads the device name with selector '2'. In the example above byte 5 is 'A', so the flag
	 * becomes SUPPORT and the name is built from index 5 with length 8 - 5 - 1 = 2, giving "AB"
	 * without the terminator. A 0x00 directly after the echo marks NOSUPPORT and returns null.
	 */
	private String readBluetoothDeviceName() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', '2'
		};

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		String result = null;
		if (readbuffer[writebuffer.length] == 0x00) {
			bluetoothDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		} else {
			bluetoothDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
			// Decodes with the platform default charset, the same one getBytes uses on the write
			// side.
			result = new String(readbuffer, writebuffer.length, readbuffer.length - writebuffer.length - 1);
		}
		
		return result;
	}
	
	/**
	 * Same framing as writeBluetoothDeviceName with selector '4'; the setter limits the value to 1
	 * to 16 characters from the device-name character set.
	 */
	private void writeIOSPortName(String iOSPortName) throws StarIOPortException {
		byte[] writebuffer;
		
		List<byte[]> listbuffer = new ArrayList<byte[]>();
		listbuffer.add(new byte[] {
			0x1b, 0x1c, 0x26, 'S', '4', 
			(byte) (iOSPortName.length() % 256), 
			(byte) (iOSPortName.length() / 256)}
		);
		listbuffer.add(iOSPortName.getBytes());
		writebuffer = concatBytes(listbuffer);
		
		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * One-byte value with selector '5', inverted: true is sent as '0' and false as '1', which
	 * matches readAutoConnect treating '0' as true.
	 */
	private void writeAutoConnect(boolean autoConnect) throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'S', '5', 0x01, 0x00, '1'
		};
		
		if (autoConnect) {
			writebuffer[writebuffer.length - 1] = '0';
		}
		
		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * Same exchange as readBluetoothDeviceName with selector '4'; null means the printer returned
	 * no value and the flag is NOSUPPORT.
	 */
	private String readIOSPortName() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', '4'
		};

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		String result = null;
		if (readbuffer[writebuffer.length] == 0x00) {
			iOSPortNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		} else {
			iOSPortNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
			result = new String(readbuffer, writebuffer.length, readbuffer.length - writebuffer.length - 1);
		}
		
		return result;
	}
	
	/**
	 * Selector '6'; apply sends it after the device name, and setBluetoothDeviceName keeps it
	 * equal to the name.
	 */
	private void writeBluetoothDeviceNameBackup(String bluetoothDeviceNameBackup) throws StarIOPortException {
		byte[] writebuffer;
		
		List<byte[]> listbuffer = new ArrayList<byte[]>();
		listbuffer.add(new byte[] {
			0x1b, 0x1c, 0x26, 'S', '6', 
			(byte) (bluetoothDeviceNameBackup.length() % 256), 
			(byte) (bluetoothDeviceNameBackup.length() / 256)}
		);
		listbuffer.add(bluetoothDeviceNameBackup.getBytes());
		writebuffer = concatBytes(listbuffer);
		
		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * Selector '9', with the same inversion as writeAutoConnect: true goes out as '0'.
	 */
	private void writeDiscoveryPermission(boolean discoveryPermission) throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'S', '9', 0x01, 0x00, '1'
		};

		if (discoveryPermission) {
			writebuffer[writebuffer.length - 1] = '0';
		}

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * Selector '6'; when the printer returns no value the flag becomes NOSUPPORT, and the returned
	 * null clears the local backup name under readSettings(false).
	 */
	private String readBluetoothDeviceNameBackup() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', '6'
		};

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		String result = null;
		if (readbuffer[writebuffer.length] == 0x00) {
			bluetoothDeviceNameBackupCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		} else {
			bluetoothDeviceNameBackupCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
			result = new String(readbuffer, writebuffer.length, readbuffer.length - writebuffer.length - 1);
		}
		
		return result;
	}
	
	/**
	 * Selector '1' with the same length framing; PIN codes that pass the setter are 4 to 16
	 * letters or digits, so the length bytes range from 0x04 0x00 to 0x10 0x00.
	 */
	private void writePinCode(String pinCode) throws StarIOPortException {
		byte[] writebuffer;
		
		List<byte[]> listbuffer = new ArrayList<byte[]>();
		listbuffer.add(new byte[] {
			0x1b, 0x1c, 0x26, 'S', '1', 
			(byte) (pinCode.length() % 256), 
			(byte) (pinCode.length() / 256)}
		);
		listbuffer.add(pinCode.getBytes());
		writebuffer = concatBytes(listbuffer);
		
		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * Selector ':' with an inverted value: true is sent as '0' and false as '1'.
	 */
	private void writeBluetoothDiagnosticMode(boolean bluetoothDiagnosticMode) throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'S', ':', 0x01, 0x00, '1'
		};

		if (bluetoothDiagnosticMode) {
			writebuffer[writebuffer.length - 1] = '0';
		}

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') //Not Support
			throw new StarIOPortException("Returned the non-supported response from printer.");
		else if (readbuffer[readbuffer.length - 1] == '1')
			throw new StarIOPortException("Returned the error response from printer.");
	}
	
	/**
	 * A value byte of '0' reads as true and any other nonzero byte as false; for example a reply
	 * byte '1' gives false with the flag SUPPORT, while 0x00 gives false with NOSUPPORT.
	 */
	private boolean readAutoConnect() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', '5'
		};

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		boolean result = false;
		if (readbuffer[writebuffer.length] == 0x00) {
			autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		} else {
			autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
			result = (readbuffer[writebuffer.length] == '0')? true : false;
		}
		
		return result;
	}
	
	/**
	 * Starts from DISABLE, so a printer with no value reports DISABLE; only a value byte of '3'
	 * yields PINCODE, and any other nonzero byte yields DISABLE.
	 */
	private StarBluetoothManager.StarBluetoothSecurity readSecurityType() throws StarIOPortException {
		StarBluetoothManager.StarBluetoothSecurity result = StarBluetoothManager.StarBluetoothSecurity.DISABLE;
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', '3'
		};

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		if (readbuffer[writebuffer.length] == 0x00) {
			securityTypeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		} else {
			securityTypeCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
			result = (readbuffer[writebuffer.length] == '3')? StarBluetoothManager.StarBluetoothSecurity.PINCODE : StarBluetoothManager.StarBluetoothSecurity.DISABLE;
		}
		
		return result;
	}
	
	/**
	 * Selector '9'; '0' reads as true and any other nonzero byte as false.
	 */
	private boolean readDiscoveryPermission() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', '9'
		};

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		boolean result = false;
		if (readbuffer[writebuffer.length] == 0x00) {
			discoveryPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		} else {
			discoveryPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
			result = (readbuffer[writebuffer.length] == '0')? true : false;
		}
		
		return result;
	}
	
	/**
	 * Selector ':'; decoded the same way as readDiscoveryPermission.
	 */
	private boolean readBluetoothDiagnosticMode() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'R', ':'
		};

		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = waitForResponse(writebuffer, (byte) 0x00, timeoutMillis);
		boolean result = false;
		if (readbuffer[writebuffer.length] == 0x00) {
			bluetoothDiagnosticModeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		} else {
			bluetoothDiagnosticModeCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
			result = (readbuffer[writebuffer.length] == '0')? true : false;
		}
		
		return result;
	}
	
	/**
	 * Sends nothing to the printer; it fixes the flag at NOSUPPORT and reports true, so apply
	 * never writes this setting.
	 */
	private boolean readPairingPermission() throws StarIOPortException {
		pairingPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
		return true;
	}
	
	/**
	 * Sends the four-byte request ending in 'W' once all writes are done; status '2' or '1' throws
	 * and anything else succeeds.
	 */
	private void saveSettings() throws StarIOPortException {
		byte[] writebuffer = {
			0x1b, 0x1c, 0x26, 'W'
		};
		
		port.writePort(writebuffer, 0, writebuffer.length);
		byte[] readbuffer = readResponse(timeoutMillis);
		if (readbuffer[readbuffer.length - 1] == '2') {
			throw new StarIOPortException("Returned write non-supported response from printer.");
		} else if (readbuffer[readbuffer.length - 1] == '1') {
			throw new StarIOPortException("Returned write error response from printer.");
		}
	}
	
	/**
	 * Writes pending values in a fixed order: device name, iOS port name, backup name, auto
	 * connect, security type, PIN code, discovery permission, diagnostic mode, then the save
	 * request. If the flags were never loaded it first reads them with forcibly true, which keeps
	 * the pending edits. Each write is skipped when its flag is not SUPPORT or, for strings, when
	 * the value is null. The first failing write throws, and neither later writes nor the save are
	 * sent; the save is sent even when no setting was written.
	 */
	@Override
	public void apply() throws StarIOPortException {
		if (!isOpened())
			throw new StarIOPortException("Do not open a port.");
		
		if (!settingsLoaded)
			readSettings(true);
		
		if (bluetoothDeviceNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT
		    && bluetoothDeviceName != null) {
			writeBluetoothDeviceName(bluetoothDeviceName);
		}
		
		if (iOSPortNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT
		    && iOSPortName != null) {
			writeIOSPortName(iOSPortName);
		}
		
		if (bluetoothDeviceNameBackupCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT
		    && bluetoothDeviceNameBackup != null) {
			writeBluetoothDeviceNameBackup(bluetoothDeviceNameBackup);
		}
		
		if (autoConnectCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT)
			writeAutoConnect(autoConnect);
		
		if (securityTypeCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT)
			writeSecurityType(securityType);
		
		if (pinCodeCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT
		    && pinCode != null) {
			writePinCode(pinCode);
		}
		
		if (discoveryPermissionCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT)
			writeDiscoveryPermission(discoveryPermission);
		
		if (bluetoothDiagnosticModeCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT)
			writeBluetoothDiagnosticMode(bluetoothDiagnosticMode);

		
		saveSettings();
	}
	
	/**
	 * Releases the port and marks the instance closed; a later open obtains a new port, while
	 * loaded values and flags stay as they were.
	 */
	@Override
	public void close()	throws StarIOPortException {
		StarIOPort.releasePort(port);
		
		port = null;
		opened = false;
	}
	
	@Override
	public boolean getAutoConnect() {
		return autoConnect;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability() {
		return autoConnectCapability;
	}
	
	@Override
	public String getBluetoothDeviceName() {
		return bluetoothDeviceName;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability() {
		return bluetoothDeviceNameCapability;
	}
	
	@Override
	public boolean getBluetoothDiagnosticMode() {
		return bluetoothDiagnosticMode;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDiagnosticModeCapability() {
		return bluetoothDiagnosticModeCapability;
	}
	
	@Override
	public boolean getDiscoveryPermission() {
		return discoveryPermission;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getDiscoveryPermissionCapability() {
		return discoveryPermissionCapability;
	}
	
	/**
	 * Returns true whatever setPairingPermission was given, matching readPairingPermission.
	 */
	@Override
	public boolean getPairingPermission() {
		return true;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability() {
		return pairingPermissionCapability;
	}
	
	@Override
	public String getPinCode() {
		return pinCode;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability() {
		return pinCodeCapability;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSecurity getSecurityType() {
		return securityType;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability() {
		return securityTypeCapability;
	}
	
	@Override
	public String getiOSPortName() {
		return iOSPortName;
	}
	
	@Override
	public StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability() {
		return iOSPortNameCapability;
	}
	
	@Override
	public boolean isOpened() {
		return opened;
	}
	
	/**
	 * Overwrites the local values and flags with the printer's current values, discarding edits
	 * not yet applied; the port must be open.
	 */
	@Override
	public void loadSetting() throws StarIOPortException {
		readSettings(false);
	}
	
	/**
	 * Returns at once when already open. On failure it releases whatever port reference is held,
	 * resets to the closed state and rethrows the original exception.
	 */
	@Override
	public void open() throws StarIOPortException {
		if (isOpened())
			return;
		
		try {
			openPort(portName, portSettings);
			opened = true;
		} catch (StarIOPortException exception) {
			StarIOPort.releasePort(port);
			
			port = null;
			opened = false;
			throw exception;
		}
	}
	
	@Override
	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
	}
	
	/**
	 * Null clears both the name and its backup, so apply skips both writes. Otherwise the name
	 * must be 1 to 16 characters from letters, digits, space and the punctuation in the pattern,
	 * and the backup is set to the same value. Example: "POS-01" passes, "" fails the length
	 * check, and "café" fails the pattern.
	 */
	@Override
	public void setBluetoothDeviceName(String bluetoothDeviceName) throws StarIOPortException {
		if (bluetoothDeviceName == null) {
			this.bluetoothDeviceName = null;
			this.bluetoothDeviceNameBackup = null;
			return;
		}
		
		if (bluetoothDeviceName.length() < 1 || bluetoothDeviceName.length() > 16)
			throw new StarIOPortException("Invalid bluetooth device name length. length = " + bluetoothDeviceName.length());

		if(!bluetoothDeviceName.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) 
			throw new StarIOPortException("Invalid bluetooth device name characters.");
		
		this.bluetoothDeviceName = bluetoothDeviceName;
		this.bluetoothDeviceNameBackup = bluetoothDeviceName;
	}
	
	@Override
	public void setBluetoothDiagnosticMode(boolean bluetoothDiagnosticMode) {
		this.bluetoothDiagnosticMode = bluetoothDiagnosticMode; 
	}
	
	@Override
	public void setDiscoveryPermission(boolean discoveryPermission) {
		this.discoveryPermission = discoveryPermission;
	}
	
	/**
	 * Ignores its argument; pairing permission stays fixed at true and is never written.
	 */
	@Override
	public void setPairingPermission(boolean pairingPermission) {
	}
	
	/**
	 * Null clears the PIN so apply skips it. Otherwise it needs 4 to 16 letters or digits: "1234"
	 * passes, "123" fails the length check, and "12-34" fails the pattern.
	 */
	@Override
	public void setPinCode(String pinCode) throws StarIOPortException {
		if (pinCode == null) {
			this.pinCode = null;
			return;
		}
		
		if (pinCode.length() < 4 || pinCode.length() > 16)
			throw new StarIOPortException("Invalid pincode characters length. length = " + pinCode.length());
		
		if(!pinCode.matches("^[0-9a-zA-Z]+$")) 
			throw new StarIOPortException("Invalid pincode characters.");

		this.pinCode = pinCode;
	}
	
	/**
	 * Stored without checks; writeSecurityType sends '3' for PINCODE and '1' for anything else,
	 * including null.
	 */
	@Override
	public void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType) {
		this.securityType = securityType;
	}
	
	/**
	 * Same rules as setBluetoothDeviceName, except that the backup name is left alone.
	 */
	@Override
	public void setiOSPortName(String iOSPortName) throws StarIOPortException {
		if (iOSPortName == null) {
			this.iOSPortName = null;
			return;
		}
		
		if (iOSPortName.length() < 1 || iOSPortName.length() > 16)
			throw new StarIOPortException("Invalid iOS port name length. length = " + iOSPortName.length());
		
		if(!iOSPortName.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) 
			throw new StarIOPortException("Invalid iOS port name characters.");
		
		this.iOSPortName = iOSPortName;
	}
}
