/*
 * Opens a USB printer through the Android USB host API and exchanges raw bytes with it over one
 * bulk IN and one bulk OUT endpoint, with status, checked-block and firmware handshakes built on
 * top of readPort and writePort. openDevice turns the port name into a device filter plus either a
 * one-based index or a serial or bus id, picks a device with findDeviceByIndex or
 * findDeviceBySerial, waits for permission, and claims interface 0 into fields that every transfer
 * uses. The command set taken from the emulation string ("ESCPOS" or "StarLine") sends
 * retreiveStatus, beginCheckedBlock and endCheckedBlock down separate byte protocols. Below
 * Android N, serial numbers and device numbers come from a sysfs scan instead of UsbDevice.
 */
package shadow.com.starmicronics.stario;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

/**
 * USB port for printers with the 0x0519 vendor id. The device is found and opened lazily by
 * openDevice(), and each read, write and status call reopens it if closePort() has cleared it.
 */
class UsbStarIoPort extends StarIOPort {
    /**
     * Product ids that mark a device as vendor mode; a match sets vendorMode, which makes readPort
     * send a control transfer before each bulk read and makes openDevice claim the interface
     * without forcing.
     */
    private static final int[] vendorProductIds = {
            0x0002, 0x0004, 0x0006, 0x000A, 0x000C, 0x000E,
    };
    /**
     * Product ids of devices opened in printer mode (vendorMode false); both searches test this
     * list before vendorProductIds, so an id listed here is counted as a printer first.
     */
    private static final int[] printerProductIds = {
            0x0001, 0x0003, 0x0005, 0x0009, 0x000B, 0x000F,
            0x0011, 0x0015, 0x0017, 0x0043, 0x0047, 0x0049 };
    /**
     * Timeout for every bulk and control transfer on the open connection and for each permission
     * wait; the checked-block and firmware loops use it only when it exceeds 10000 ms.
     */
    private int timeoutMillis;
    /**
     * Starts equal to timeoutMillis and changes only through setEndCheckedBlockTimeoutMillis;
     * endCheckedBlock waits for the larger of this and 10000 ms.
     */
    private int endCheckedBlockTimeout;
    /**
     * Null means no device is open; openDevice does its whole search only while this is null, and
     * closePort sets it back to null.
     */
    private UsbDevice device;
    /**
     * Always interface 0 of the device; claimed in openDevice and released in closePort.
     */
    private UsbInterface usbInterface;
    /**
     * The last IN endpoint found on interface 0; readPort reads from it.
     */
    private UsbEndpoint inEndpoint;
    /**
     * The last OUT endpoint found on interface 0; writePort writes to it in chunks of at most
     * 32768 bytes.
     */
    private UsbEndpoint outEndpoint;
    /**
     * Open connection used by all transfers; closePort releases the interface before closing it.
     */
    private UsbDeviceConnection connection;
    private String portName;
    private String emulation;
    /**
     * Recomputed on each full openDevice from the emulation string; only "StarLine" and "ESCPOS"
     * are assigned in this class.
     */
    private String commandSet = "StarLine";
    /**
     * Filled by retrieveFirmwareInfo or by the isTsp100 branch of getFirmwareInformation, and
     * returned under "ModelName".
     */
    private String modelName = "";
    private String firmwareVersion = "";
    private UsbManager usbManager;
    /**
     * True when the chosen device matched vendorProductIds, false when it matched
     * printerProductIds; set by the two search methods.
     */
    private boolean vendorMode;
    /**
     * Chosen in openDevice from the port-name prefix; if none of the three prefixes matches, it
     * keeps its previous value (null on the first open), and then neither search accepts any
     * device.
     */
    private UsbStarIoPort.DeviceFilter deviceFilter;
    /**
     * Static, so all instances share it and each constructor replaces it; used for the USB
     * service, the permission broadcast and hasDuplicateSerial.
     */
    private static Context appContext;
    /**
     * Static and set only by enumeratePorts; the instance methods use appContext instead.
     */
    private static Context usbContext;
    /**
     * Written by permissionReceiver and read by requestUsbPermission's wait loops; volatile so the
     * polling thread sees the receiver's write.
     */
    private volatile boolean permissionGranted;
    /**
     * Set by the receiver on every broadcast it gets; ends the second wait loop in
     * requestUsbPermission.
     */
    private boolean permissionReceived;
    /**
     * Set in openDevice from the device descriptor for product ids 3 to 6; when true,
     * getFirmwareInformation reports "TSP100" without querying the printer.
     */
    private boolean isTsp100 = false;
    /**
     * Handles the permission broadcast: permission counts as granted only when the granted extra
     * is true and a device extra is present; a denial always clears the flag.
     */
    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("com.StarMicronics.StarIO.USB_PERMISSION".equals(intent.getAction())) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (usbDevice != null) {
                        permissionGranted = true;
                    }
                } else {
                    permissionGranted = false;
                }

                // Unregisters itself after the matching action so each requestUsbPermission call
                // registers a receiver only once at a time.
                UsbStarIoPort.appContext.unregisterReceiver(this);
            }

            // Set for any action, so the second wait loop in requestUsbPermission ends on any
            // broadcast delivered to this receiver.
            permissionReceived = true;
        }
    };

    /**
     * Stores the settings and opens the device at once, so construction throws StarIOPortException
     * when no matching device is found or permission is refused.
     */
    UsbStarIoPort(String portName, String emulation, int timeoutMillis, Context context) throws StarIOPortException {
        this.portName = portName;
        this.emulation = emulation;
        this.timeoutMillis = timeoutMillis;
        this.endCheckedBlockTimeout = timeoutMillis;
        // Replaces the shared static context for every instance.
        appContext = context;
        this.device = null;
        // device was just cleared, so openDevice always runs its full search here.
        this.openDevice();
    }

    /**
     * Clears device so the next openDevice searches, asks for permission and claims again; the
     * endpoint fields are left set and are overwritten on the next open.
     */
    protected void closePort() throws StarIOPortException {
        if (this.connection != null) {
            this.connection.releaseInterface(this.usbInterface);
            this.connection.close();
        }
        this.device = null;
        this.usbInterface = null;
        this.connection = null;
    }

    /**
     * Checks that the printer is online, sends the opening command sequence, then waits for the
     * printer's acknowledgement (etbCounter reaching 1 for StarLine, a status reply for ESCPOS)
     * and sends a closing sequence before returning the status.
     */
    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        byte[] sendCommand;
        try {
            StarPrinterStatus status = this.retreiveStatus();
            if (status.offline) {
                throw new StarIOPortException("Printer is offline");
            } else if ("StarLine".equals(this.commandSet) && !status.etbAvailable) {
                throw new StarIOPortException("Checked block is not available for this printer");
            } else {
                if ("StarLine".equals(this.commandSet)) {
                    // StarLine sends four extra bytes ahead of the same six-byte sequence that
                    // ESCPOS sends on its own.
                    sendCommand = new byte[]{27, 42, 114, 66, 27, 29, 3, 4, 0, 0};
                } else {
                    sendCommand = new byte[]{27, 29, 3, 4, 0, 0};
                }

                this.writePort(sendCommand, 0, sendCommand.length);
                if ("StarLine".equals(this.commandSet)) {
                    sendCommand = new byte[]{27, 30, 69, 0};
                } else if ("ESCPOS".equals(this.commandSet)) {
                    sendCommand = new byte[]{27, 29, 3, 2, 0, 0};
                } else {
                    sendCommand = null;
                }

                this.writePort(sendCommand, 0, sendCommand.length);
                // The wait is at least 10000 ms: timeoutMillis 3000 gives 10000, timeoutMillis
                // 15000 gives 15000.
                int timeout = 10000;
                if (this.timeoutMillis > 10000) {
                    timeout = this.timeoutMillis;
                }

                long startTime = System.currentTimeMillis();
                byte[] tempBuffer;
                if ("StarLine".equals(this.commandSet)) {
                    // Writes the single byte 23, then polls status every 500 ms until etbCounter
                    // equals 1; being offline throws at once.
                    byte[] request = new byte[]{23};
                    this.writePort(request, 0, request.length);
                    while (true) {
                        status = this.retreiveStatus();
                        if (status.offline) {
                            throw new StarIOPortException("Printer is offline");
                        }

                        if (status.etbCounter == 1) {
                            break;
                        }

                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Checked after the sleep, so the loop can run past the timeout by one
                        // sleep plus one status read.
                        if (System.currentTimeMillis() - startTime > timeout) {
                            // The TimeoutException is caught at the end of the method and rethrown
                            // as StarIOPortException with the same message.
                            throw new TimeoutException("There was no response of the printer within the timeout period.");
                        }
                    }
                } else {
                    // ESCPOS branch: after this request, each pass sends a three-byte status
                    // request and reads until readStatusBytes returns something.
                    byte[] request = new byte[]{27, 29, 3, 0, 0, 0};
                    this.writePort(request, 0, request.length);
                    boolean statusPresent = false;

                    do {
                        tempBuffer = new byte[64];
                        request = new byte[]{16, 4, 1};
                        this.writePort(request, 0, request.length);
                        int numRead = 0;

                        while (numRead == 0) {
                            // readStatusBytes drops 4-byte unsolicited blocks, so it can return 0
                            // even when bytes came in; the loop then sleeps 10 ms and reads again.
                            numRead = this.readStatusBytes(tempBuffer, 0, tempBuffer.length);
                            if (System.currentTimeMillis() - startTime > timeout) {
                                throw new TimeoutException("There was no response of the printer within the timeout period.");
                            }

                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException ignored) {
                            }
                        }

                        // A reply of 8 or more bytes whose parseStatusByte value is 0 (a 27,29,3
                        // block with 0 six bytes after its start) counts as the marker; -1 means
                        // no block was found.
                        if (numRead >= 8 && this.parseStatusByte(tempBuffer) == 0) {
                            if (numRead >= 9) {
                                // With 9 or more bytes, a status byte may follow the block in the
                                // same reply; finding a nonzero one ends the wait.
                                if (this.extractStatusByte(tempBuffer) != 0) {
                                    break;
                                }
                            } else {
                                // Only the block arrived, so the status byte is read separately;
                                // that reply is then checked by the short-reply test below in the
                                // same pass.
                                numRead = 0;

                                while (numRead == 0) {
                                    tempBuffer = new byte[64];
                                    numRead = this.readStatusBytes(tempBuffer, 0, tempBuffer.length);
                                    if (System.currentTimeMillis() - startTime > timeout) {
                                        throw new TimeoutException("There was no response of the printer within the timeout period.");
                                    }

                                    try {
                                        Thread.sleep(10L);
                                    } catch (InterruptedException ignored) {
                                    }
                                }
                            }

                            // Marks that the marker block was seen; it stays true across passes,
                            // so a later short reply ends the loop.
                            statusPresent = true;
                        }

                        // A reply of 1 to 7 bytes is taken as the printer's status byte; a nonzero
                        // byte with bit value 8 set throws "Printer is offline".
                        if (numRead >= 1 && numRead < 8) {
                            byte status1 = this.extractStatusByte(tempBuffer);
                            if (status1 != 0 && (status1 & 8) == 8) {
                                throw new StarIOPortException("Printer is offline");
                            }

                            // A short reply ends the wait only once the marker block has been seen
                            // in this pass or an earlier one.
                            if (statusPresent) {
                                break;
                            }
                        }

                        if (System.currentTimeMillis() - startTime > timeout) {
                            throw new TimeoutException("There was no response of the printer within the timeout period.");
                        }

                        // 200 ms between passes; each pass sends a fresh status request.
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException ignored) {
                        }
                    } while (true);

                    // Re-reads full status through retreiveStatus, which sends its own commands
                    // and has its own 3000 ms limit.
                    status = this.retreiveStatus();
                }

                // Sent for both command sets after the wait succeeds; not sent when the method
                // throws.
                sendCommand = new byte[]{27, 29, 3, 3, 0, 0};
                this.writePort(sendCommand, 0, sendCommand.length);
                return status;
            }
        } catch (TimeoutException e) {
            throw new StarIOPortException(e.getMessage());
        }
    }

    /**
     * Sends the closing commands of a checked block and waits for the printer to report
     * completion; unlike beginCheckedBlock, an offline printer ends the wait and is returned in
     * the status rather than thrown.
     */
    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        byte[] sendCommand;
        try {
            if ("StarLine".equals(this.commandSet)) {
                // Only StarLine sends this status-request sequence before the closing byte.
                sendCommand = new byte[]{27, 30, 97, 2};
                this.writePort(sendCommand, 0, sendCommand.length);
            }

            if ("StarLine".equals(this.commandSet)) {
                sendCommand = new byte[]{23};
            } else if ("ESCPOS".equals(this.commandSet)) {
                sendCommand = new byte[]{27, 29, 3, 1, 0, 0};
            } else {
                sendCommand = null;
            }

            this.writePort(sendCommand, 0, sendCommand.length);
            // The same six-byte sequence that beginCheckedBlock sends first, sent here for both
            // command sets.
            sendCommand = new byte[]{27, 29, 3, 4, 0, 0};
            this.writePort(sendCommand, 0, sendCommand.length);
            // Uses endCheckedBlockTimeout, with 10000 ms as the floor: 5000 gives 10000, 20000
            // gives 20000.
            int timeout = 10000;
            if (this.endCheckedBlockTimeout > 10000) {
                timeout = this.endCheckedBlockTimeout;
            }

            byte[] tempBuffer;
            StarPrinterStatus status;
            long startTime = System.currentTimeMillis();
            if ("StarLine".equals(this.commandSet)) {
                // The result of this first read is discarded; only the polled reads below are
                // used.
                this.retreiveStatus();

                do {
                    status = this.retreiveStatus();
                    // Offline status is returned, not thrown, so the caller must check
                    // status.offline.
                    if (status.offline) {
                        return status;
                    }

                    // beginCheckedBlock waited for etbCounter 1; completion here is etbCounter 2.
                    if (status.etbCounter == 2) {
                        return status;
                    }

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (System.currentTimeMillis() - startTime <= timeout);

                throw new TimeoutException("There was no response of the printer within the timeout period.");
            } else {
                boolean statusPresent = false;

                while(true) {
                    tempBuffer = new byte[64];
                    byte[] request = new byte[]{16, 4, 1};
                    this.writePort(request, 0, request.length);
                    int numRead = 0;

                    while (numRead == 0) {
                        numRead = this.readStatusBytes(tempBuffer, 0, tempBuffer.length);
                        if (System.currentTimeMillis() - startTime > timeout) {
                            throw new TimeoutException("There was no response of the printer within the timeout period.");
                        }

                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException ignored) {
                        }
                    }

                    // Here the marker block's byte must be greater than 0, where beginCheckedBlock
                    // needs 0; bytes of 128 or more read as negative and do not count.
                    if (numRead >= 8 && this.parseStatusByte(tempBuffer) > 0) {
                        if (numRead >= 9) {
                            if (this.extractStatusByte(tempBuffer) != 0) {
                                break;
                            }
                        } else {
                            numRead = 0;

                            // Waits for the separate status byte that follows a bare 8-byte block;
                            // the timeout check runs after the 10 ms sleep.
                            while (numRead == 0) {
                                tempBuffer = new byte[64];
                                numRead = this.readStatusBytes(tempBuffer, 0, tempBuffer.length);

                                try {
                                    Thread.sleep(10L);
                                } catch (InterruptedException ignored) {
                                }

                                if (System.currentTimeMillis() - startTime > timeout) {
                                    throw new TimeoutException("There was no response of the printer within the timeout period.");
                                }
                            }
                        }

                        statusPresent = true;
                    }

                    // A short reply with the offline bit (value 8) set ends the loop at once; any
                    // other short reply ends it only after the marker block has been seen.
                    if (numRead >= 1 && numRead < 8) {
                        byte status2 = this.extractStatusByte(tempBuffer);
                        if (status2 == 0 || (status2 & 8) != 8) {
                            if (statusPresent) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    if (System.currentTimeMillis() - startTime > timeout) {
                        throw new TimeoutException("There was no response of the printer within the timeout period.");
                    }

                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException ignored) {
                    }
                }

                // The final full status carries the offline flag when the loop ended on the
                // offline bit.
                status = this.retreiveStatus();
                return status;
            }
        } catch (StarIOPortException e) {
            throw new StarIOPortException("can not write to printer");
        } catch (TimeoutException e) {
            // Only the timeouts raised in this method keep their own message.
            throw new StarIOPortException(e.getMessage());
        }
    }

    /**
     * Always throws for this port type.
     */
    public Map<String, Boolean> getDipSwitchInformation() throws StarIOPortException {
        throw new StarIOPortException("This model is not supported this method.");
    }

    /**
     * Requires the printer to be online; the model and version are also kept in the modelName and
     * firmwareVersion fields for later calls.
     */
    public Map<String, String> getFirmwareInformation() throws StarIOPortException {
        StarPrinterStatus status = this.retreiveStatus();
        if (status.offline) {
            throw new StarIOPortException("printer is offline.");
        } else {
            Map<String, String> firmwareInfo = new HashMap();
            if (this.isTsp100) {
                this.modelName = "TSP100";
                this.firmwareVersion = "";
            } else {
                this.retrieveFirmwareInfo();
            }

            firmwareInfo.put("ModelName", this.modelName);
            firmwareInfo.put("FirmwareVersion", this.firmwareVersion);
            return firmwareInfo;
        }
    }

    /**
     * Reads one bulk transfer; with offset 0 it asks for buffer.length bytes, otherwise for the
     * room left after offset, and in both cases size only feeds the vendor control request.
     */
    public int readPort(byte[] buffer, int offset, int size) throws StarIOPortException {
        this.openDevice();
        byte[] receiveCommand = new byte[2];
        if (this.vendorMode) {
            // Vendor mode first sends a vendor IN control request (request type 192, request 3)
            // with size as the value; a two-byte answer of 0,0 returns 0 without any bulk read.
            this.connection.controlTransfer(192, 3, size, 0, receiveCommand, receiveCommand.length, this.timeoutMillis);
            if (receiveCommand[0] == 0 && receiveCommand[1] == 0) {
                return 0;
            }
        }

        byte[] tempBuffer;
        int numRead;
        if (offset == 0) {
            numRead = this.connection.bulkTransfer(this.inEndpoint, buffer, buffer.length, this.timeoutMillis);
            // A negative result from bulkTransfer (error or timeout) is reported as 0 bytes read.
            if (numRead < 0) {
                numRead = 0;
            }

            return numRead;
        } else {
            // Reads into a scratch array the size of the room after offset (buffer 64, offset 10
            // gives 54 bytes) and copies numRead bytes to buffer[offset].
            tempBuffer = new byte[buffer.length - offset];
            numRead = this.connection.bulkTransfer(this.inEndpoint, tempBuffer, tempBuffer.length, this.timeoutMillis);

            for(int i = 0; i < numRead; ++i) {
                buffer[offset + i] = tempBuffer[i];
            }

            return numRead;
        }
    }

    /**
     * Finds the first 27,29,3 sequence and returns the signed byte six positions after its start,
     * or -1 when none is found; stopping at length-6 keeps that index in range. Example: a block
     * at index 0 returns buffer[6].
     */
    private int parseStatusByte(byte[] buffer) {
        for(int i = 0; i < buffer.length - 6; ++i) {
            if (buffer[i] == 27 && buffer[i + 1] == 29 && buffer[i + 2] == 3) {
                return buffer[i + 6];
            }
        }

        return -1;
    }

    /**
     * Works on a copy: zeroes each 8-byte block that starts with 27,29,3, then scans from the end
     * for the last byte whose bits under mask 147 equal 18 (bits 4 and 1 set, bits 7 and 0 clear).
     * Example: a 9-byte reply of one block followed by 0x12 returns 0x12; no such byte returns 0.
     */
    private byte extractStatusByte(byte[] status) {
        byte[] tempStatus = status.clone();

        for(int i = 0; i < tempStatus.length; ++i) {
            if (tempStatus[i] == 27 && tempStatus[i + 1] == 29 && tempStatus[i + 2] == 3) {
                for(int n = i; n < i + 8; ++n) {
                    tempStatus[n] = 0;
                }

                i = i + 8;
            }
        }

        for(int i = tempStatus.length - 1; i >= 0; --i) {
            if ((tempStatus[i] & 147) == 18) {
                return tempStatus[i];
            }
        }

        return 0;
    }

    /**
     * Builds a fresh StarPrinterStatus for the current command set; any other command set returns
     * it with nothing filled in.
     */
    public StarPrinterStatus retreiveStatus() throws StarIOPortException {
        this.openDevice();
        StarPrinterStatus status = new StarPrinterStatus();
        if ("StarLine".equals(this.commandSet)) {
            byte[] tempBuffer = new byte[100];
            // Reads once into a 100-byte scratch buffer and discards it before reading the reply
            // that is actually parsed.
            this.readPort(tempBuffer, 0, tempBuffer.length);
            // A reply of 7 or more bytes is complete enough for StatusParser.parseExtendedStatus.
            status.rawLength = this.readPort(status.raw, 0, status.raw.length);
            if (status.rawLength >= 7) {
                StatusParser.parseExtendedStatus(status);
                return status;
            } else {
                byte[] sendCommand = new byte[]{27, 30, 97, 2};
                // After the request is sent, the loop discards the first reply of 7 or more bytes
                // and parses the second.
                boolean getExtendedStatus = true;
                this.writePort(sendCommand, 0, sendCommand.length);
                long startTime = System.currentTimeMillis();

                // No sleep in this loop; each pass is paced only by readPort's transfer timeout.
                while(true) {
                    status.rawLength = this.readPort(status.raw, 0, status.raw.length);
                    if (status.rawLength >= 7) {
                        if (getExtendedStatus) {
                            getExtendedStatus = false;
                            continue;
                        } else {
                            StatusParser.parseExtendedStatus(status);
                            return status;
                        }
                    }

                    // A fixed 3000 ms limit, independent of timeoutMillis.
                    if (3000L < System.currentTimeMillis() - startTime) {
                        throw new StarIOPortException("unable to read status");
                    }
                }
            }
        } else if ("ESCPOS".equals(this.commandSet)) {
            // One startTime covers all three ESCPOS queries, so their waits together share a 3000
            // ms budget.
            long startTime = System.currentTimeMillis();
            byte[] sendCommand = new byte[]{27, 29, 3, 4, 0, 0};
            this.writePort(sendCommand, 0, sendCommand.length);
            sendCommand = new byte[]{16, 4, 1};
            this.writePort(sendCommand, 0, sendCommand.length);

            while(true) {
                status.rawLength = this.readStatusBytes(status.raw, 0, status.raw.length);
                // A reply counts only when its first byte passes the same 147/18 mask test as
                // extractStatusByte; any other reply is read again.
                if (status.rawLength >= 1 && (status.raw[0] & 147) == 18) {
                    StatusParser.parseStatusForType(status, "Online/CashDrawer");
                    // Saved now because each later StatusParser.parseStatusForType call fills in
                    // the same status object.
                    boolean compulsionSwitch = status.compulsionSwitch;
                    boolean drawerOffline = status.offline;
                    sendCommand = new byte[]{16, 4, 2};
                    this.writePort(sendCommand, 0, sendCommand.length);

                    while(true) {
                        status.rawLength = this.readStatusBytes(status.raw, 0, status.raw.length);
                        if (status.rawLength >= 1 && (status.raw[0] & 147) == 18) {
                            StatusParser.parseStatusForType(status, "CoverOpen");
                            boolean coverOpen = status.coverOpen;
                            boolean coverOffline = status.offline;
                            sendCommand = new byte[]{16, 4, 4};
                            this.writePort(sendCommand, 0, sendCommand.length);

                            do {
                                status.rawLength = this.readStatusBytes(status.raw, 0, status.raw.length);
                                if (status.rawLength >= 1 && (status.raw[0] & 147) == 18) {
                                    StatusParser.parseStatusForType(status, "PaperEmpty");
                                    boolean paperOffline = status.offline;
                                    // Restores the saved drawer and cover fields, while every
                                    // other field keeps the values from the last parse.
                                    status.compulsionSwitch = compulsionSwitch;
                                    status.coverOpen = coverOpen;
                                    // Offline if any of the three replies said so: drawer online,
                                    // cover offline and paper online gives offline true.
                                    status.offline = drawerOffline || coverOffline || paperOffline;
                                    return status;
                                }

                                if (3000L < System.currentTimeMillis() - startTime) {
                                    throw new StarIOPortException("There was no response of the printer within the timeout period.");
                                }

                                try {
                                    Thread.sleep(10L);
                                } catch (InterruptedException ignored) {
                                }
                            } while (true);
                        }

                        if (3000L < System.currentTimeMillis() - startTime) {
                            throw new StarIOPortException("There was no response of the printer within the timeout period.");
                        }

                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }

                if (3000L < System.currentTimeMillis() - startTime) {
                    break;
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException ignored) {
                }
            }

            throw new StarIOPortException("There was no response of the printer within the timeout period.");
        } else {
            return status;
        }
    }

    // Reads from the port and drops every 4-byte block matching the unsolicited status pattern.
    private int readStatusBytes(byte[] buffer, int offset, int size) throws StarIOPortException {
        // Every caller in this class passes offset 0. The result counts only kept bytes: 6 bytes
        // read as 0x10,0,0,0,0x12,0 drop the first four and return 2.
        byte[] tempBuffer = new byte[size];
        int numRead = this.readPort(tempBuffer, offset, tempBuffer.length);
        int bufferIndex = 0;
        int i = 0;

        while (i < numRead) {
            // A dropped block starts with a byte whose bits under mask 147 equal 16 and is
            // followed by three bytes with bits 7 and 4 clear; fewer than 4 remaining bytes are
            // never dropped.
            if (numRead - i >= 4 && (tempBuffer[i] & 147) == 16 && (tempBuffer[i + 1] & 144) == 0 && (tempBuffer[i + 2] & 144) == 0 && (tempBuffer[i + 3] & 144) == 0) {
                i += 4;
                continue;
            }

            buffer[offset + bufferIndex] = tempBuffer[i];
            i++;
            bufferIndex++;
        }

        return bufferIndex;
    }

    /**
     * Affects only endCheckedBlock, which still waits at least 10000 ms.
     */
    public void setEndCheckedBlockTimeoutMillis(int timeoutMillis) {
        this.endCheckedBlockTimeout = timeoutMillis;
    }

    /**
     * Sends size bytes from buffer starting at offset, in bulk transfers of at most 32768 bytes:
     * 70000 bytes go out as 32768, 32768 and 4464.
     */
    public void writePort(byte[] buffer, int offset, int size) throws StarIOPortException {
        this.openDevice();
        byte[] tempBuffer = new byte[size];
        System.arraycopy(buffer, offset, tempBuffer, 0, size);
        int bufferIndex = tempBuffer.length;
        int totalWritten = 0;

        while (totalWritten < bufferIndex) {
            int count = tempBuffer.length;
            if (32768 < tempBuffer.length) {
                count = 32768;
            }

            // tempBuffer always starts at the next unsent byte, so each transfer sends from its
            // first element.
            int numWrite = this.connection.bulkTransfer(this.outEndpoint, tempBuffer, count, this.timeoutMillis);
            // A zero-byte transfer ends the loop without an exception, so the caller cannot tell
            // that part of the data was not sent.
            if (numWrite == 0) {
                break;
            }

            // A negative result from bulkTransfer (error or timeout) throws.
            if (numWrite < 0) {
                throw new StarIOPortException("unable to claim write");
            }

            totalWritten += numWrite;
            // Rebuilds the pending data from the original buffer, skipping everything sent so far.
            tempBuffer = new byte[buffer.length - offset - totalWritten];
            System.arraycopy(buffer, offset + totalWritten, tempBuffer, 0, tempBuffer.length);
        }

    }

    /**
     * Returns the deviceIndex-th device (1-based) among vendor 0x0519 devices whose product id is
     * in the lists the filter allows, counted in the key order of the platform's HashMap. Example
     * with EITHER and deviceIndex 2: a first device with id 0x0001 counts 1, a second with id
     * 0x0002 misses the printer list, counts 2 in the vendor list and is returned with vendorMode
     * true.
     */
    private UsbDevice findDeviceByIndex(int deviceIndex, String[] deviceKeyList, HashMap<String, UsbDevice> deviceList) {
        int index = 0;

        nextDevice:
        for(int n = 0; n < deviceKeyList.length; ++n) {
            UsbDevice dev = deviceList.get(deviceKeyList[n]);
            // 1305 == 0x0519, the vendor id of Star Micronics devices
            if (dev.getVendorId() == 1305 && (this.deviceFilter == UsbStarIoPort.DeviceFilter.EITHER || this.deviceFilter == UsbStarIoPort.DeviceFilter.PRINTER)) {
                for(int i = 0; i < printerProductIds.length; ++i) {
                    if (printerProductIds[i] == dev.getProductId()) {
                        ++index;
                    }

                    // Tested after each id comparison, so the device is returned the moment the
                    // count reaches deviceIndex.
                    if (index == deviceIndex) {
                        this.vendorMode = false;
                        return dev;
                    }
                }
            }

            if (dev.getVendorId() == 1305 && (this.deviceFilter == UsbStarIoPort.DeviceFilter.EITHER || this.deviceFilter == UsbStarIoPort.DeviceFilter.VENDOR)) {
                int i = 0;

                while(true) {
                    if (i >= vendorProductIds.length) {
                        // The vendor list is done for this device, so the search moves to the next
                        // one.
                        continue nextDevice;
                    }

                    if (vendorProductIds[i] == dev.getProductId()) {
                        ++index;
                    }

                    if (index == deviceIndex) {
                        this.vendorMode = true;
                        return dev;
                    }

                    ++i;
                }
            }
        }

        return null;
    }

    /**
     * Tests each vendor 0x0519 device whose product id is in an allowed list, asking for
     * permission first, which can block for the timeouts in requestUsbPermission. Matching is by
     * serial or bus id on Android N and later, and by a class request, a sysfs scan and a devnum
     * lookup below N. Returns null when nothing matches.
     */
    private UsbDevice findDeviceBySerial(String serialNumber, String[] deviceKeyList, HashMap<String, UsbDevice> deviceList) throws StarIOPortException {
        for(int n = 0; n < deviceKeyList.length; ++n) {
            UsbDevice dev = deviceList.get(deviceKeyList[n]);
            if (dev.getVendorId() == 1305 && (this.deviceFilter == UsbStarIoPort.DeviceFilter.EITHER || this.deviceFilter == UsbStarIoPort.DeviceFilter.PRINTER)) {
                for(int i = 0; i < printerProductIds.length; ++i) {
                    if (printerProductIds[i] == dev.getProductId() && this.requestUsbPermission(dev) && dev.getInterfaceCount() > 0) {
                        String strUsbDevSN;
                        String busDevId;
                        // Android N and later expose the serial through UsbDevice, so no
                        // connection is opened here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            strUsbDevSN = dev.getSerialNumber();
                            busDevId = getBusDeviceId(dev.getDeviceName());
                            // Drops the first three characters: port "USB:SN:ABC" gives
                            // serialNumber "SN:ABC", which matches a device serial of "ABC".
                            if (serialNumber.substring(3).equals(strUsbDevSN)) {
                                this.vendorMode = false;
                                return dev;
                            }

                            if (serialNumber.equals(strUsbDevSN)) {
                                this.vendorMode = false;
                                return dev;
                            }

                            // Bus ids come from getBusDeviceId, so "/dev/bus/usb/001/005" matches
                            // serialNumber "1-5", the form enumeratePorts builds when a device has
                            // no serial.
                            if (serialNumber.equals(busDevId)) {
                                this.vendorMode = false;
                                return dev;
                            }
                        } else {
                            UsbInterface usbIf = dev.getInterface(0);
                            UsbDeviceConnection openConnection = this.usbManager.openDevice(dev);
                            openConnection.claimInterface(usbIf, true);
                            byte[] modelInfoArray = new byte[257];
                            // A class IN request to the interface (request type 161, request 0)
                            // returns up to 257 bytes; the text from byte 2 up to the returned
                            // length forms modelInfo.
                            int len = openConnection.controlTransfer(161, 0, 0, 0, modelInfoArray, 257, 200);
                            openConnection.releaseInterface(usbIf);
                            openConnection.close();
                            String modelInfo = "";

                            for(int j = 2; j < len; ++j) {
                                modelInfo = modelInfo + (char)modelInfoArray[j];
                            }

                            HashMap<String, HashMap<String, String>> scanResult = scanUsbDevices();
                            int vDevNum = getDeviceNumber(deviceList.get(deviceKeyList[n]));
                            Set scanResultKey = scanResult.keySet();
                            Iterator iterator = scanResultKey.iterator();

                            while(iterator.hasNext()) {
                                String key = (String)iterator.next();
                                HashMap<String, String> data = scanResult.get(key);
                                // Matches the sysfs entry by device number alone, then accepts it
                                // when the port's serial text contains that entry's non-empty
                                // serial.
                                if (vDevNum == Integer.parseInt(data.get("devnum"))) {
                                    String serial = data.get("serial");
                                    if (serial.length() != 0 && serialNumber.contains(serial)) {
                                        this.vendorMode = false;
                                        return dev;
                                    }
                                }
                            }

                            // Port serials of the "SN:" form are not compared against modelInfo.
                            if (!serialNumber.startsWith("SN:") && modelInfo.contains(serialNumber)) {
                                this.vendorMode = false;
                                return dev;
                            }

                            try {
                                // The scan is keyed by sysfs directory name, so this matches port
                                // names such as "USB:1-1"; a missing key makes map null and the
                                // exception is ignored.
                                HashMap<String, String> map = scanUsbDevices().get(serialNumber);
                                busDevId = map.get("devnum");
                                if (getDeviceNumber(deviceList.get(deviceKeyList[n])) == Integer.parseInt(busDevId)) {
                                    this.vendorMode = false;
                                    return dev;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }

            // The same search over the vendor list, setting vendorMode true on a match.
            if (dev.getVendorId() == 1305 && (this.deviceFilter == UsbStarIoPort.DeviceFilter.EITHER || this.deviceFilter == UsbStarIoPort.DeviceFilter.VENDOR)) {
                for(int i = 0; i < vendorProductIds.length; ++i) {
                    if (vendorProductIds[i] == dev.getProductId() && this.requestUsbPermission(dev) && dev.getInterfaceCount() > 0) {
                        String strUsbDevSN;
                        String busDevId;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            strUsbDevSN = dev.getSerialNumber();
                            busDevId = getBusDeviceId(dev.getDeviceName());
                            if (serialNumber.substring(3).equals(strUsbDevSN)) {
                                this.vendorMode = true;
                                return dev;
                            }

                            if (serialNumber.equals(strUsbDevSN)) {
                                this.vendorMode = true;
                                return dev;
                            }

                            if (serialNumber.equals(busDevId)) {
                                this.vendorMode = true;
                                return dev;
                            }
                        } else {
                            UsbInterface usbIf = dev.getInterface(0);
                            UsbDeviceConnection openConnection = this.usbManager.openDevice(dev);
                            openConnection.claimInterface(usbIf, true);
                            byte[] modelInfoArray = new byte[257];
                            // Below N the vendor branch uses a vendor IN request (request type
                            // 192) in place of the class request.
                            int len = openConnection.controlTransfer(192, 0, 0, 0, modelInfoArray, 257, 200);
                            openConnection.releaseInterface(usbIf);
                            openConnection.close();
                            String modelInfo = "";

                            for(int j = 2; j < len; ++j) {
                                modelInfo = modelInfo + (char)modelInfoArray[j];
                            }

                            HashMap<String, HashMap<String, String>> scanResult = scanUsbDevices();
                            int vDevNum = getDeviceNumber(deviceList.get(deviceKeyList[n]));
                            Set scanResultKey = scanResult.keySet();
                            Iterator iterator = scanResultKey.iterator();

                            while(iterator.hasNext()) {
                                String key = (String)iterator.next();
                                HashMap<String, String> data = scanResult.get(key);
                                if (vDevNum == Integer.parseInt(data.get("devnum")) && data.get("serial").length() != 0 && serialNumber.contains(data.get("serial"))) {
                                    this.vendorMode = true;
                                    return dev;
                                }
                            }

                            if (!serialNumber.startsWith("SN:") && modelInfo.contains(serialNumber)) {
                                this.vendorMode = true;
                                return dev;
                            }

                            try {
                                HashMap<String, String> map = scanUsbDevices().get(serialNumber);
                                busDevId = map.get("devnum");
                                if (getDeviceNumber(deviceList.get(deviceKeyList[n])) == Integer.parseInt(busDevId)) {
                                    this.vendorMode = true;
                                    return dev;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Lists ports for vendor 0x0519 devices with at least one interface, without checking product
     * ids. It throws when two devices share a non-empty serial or when no USB device is attached
     * at all, but returns an empty list when devices exist and none match.
     */
    public static ArrayList<PortInfo> enumeratePorts(Context context) throws StarIOPortException {
        if (hasDuplicateSerial(context)) {
            throw new StarIOPortException("USB serial number is duplicated.");
        } else {
            ArrayList<PortInfo> portList = new ArrayList();
            usbContext = context;
            UsbManager manager = (UsbManager)usbContext.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            // Only an empty device list throws; a list holding other vendors' devices returns an
            // empty port list.
            if (deviceList.isEmpty()) {
                throw new StarIOPortException("Cannot find printer");
            } else {
                Iterator<UsbDevice> deviceIter = deviceList.values().iterator();
                UsbDevice device;
                String busDeviceId;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    while(deviceIter.hasNext()) {
                        device = deviceIter.next();
                        if (device.getInterfaceCount() != 0 && device.getVendorId() == 1305) {
                            // Devices with a serial get "USB:SN:<serial>", which openDevice later
                            // passes to findDeviceBySerial as "SN:<serial>".
                            if (device.getSerialNumber() != null) {
                                portList.add(new PortInfo("USB:SN:" + device.getSerialNumber(), "", device.getProductName(), " SN:" + device.getSerialNumber()));
                            } else {
                                busDeviceId = getBusDeviceId(device.getDeviceName());
                                if (busDeviceId != null) {
                                    // Without a serial the port name uses the bus id, for example
                                    // "USB:1-5"; the serial text is appended to the description as
                                    // it is.
                                    portList.add(new PortInfo("USB:" + busDeviceId, "", device.getProductName(), " SN:" + device.getSerialNumber()));
                                }
                            }
                        }
                    }
                } else {
                    // Below N, serials, product names and port ids come from sysfs, matched to
                    // each device by its device number.
                    HashMap<String, HashMap<String, String>> scanResult = scanUsbDevices();

                    while(deviceIter.hasNext()) {
                        device = deviceIter.next();
                        if (device.getInterfaceCount() == 0 || device.getVendorId() != 1305) {
                            continue;
                        }

                        int vDevNum = getDeviceNumber(device);
                        Iterator keyIter = scanResult.keySet().iterator();

                        while(keyIter.hasNext()) {
                            busDeviceId = (String)keyIter.next();
                            HashMap<String, String> data = scanResult.get(busDeviceId);
                            // Compares device numbers only, not bus numbers.
                            if (vDevNum == Integer.parseInt(data.get("devnum"))) {
                                if (!data.get("serial").isEmpty()) {
                                    portList.add(new PortInfo("USB:SN:" + data.get("serial"), "", data.get("product"), " SN:" + data.get("serial")));
                                } else {
                                    // USBPort is the sysfs directory name, so the port name looks
                                    // like "USB:1-1".
                                    portList.add(new PortInfo("USB:" + data.get("USBPort"), "", data.get("product"), " SN:" + data.get("serial")));
                                }
                            }
                        }
                    }
                }

                return portList;
            }
        }
    }

    /**
     * Parses the three characters after the last slash of the device path: "/dev/bus/usb/001/005"
     * gives "005", which is 5.
     */
    private static int getDeviceNumber(UsbDevice usbdev) {
        int index = usbdev.getDeviceName().lastIndexOf("/") + 1;
        return Integer.parseInt(usbdev.getDeviceName().substring(index, index + 3));
    }

    /**
     * Returns true at once when permission is already held. Otherwise it registers the receiver,
     * asks the system, and waits in three stages: a busy poll of hasPermission for up to
     * timeoutMillis, a 100 ms poll for the broadcast or permission for up to another
     * timeoutMillis, and, when the broadcast reported a grant, an unbounded wait for hasPermission
     * to turn true.
     */
    private boolean requestUsbPermission(UsbDevice device) throws StarIOPortException {
        if (!this.usbManager.hasPermission(device)) {
            this.permissionReceived = false;
            this.permissionGranted = false;
            // From Android 12 the intent must be mutable, and explicit, so the system can add the device extras.
            Intent permissionIntent = new Intent("com.StarMicronics.StarIO.USB_PERMISSION").setPackage(appContext.getPackageName());
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(appContext, 0, permissionIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            IntentFilter filter = new IntentFilter("com.StarMicronics.StarIO.USB_PERMISSION");
            appContext.registerReceiver(this.permissionReceiver, filter);
            this.usbManager.requestPermission(device, mPermissionIntent);
            boolean permission = this.usbManager.hasPermission(device);
            long startTime = System.currentTimeMillis();

            // Polls without sleeping until permission appears or timeoutMillis passes.
            while(!permission) {
                permission = this.usbManager.hasPermission(device);
                if (this.timeoutMillis < System.currentTimeMillis() - startTime || permission) {
                    break;
                }
            }

            Calendar timeout = Calendar.getInstance();
            // This is a second deadline timeoutMillis from now.
            timeout.add(Calendar.MILLISECOND, this.timeoutMillis);

            // Ends on the receiver's broadcast, on permission, or when the second deadline passes;
            // with no answer the method blocks for about twice timeoutMillis in total.
            while(!this.permissionReceived && !this.usbManager.hasPermission(device)) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    throw new StarIOPortException("Firmware check firmware");
                }

                if (timeout.before(Calendar.getInstance())) {
                    break;
                }
            }

            // This wait has no deadline; it ends only when hasPermission turns true or the thread
            // is interrupted.
            if (this.permissionGranted) {
                while(!this.usbManager.hasPermission(device)) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        throw new StarIOPortException("Firmware check firmware");
                    }
                }
            }

            // The result is the live permission state, not the receiver's flag.
            permission = this.usbManager.hasPermission(device);
            return permission;
        } else {
            return true;
        }
    }

    /**
     * Case-insensitive check for the same three prefixes that openDevice maps to the EITHER,
     * VENDOR and PRINTER filters.
     */
    static boolean isUsbPortName(String portName) {
        if (portName.toUpperCase().startsWith("USB:")) {
            return true;
        } else if (portName.toUpperCase().startsWith("USBVEN:")) {
            return true;
        } else {
            return portName.toUpperCase().startsWith("USBPRN:");
        }
    }

    /**
     * Collects serials of vendor 0x0519 devices (from UsbDevice on N and later, from the sysfs
     * scan below N) and reports whether any non-empty serial appears twice. Example: "A", "", "A"
     * gives true; "", "" gives false.
     */
    private static boolean hasDuplicateSerial(Context context) {
        ArrayList<String> snList = new ArrayList();
        String strUsbDevSN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UsbManager manager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            Iterator devIter = deviceList.values().iterator();

            while(devIter.hasNext()) {
                UsbDevice dev = (UsbDevice)devIter.next();
                strUsbDevSN = dev.getSerialNumber();
                if (strUsbDevSN != null && dev.getVendorId() == 1305) {
                    snList.add(strUsbDevSN);
                }
            }
        } else {
            // scanUsbDevices keeps only 0x0519 entries, so no vendor check is needed here; a
            // missing serial file gives an empty string, which is skipped below.
            HashMap<String, HashMap<String, String>> scanResult = scanUsbDevices();
            Iterator keyIter = scanResult.keySet().iterator();

            while(keyIter.hasNext()) {
                String key = (String)keyIter.next();
                HashMap<String, String> values = scanResult.get(key);
                snList.add(values.get("serial"));
            }
        }

        boolean result = false;

        for(int i = 0; i < snList.size(); ++i) {
            // Empty serials are never compared, so several devices without serials do not count as
            // duplicates.
            if (!snList.get(i).isEmpty()) {
                for(int j = i + 1; j < snList.size(); ++j) {
                    if (snList.get(i).equals(snList.get(j))) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns true for an empty string; openDevice only calls it with at least one character.
     */
    private boolean isAllDigits(String str) {
        for(int i = 0; i < str.length(); ++i) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Turns a device path into a "bus-device" id with leading zeros removed:
     * "/dev/bus/usb/001/005" gives "1-5"; any path not under "/dev/bus/usb/" gives null.
     */
    private static String getBusDeviceId(String devicePort) {
        String vDeviceUSBPort = null;
        if (!devicePort.startsWith("/dev/bus/usb/")) {
            return vDeviceUSBPort;
        } else {
            // 13 is the length of "/dev/bus/usb/", so what remains is "bus/device".
            devicePort = devicePort.substring(13);
            String[] busDeviceId = devicePort.split("/");
            String busId = busDeviceId[0];
            String devId = busDeviceId[1];
            busId = busId.replaceFirst("^0+", "");
            devId = devId.replaceFirst("^0+", "");
            if (busId != null && devId != null) {
                vDeviceUSBPort = busId + "-" + devId;
            }

            return vDeviceUSBPort;
        }
    }

    /**
     * Sends a firmware query, collects replies into a 128-byte buffer, and parses the bytes found
     * between the marker 27,35,42,44 and the terminator 10,0. It waits the larger of timeoutMillis
     * and 10000 ms and throws when the buffer would overflow or no model bytes were found.
     */
    private void retrieveFirmwareInfo() throws StarIOPortException {
        byte[] sendCommand = new byte[]{27, 35, 42, 10, 0};

        try {
            this.writePort(sendCommand, 0, sendCommand.length);
        } catch (StarIOPortException e) {
            throw new StarIOPortException(e.getMessage());
        }

        int timeout = 10000;
        if (this.timeoutMillis > 10000) {
            timeout = this.timeoutMillis;
        }

        long startTime = System.currentTimeMillis();
        byte[] recvBuffer = new byte[128];
        byte[] rbuf = new byte[128];
        byte[] model_filter = new byte[]{27, 35, 42, 44};
        byte[] eot = new byte[]{10, 0};
        byte[] modelBytes = null;
        int bufPos = 0;

        try {
            do {
                // A full buffer ends the loop, and the null modelBytes below then throws "Failed
                // to parse model and version".
                if (bufPos >= recvBuffer.length) {
                    break;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    throw new StarIOPortException("Interrupt occurred in retieveFwInfo");
                }

                // Reads one reply every 100 ms; the sleep comes first, so the printer has time to
                // answer the query.
                int rlen = this.readPort(rbuf, 0, rbuf.length);
                // StatusParser.decodeSwitch on the first byte gives how many leading bytes of the
                // reply are skipped before the rest is appended.
                int filted = StatusParser.decodeSwitch(rbuf[0]);
                if (filted < rlen) {
                    // Overflow check: bufPos 120, rlen 20 and filted 4 would need 136 bytes, more
                    // than 128, so it throws.
                    if (recvBuffer.length < bufPos + rlen - filted) {
                        throw new StarIOPortException("FirmwareInfo data length was too long");
                    }

                    int datalen = rlen - filted;
                    System.arraycopy(rbuf, filted, recvBuffer, bufPos, datalen);
                    bufPos += datalen;
                }

                // Searches only once 6 bytes (4 marker plus 2 terminator) are buffered, passing an
                // exact-length copy of what has arrived.
                if (model_filter.length + eot.length <= bufPos) {
                    byte[] temp = new byte[bufPos];
                    System.arraycopy(recvBuffer, 0, temp, 0, bufPos);
                    modelBytes = StatusParser.extractBetween(temp, model_filter, eot);
                }

                if (modelBytes != null) {
                    break;
                }

                if (System.currentTimeMillis() - startTime > timeout) {
                    throw new TimeoutException("There was no response of the printer within the timeout period.");
                }
            } while(true);
        } catch (TimeoutException e) {
            // Both exception types leave as StarIOPortException carrying the original message.
            throw new StarIOPortException(e.getMessage());
        } catch (StarIOPortException e) {
            throw new StarIOPortException(e.getMessage());
        }

        if (modelBytes == null) {
            throw new StarIOPortException("Failed to parse model and version");
        } else {
            // The model name and version are stored in fields, where getFirmwareInformation reads
            // them.
            Map<String, String> modelInfo = StatusParser.parseModelFromBytes(modelBytes);
            this.modelName = modelInfo.get(StatusParser.ModelInfoKey.MODEL_NAME.toString());
            this.firmwareVersion = modelInfo.get(StatusParser.ModelInfoKey.FW_VERSION.toString());
        }
    }

    /**
     * Returns the trimmed text of a file, or "" when the path does not exist, is a directory, or
     * cannot be read.
     */
    private static String readFileText(String filename) {
        File file = new File(filename);
        if (!file.exists()) {
            return "";
        } else if (file.isDirectory()) {
            return "";
        } else {
            StringBuffer fileText = new StringBuffer(1000);

            BufferedReader reader;
            try {
                reader = new BufferedReader(new FileReader(filename));

                // Reads in 1024-character blocks and appends only the numRead characters of each
                // block.
                char[] buf = new char[1024];
                int numRead;
                while ((numRead = reader.read(buf)) != -1) {
                    fileText.append(String.valueOf(buf, 0, numRead));
                    buf = new char[1024];
                }

                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }

            String vFileTextResp = fileText.toString();
            if (vFileTextResp == null) {
                vFileTextResp = "";
            }

            return vFileTextResp.trim();
        }
    }

    /**
     * Does nothing while a device is open. Otherwise it picks the filter from the prefix, rejects
     * duplicate serials, reads the text after the first colon as a 1-based index or a serial,
     * finds the device, takes the endpoints of interface 0, waits for permission, opens the
     * connection and claims the interface.
     */
    private void openDevice() throws StarIOPortException {
        if (this.device == null) {
            if (this.portName.toUpperCase().startsWith("USB:")) {
                this.deviceFilter = UsbStarIoPort.DeviceFilter.EITHER;
            } else if (this.portName.toUpperCase().startsWith("USBVEN:")) {
                this.deviceFilter = UsbStarIoPort.DeviceFilter.VENDOR;
            } else if (this.portName.toUpperCase().startsWith("USBPRN:")) {
                this.deviceFilter = UsbStarIoPort.DeviceFilter.PRINTER;
            }

            if (hasDuplicateSerial(appContext)) {
                throw new StarIOPortException("USB serial number is duplicated.");
            } else {
                // Defaults to index 1, so "USB:" with nothing after the colon opens the first
                // matching device.
                int index = 1;
                String serialNumber = "";
                // Finds the first colon, so "USB:SN:ABC" gives the option text "SN:ABC", not
                // "ABC".
                int underlineIndex = this.portName.indexOf(":");
                if (this.portName.length() > underlineIndex + 1) {
                    String optionString = this.portName.substring(underlineIndex + 1);

                    try {
                        // All digits selects by index: "USBPRN:2" gives index 2; "USB:SN:ABC"
                        // gives index 0 and a serial search.
                        if (this.isAllDigits(optionString)) {
                            index = Integer.parseInt(optionString);
                        } else {
                            index = 0;
                        }

                        // "USB:0" is all digits but gives index 0, so "0" is searched for as a
                        // serial.
                        if (index == 0) {
                            serialNumber = optionString;
                        }
                    } catch (NumberFormatException e) {
                        index = 1;
                    }
                }

                // Case-insensitive with Locale.US so locale case rules cannot change the match;
                // "EscPosMobile" selects ESCPOS, anything else StarLine.
                if (this.emulation.toUpperCase(Locale.US).contains("ESCPOS")) {
                    this.commandSet = "ESCPOS";
                } else {
                    this.commandSet = "StarLine";
                }

                this.usbManager = (UsbManager)appContext.getSystemService(Context.USB_SERVICE);
                HashMap<String, UsbDevice> deviceList = this.usbManager.getDeviceList();
                if (deviceList.isEmpty()) {
                    throw new StarIOPortException("Cannot find printer");
                } else {
                    Set<String> keys = deviceList.keySet();
                    String[] deviceKeyList = new String[keys.size()];
                    keys.toArray(deviceKeyList);
                    // A positive index searches by position, index 0 searches by serial.
                    this.device = index > 0 ? this.findDeviceByIndex(index, deviceKeyList, deviceList) : this.findDeviceBySerial(serialNumber, deviceKeyList, deviceList);
                    if (this.device == null) {
                        throw new StarIOPortException("Cannot find star micronics printer");
                    } else if (this.device.getInterfaceCount() == 0) {
                        throw new StarIOPortException("Cannot find printer");
                    } else {
                        this.usbInterface = this.device.getInterface(0);
                        int endpointCount = this.usbInterface.getEndpointCount();

                        // Endpoints are taken by direction only; with several per direction the
                        // last one wins.
                        for(int i = 0; i < endpointCount; ++i) {
                            UsbEndpoint endpoint = this.usbInterface.getEndpoint(i);
                            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                this.inEndpoint = endpoint;
                            } else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                this.outEndpoint = endpoint;
                            }
                        }

                        if (this.inEndpoint != null && this.outEndpoint != null) {
                            // The return value is not used; hasPermission is checked directly
                            // below.
                            this.requestUsbPermission(this.device);
                            if (!this.usbManager.hasPermission(this.device)) {
                                // The device is cleared only in this case. After the later
                                // failures below, device stays set, so openDevice will not try
                                // again until closePort() runs.
                                this.device = null;
                                throw new StarIOPortException("Permission denied");
                            } else {
                                this.connection = this.usbManager.openDevice(this.device);
                                if (this.connection == null) {
                                    throw new StarIOPortException("unable to connect to printer");
                                } else {
                                    boolean claimResult;
                                    // Printer mode claims with force true, which lets Android
                                    // detach a kernel driver bound to the interface; vendor mode
                                    // claims without force.
                                    if (this.vendorMode) {
                                        claimResult = this.connection.claimInterface(this.usbInterface, false);
                                    } else {
                                        claimResult = this.connection.claimInterface(this.usbInterface, true);
                                    }

                                    if (!claimResult) {
                                        throw new StarIOPortException("unable to claim interface");
                                    } else {
                                        // Only product ids 3 to 6 read the device descriptor;
                                        // isTsp100 keeps its previous value for every other
                                        // device.
                                        if (this.device.getProductId() == 3 || this.device.getProductId() == 4 || this.device.getProductId() == 5 || this.device.getProductId() == 6) {
                                            byte[] descriptor = new byte[18];
                                            // A standard USB GET_DESCRIPTOR request (request type
                                            // 128, request 6, value 256) for the 18-byte device
                                            // descriptor; any other length throws.
                                            int recLen = this.connection.controlTransfer(128, 6, 256, 0, descriptor, descriptor.length, 200);
                                            if (recLen != 18) {
                                                throw new StarIOPortException("unable to get device descriptor");
                                            }

                                            // Bytes 12 and 13 of a USB device descriptor are the
                                            // device release number, low byte first: bytes
                                            // 0x00,0x01 give 256.
                                            int BCD = descriptor[12] + (descriptor[13] << 8);
                                            this.isTsp100 = BCD == 1 || BCD == 256;
                                        }

                                    }
                                }
                            }
                        } else {
                            throw new StarIOPortException("Missing usb endpiont");
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads /sys/bus/usb/devices and returns, keyed by directory name such as "1-1", the attribute
     * files of each entry whose idVendor text contains "0519"; missing files come back as empty
     * strings.
     */
    private static HashMap<String, HashMap<String, String>> scanUsbDevices() {
        HashMap<String, HashMap<String, String>> scanResult = new HashMap();
        scanResult.clear();
        String vUsbDevicePath = "/sys/bus/usb/devices/";
        File DirPath = new File(vUsbDevicePath);

        File[] vUsbDevices = DirPath.listFiles();
        for(File DeviceDir : vUsbDevices){
            HashMap<String, String> vDevData = new HashMap<>();
            String strUsbDevName = ".";
            String strUsbDevName2 = "..";
            String strUsbDevDirName;
            if (!strUsbDevName.equals(DeviceDir.getName()) && !strUsbDevName2.equals(DeviceDir.getName())){
                strUsbDevDirName = DeviceDir.getAbsolutePath() + File.separator;

                String strUsbDevNum = readFileText(strUsbDevDirName + "busnum");
                String strUsbDevDev = readFileText(strUsbDevDirName + "devnum");
                String strUsbDevProdID = readFileText(strUsbDevDirName + "idProduct");
                String strUsbDevProduct = readFileText(strUsbDevDirName + "product");
                String strUsbDevSN = readFileText(strUsbDevDirName + "serial");
                String strUsbDevVenID = readFileText(strUsbDevDirName + "idVendor");
                // A substring test on the trimmed idVendor text rather than an exact comparison.
                if (strUsbDevVenID.contains("0519")) {
                    String vUSBPort = DeviceDir.getName();
                    vDevData.put("busnum", strUsbDevNum);
                    vDevData.put("devnum", strUsbDevDev);
                    vDevData.put("serial", strUsbDevSN);
                    vDevData.put("idProduct", strUsbDevProdID);
                    vDevData.put("idVendor", strUsbDevVenID);
                    vDevData.put("product", strUsbDevProduct);
                    // The directory path with a trailing separator is stored in the entry
                    // alongside the attributes.
                    vDevData.put("parentPath", strUsbDevDirName);
                    vDevData.put("USBPort", vUSBPort);
                    scanResult.put(vUSBPort, vDevData);
                }
            }
        }

        return scanResult;
    }

    /**
     * Decides which product-id lists the device searches try: PRINTER only printerProductIds,
     * VENDOR only vendorProductIds, EITHER both, printer list first.
     */
    private static enum DeviceFilter {
        PRINTER,
        VENDOR,
        EITHER;

        private DeviceFilter() {
        }
    }
}
