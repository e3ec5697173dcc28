package com.belberen.sdk.peripherals;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A Bluetooth peripheral (printer, card reader, taxi meter) reached over a serial port (RFCOMM) link. The
 * subclass speaks the device's commands; this class opens the link, writes to it and hands the subclass the
 * input stream.
 */
public abstract class PeripheralDevice {
    /** Serial Port Profile service, on which Bluetooth printers and card readers take their link. */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    protected String _deviceAddress;
    protected PeripheralDeviceListener _pdl;
    protected boolean _verbose;
    protected int _type;
    protected Context _context;
    protected boolean _isConnected;
    protected InputStream inputStream;
    /** Set to end listenForData's wait for a swipe. */
    protected volatile boolean stopListening;

    BluetoothSocket socket;
    private OutputStream outputStream;

    /** Opens the link to the device at _deviceAddress. @return true when connected */
    public boolean connect() {
        try {
            BluetoothManager manager = (BluetoothManager) _context.getSystemService(Context.BLUETOOTH_SERVICE);
            socket = manager.getAdapter().getRemoteDevice(_deviceAddress).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            stopListening = false;
            _isConnected = true;
        } catch (IOException e) {
            Log.e(getClass().getName(), "connect to " + _deviceAddress + " failed", e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeError) {
                    Log.e(getClass().getName(), "close failed", closeError);
                }
            }
            _isConnected = false;
        }
        return _isConnected;
    }

    /** Ends any wait for a swipe and closes the link. */
    public void disconnect() {
        stopListening = true;
        _isConnected = false;
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            Log.e(getClass().getName(), "close failed", e);
        }
    }

    public boolean isConnected() {
        return _isConnected;
    }

    public boolean writeData(byte[] data) {
        return writeData(data, 0, data.length);
    }

    /** Sends len bytes of data from offset to the device. @return false when not connected or the write failed */
    public boolean writeData(byte[] data, int offset, int len) {
        if (outputStream == null)
            return false;
        try {
            outputStream.write(data, offset, len);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            Log.e(getClass().getName(), "write failed", e);
            return false;
        }
    }

    /**
     * The processors this SDK pays through all take a swipe's track 2, so a read without it has to be
     * reported. @return true when track2Data is empty
     */
    protected boolean processorRequiresTrackTwo(Context context, String track2Data) {
        return track2Data == null || track2Data.length() == 0;
    }

    /** Cipher of the reader's end-to-end encrypted tracks: triple DES. */
    protected String getE2EAlgorithm() {
        return "TDES";
    }

    /** Key scheme of the encrypted tracks: a key derived per transaction (DUKPT), named by the read's KSN. */
    protected String getE2ETransactionKeyScheme() {
        return "DUKPT";
    }

    /** Arms the card reader. */
    protected abstract boolean enableMSR();

    /** Disarms the card reader. */
    protected abstract void disableMSR();

    /** Waits for a swipe and hands it to _pdl. */
    protected abstract boolean listenForData();

    public abstract boolean isPrinterCapable();

    public abstract boolean isMsrCapable();

    public abstract boolean isTaxiMeterCapable();

    public abstract int getDeviceIndex();

    public abstract void print(String text);

    public abstract int getCharsPerLine();

    /** Prints a bitmap of height rows, width bytes (8 dots each) a row. */
    public abstract void printGraphic(byte[] image, int width, int height);
}
