/*
 * Opens and drives a Bluetooth RFCOMM connection to a bonded printer and provides the port
 * operations declared by StarIOPort. The constructor stores the caller's settings and connects at
 * once. readPort and writePort call openPort first, and openPort returns immediately while a
 * socket exists, so any operation after closePort reconnects. Status reads, checked-block
 * handshakes and device queries share one pattern: write a command, then poll for reply bytes with
 * short sleeps until a parser recognises a reply or a timeout of at least 10 seconds passes.
 * pendingResponse is a static buffer: readStatusResponse fills it and the checked-block loops
 * consume it. closePort closes the connection and clears the socket reference.
 */
package shadow.com.starmicronics.stario;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds at most one socket at a time. Fields parsed from the settings string decide how that
 * socket is created and how long each operation waits.
 */
class BluetoothPort extends StarIOPort
{

    /**
     * When true, writePort flushes the output stream after every write. Only parseSettings sets
     * it.
     */
    private boolean flushOnWrite;
    /**
     * Null means not connected. openPort builds a connection only while this is null; closePort
     * and the failure paths in openPort reset it to null.
     */
    private BluetoothSocket socket = null;
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * Set by parseSettings to true whenever the parsed connect limit is not -1. openPort then
     * retries until connectTimeoutMillis has passed, instead of making a single attempt.
     */
    private boolean retryConnect;
    /**
     * The caller's timeout. Every polling loop except endCheckedBlock's waits for the larger of
     * this value and 10000 ms.
     */
    private int timeoutMillis;
    /**
     * Starts equal to timeoutMillis. readDipSwitch may replace it with a computed value, and
     * setEndCheckedBlockTimeoutMillis may overwrite it; endCheckedBlock still waits at least 10000
     * ms.
     */
    private int endCheckedBlockTimeoutMillis;
    /**
     * Retry window for openPort, taken from the settings by StatusParser.parseLimit.
     */
    private int connectTimeoutMillis;
    /**
     * Chooses the socket factory in openPort: the platform's secure RFCOMM socket when true,
     * otherwise the insecure variant called through reflection.
     */
    private boolean portable;
    private String portName;
    private String portSettings;
    /**
     * A value of -1 means no value was given. When set, beginCheckedBlock adds one extra command
     * and endCheckedBlock may extend its wait to (value + 3) * 1000 ms.
     */
    private int etbTimeoutSeconds;
    /**
     * Compared against fixed strings in readStatus, beginCheckedBlock and endCheckedBlock to
     * choose the command set and the reply handling.
     */
    private String emulation;
    /**
     * Filled by queryModelAndVersion. An empty value makes retrieveDeviceInfo consider a
     * DIP-switch read and lets getDipSwitchInformation proceed.
     */
    private String modelName;

    /**
     * Filled by queryModelAndVersion. retrieveDeviceInfo compares its first three characters, as a
     * number, against 2.0.
     */
    private String firmwareVersion;

    private final String identifier;
    
    /**
     * Shared by every instance. readStatusResponse stores a long reply containing a byte of value
     * 27 here. The checked-block loops read this array in place of the port and reset it to null
     * after inspecting it, so each stored reply is examined once.
     */
    private static byte[] pendingResponse;

    private static Vector<BluetoothSocket> openSockets = new Vector<>();

    static
    {
        pendingResponse = null;
    }
    
    /**
     * Thrown inside the retry loop of openPort when the adapter is not on or not enabled. This
     * lets the failed attempt be recorded and retried instead of ending the open.
     */
    class AdapterException extends Exception {
    	AdapterException(String message) {
    		super(message);
    	}
    	
    }

    /**
     * Applies the defaults and then connects, so construction fails with StarIOPortException when
     * the printer cannot be reached. openPort parses the settings, which can override portable,
     * flushOnWrite, etbTimeoutSeconds and the connect timing set here.
     */
    BluetoothPort(String portName, String portSettings, int timeout)throws StarIOPortException
    {
        identifier = "";
        portable = false;
        etbTimeoutSeconds = -1;
        retryConnect = false;
        connectTimeoutMillis = 0;
        emulation = "StarLine";
        modelName = "";
        firmwareVersion = "";
        this.portName = portName;
        this.portSettings = portSettings;
        timeoutMillis = timeout;
        // The end-block timeout starts as the caller's timeout until a DIP-switch read or the
        // setter changes it.
        endCheckedBlockTimeoutMillis = timeout;
        openPort();
       
    }

    static boolean hasPortPrefix(String portName)
    {
        // Names shorter than three characters are rejected before substring(0, 3), which would
        // otherwise throw StringIndexOutOfBoundsException.
        if (portName.length() < 3)
        {
            return false;
        } else
        {
            return portName.substring(0, 3).equalsIgnoreCase("");
        }
    }

    /**
     * Works in two passes: the first sums the lengths to size the result, the second copies each
     * array in list order. For example, arrays of length 2, 0 and 3 give a 5-byte buffer, and the
     * empty one adds nothing. Every element must be non-null, because .length is read on each
     * element.
     */
    private static byte[] concatenate(List<byte[]> actions)
    {
        int size = 0;
        for (int i = 0; i < actions.size(); i++)
        {
            size += actions.get(i).length;
        }

        byte[] bufferBytes = new byte[size];
        int nCurrentSize = 0;
        for (int i = 0; i < actions.size(); i++)
        {
            System.arraycopy(actions.get(i), 0, bufferBytes, nCurrentSize, actions.get(i).length);
            nCurrentSize += actions.get(i).length;
        }

        return bufferBytes;
    }

    /**
     * Sends writeData followed by readDelimiter in a single write. It then polls readPort every 50
     * ms into a 128-byte buffer and asks StatusParser.extractBetween for the bytes framed by
     * writeData and readDelimiter. It returns that slice, or throws on timeout or when the buffer
     * fills with no match.
     */
    private byte[] writeAndRead(byte writeData[], byte readDelimiter[])throws StarIOPortException
    {
        byte writeBytes[] = new byte[writeData.length + readDelimiter.length];
        System.arraycopy(writeData, 0, writeBytes, 0, writeData.length);
        System.arraycopy(readDelimiter, 0, writeBytes, writeData.length, readDelimiter.length);
        try
        {
            writePort(writeBytes, 0, writeBytes.length);
        }
        catch(StarIOPortException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        byte readBytes[] = null;
        // The wait never goes below 10 s. A caller timeout of 15000 gives 15000, and one of 3000
        // still gives 10000.
        int nTimeoutMillis = 10000;
        if(timeoutMillis > 10000)
            nTimeoutMillis = timeoutMillis;
        long time = System.currentTimeMillis();
        try
        {
            byte readData[] = new byte[128];
            int readIndex = 0;
            // The loop also ends when the 128 bytes are full. If no frame was found by then,
            // readBytes stays null and the method throws below.
            while(readIndex < readData.length)
            {
                readIndex += readPort(readData, readIndex, readData.length - readIndex);
                // Parsing is skipped until at least writeData.length + readDelimiter.length bytes
                // have arrived. Each attempt parses a fresh copy of the whole received prefix, not
                // only the new bytes.
                if(writeData.length + readDelimiter.length <= readIndex)
                {
                    byte readDataTrimmed[] = new byte[readIndex];
                    System.arraycopy(readData, 0, readDataTrimmed, 0, readIndex);
                    readBytes = StatusParser.extractBetween(readDataTrimmed, writeData, readDelimiter);
                }
                if (readBytes != null)
                {
                    break;
                }
                try
                {
                    Thread.sleep(50L);
                }
                catch(InterruptedException e) { }
                // The elapsed time is measured from just after the write. A TimeoutException
                // reaches the caller as StarIOPortException through the catch below.
                if(System.currentTimeMillis() - time > nTimeoutMillis)
                    throw new TimeoutException("There was no response of the device within the timeout period.");
            }

        }
        catch(TimeoutException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        catch(StarIOPortException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        if(readBytes == null)
            throw new StarIOPortException("Failed to parse dip-switch1 condition.");
        else
            return readBytes;
    }

    /**
     * Lists bonded devices whose address passes isStarPrinterName, each as a PortInfo built from
     * the device name and keyed by the address. It returns an empty list when there is no adapter
     * or it is disabled. A non-empty portName filters the list: the text after the first three
     * characters of the filter and of each entry's port name are upper-cased, and an entry is kept
     * when its text starts with the filter's. A non-empty filter must be at least three characters
     * long, or substring(3) throws.
     */
    public static ArrayList<PortInfo> getPortList(String portName)throws StarIOPortException
    {
        ArrayList portList = new ArrayList();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter != null && adapter.isEnabled())
        {
            Set bondedDevices = adapter.getBondedDevices();
            if(bondedDevices.size() > 0)
            {
                Iterator iterator = bondedDevices.iterator();
                // This do/break loop is the same as while (iterator.hasNext()). It visits each
                // bonded device once, in the set's order.
                do
                {
                    if(!iterator.hasNext())
                        break;
                    BluetoothDevice device = (BluetoothDevice)iterator.next();
                    if(isStarPrinterName(device.getAddress()))
                        portList.add(new PortInfo((new StringBuilder()).append("").append(device.getName()).toString(), device.getAddress(), "", ""));
                } while(true);
            }
        }
        if(!portName.equals(""))
        {
            ArrayList retPortList = new ArrayList();
            // Example: a filter of "abcxy" gives the tail "XY", which keeps entries whose port
            // name after its first three characters starts with "xy" in any case.
            String portTail = portName.substring(3).toUpperCase();
            Iterator portIterator = portList.iterator();
            do
            {
                if(!portIterator.hasNext())
                    break;
                PortInfo port = (PortInfo)portIterator.next();
                if(port.getPortName().substring(3).toUpperCase().startsWith(portTail))
                    retPortList.add(port);
            } while(true);
            return retPortList;
        } else
        {
            return portList;
        }
    }

    /**
     * Queries the model and firmware. Only when the model name comes back empty and the first
     * three characters of the firmware version parse to 2.0 or more does it also read the DIP
     * switch, which can change endCheckedBlockTimeoutMillis. For example, "2.10" gives "2.1",
     * which is 2.1 and triggers the read, while "1.5" skips it. A non-numeric prefix becomes
     * StarIOPortException, and a version shorter than three characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private void retrieveDeviceInfo()throws StarIOPortException
    {
        try
        {
            queryModelAndVersion();
            if(modelName.equals(""))
                try
                {
                    if(Float.parseFloat(firmwareVersion.substring(0, 3)) >= 2.0F)
                        readDipSwitch();
                }
                catch(NumberFormatException e)
                {
                    throw new StarIOPortException(e.getMessage());
                }
            return;
        }
        catch(StarIOPortException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
    }

    /**
     * Uses the same write-then-poll loop as writeAndRead, but with an empty leading marker. The
     * reply is taken up to the two-byte terminator {10, 0} once at least 2 bytes are in. The
     * parsed map then overwrites modelName and firmwareVersion with whatever it holds for those
     * keys, including null.
     */
    private void queryModelAndVersion()throws StarIOPortException
    {
        byte writeBytes[] = new byte[0];
        try
        {
            writePort(writeBytes, 0, writeBytes.length);
        }
        catch(StarIOPortException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        byte readBytes[] = null;
        int nTimeoutMillis = 10000;
        if(timeoutMillis > 10000)
            nTimeoutMillis = timeoutMillis;
        long time = System.currentTimeMillis();
        try
        {
            byte readData[] = new byte[128];
            int readIndex = 0;
            while(readIndex < readData.length)
            {
                readIndex += readPort(readData, readIndex, readData.length - readIndex);
                // The 2 is the length of the empty start marker plus the two-byte terminator,
                // matching the writeData.length + readDelimiter.length test in writeAndRead.
                if(0 + 2 <= readIndex)
                {
                    byte readDataTrimmed[] = new byte[readIndex];
                    System.arraycopy(readData, 0, readDataTrimmed, 0, readIndex);
                    readBytes = StatusParser.extractBetween(readDataTrimmed, new byte[0], (new byte[] {
                        10, 0
                    }));
                }
                if (readBytes != null)
                {
                    break;
                }
                try
                {
                    Thread.sleep(50L);
                }
                catch(InterruptedException e) { }
                if(System.currentTimeMillis() - time > nTimeoutMillis)
                    throw new TimeoutException("There was no response of the device within the timeout period.");
            }

        }
        catch(TimeoutException te)
        {
            throw new StarIOPortException(te.getMessage());
        }
        catch(StarIOPortException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        // The buffer filled with no terminated reply, so the model fields keep their previous
        // values.
        if(readBytes == null)
            throw new StarIOPortException("Failed to parse model and version");
        Map modelAndVersion = StatusParser.parseModelFromBytes(readBytes);
        modelName = (String)modelAndVersion.get(StatusParser.ModelInfoKey.MODEL_NAME.toString());
        firmwareVersion = (String)modelAndVersion.get(StatusParser.ModelInfoKey.FW_VERSION.toString());
    }

    /**
     * Every caller in this class passes a device address, not a device name. The input is
     * upper-cased before the prefix tests, so matching ignores the letter case of the address.
     */
    private static boolean isStarPrinterName(String deviceName)
    {
        deviceName = deviceName.toUpperCase();
        return deviceName.startsWith("") || deviceName.startsWith("") || deviceName.startsWith("") || deviceName.startsWith("") || deviceName.startsWith("");
    }

    /**
     * Matches in two stages: the first pattern finds a fragment, and the first run of digits
     * inside that fragment is parsed. No match and values above 255 both return -1, which the
     * class treats as unset. For example, a fragment holding "30" gives 30, and "300" gives -1.
     * More than ten digits overflow int, so Integer.parseInt throws NumberFormatException.
     */
    private static int parseLeadingNumber(String s)
    {
        Pattern pattern2 = Pattern.compile("");
        Matcher matcher2 = pattern2.matcher(s);
        if(matcher2.find())
        {
            String num = matcher2.group();
            pattern2 = Pattern.compile("[0-9]+");
            matcher2 = pattern2.matcher(num);
            if(matcher2.find())
            {
                int i = Integer.parseInt(matcher2.group());
                if(255 >= i)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Sends one query and reads straight from inputStream, not through readPort, so it never
     * reconnects. It polls every 100 ms into a 100-byte buffer until the total reaches 7 or more
     * bytes. It then looks for a 7-byte frame with fixed values at offsets 0–3, 5 and 6. The byte
     * at offset 4 of that frame goes to StatusParser.computeOffset, which yields a new end-block
     * timeout.
     */
    private void readDipSwitch()throws StarIOPortException
    {
        byte writeBytes[] = new byte[0];
        try
        {
            writePort(writeBytes, 0, writeBytes.length);
        }
        catch(StarIOPortException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        int nTimeoutMillis = 10000;
        if(timeoutMillis > 10000)
            nTimeoutMillis = timeoutMillis;
        long time = System.currentTimeMillis();
        byte readData[] = new byte[100];
        int readSize;
        try
        {
            int readIndex = 0;
            while(true)
            {
                if(inputStream.available() > 0)
                {
                    // readSize is the running total of bytes received, not the count from this
                    // read. The next read appends at readIndex.
                    readSize = readIndex + inputStream.read(readData, readIndex, readData.length - readIndex);
                    if(readSize >= 7)
                        break;
                    readIndex = readSize;
                }
                if(System.currentTimeMillis() - time > nTimeoutMillis)
                    throw new TimeoutException("There was no response of the device within the timeout period.");
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException e) { }
            }

        }
        catch(IOException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        catch(TimeoutException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        int i = 0;
        int readLength = readSize;
        boolean readSucceed = false;
        // Slides a 7-byte window forward from index 0. readLength counts the bytes left from i, so
        // the window never runs past the data. For example, a readSize of 9 tests i = 0, 1 and 2,
        // then stops.
        do
        {
            if(readLength < 7)
                break;
            if(readData[i] == 27 && readData[i + 1] == 35 && readData[i + 2] == 44 && readData[i + 3] == 49 && readData[i + 5] == 10 && readData[i + 6] == 0)
            {
                readSucceed = true;
                break;
            }
            i++;
            readLength--;
        } while(true);
        if(readSucceed == true)
        {
            byte getIndex = readData[i + 4];
            byte b[] = new byte[1];
            b[0] = getIndex;
            // The computeOffset result replaces the end-block timeout unless it is 0, in which
            // case the current value is kept.
            int nEndCheckedBlockTimeoutMillis = StatusParser.computeOffset(b, timeoutMillis);
            if(nEndCheckedBlockTimeoutMillis != 0)
                endCheckedBlockTimeoutMillis = nEndCheckedBlockTimeoutMillis;
        } else
        {
            throw new StarIOPortException("Failed to parse dip-switch1 condition.");
        }
    }

    /**
     * Used when portName is exactly three characters long, meaning no device was named. It picks
     * the first bonded device, in set order, whose address passes isStarPrinterName, and rebuilds
     * portName from that address. It throws when no bonded device qualifies.
     */
    private void findBondedPrinterAddress()throws StarIOPortException
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set bondedDevices = adapter.getBondedDevices();
        // The inner toArray() only supplies the length for the typed array.
        BluetoothDevice lt[] = (BluetoothDevice[])bondedDevices.toArray(new BluetoothDevice[bondedDevices.toArray().length]);
        for(int i = 0; i < lt.length; i++)
        {
            String addr = lt[i].getAddress();
            if(isStarPrinterName(addr))
            {
                portName = (new StringBuilder()).append("").append(addr).toString();
                return;
            }
        }

        throw new StarIOPortException("Cannot find bluetooth printer");
    }

    /**
     * Does nothing once a socket exists, which is why readPort and writePort can call it on every
     * operation. Otherwise it parses the settings and resolves the target among bonded devices. It
     * first matches the device name against portName after its first three characters, then, if
     * that text is a valid Bluetooth address, matches the address. Either way the device address
     * must pass isStarPrinterName. Without retryConnect it makes one attempt; with it, attempts
     * repeat every 500 ms until connectTimeoutMillis passes.
     */
    private void openPort()throws StarIOPortException
    {
        if(socket != null) return;
        try
        {

            parseSettings();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            
            if (adapter==null) throw new StarIOPortException("No bluetooth adapter found");
            
            // On this single-attempt path any failure goes straight to the catch blocks at the end
            // of the method.
            if(!retryConnect)
            {
                if(adapter.getState() != BluetoothAdapter.STATE_ON)
                    throw new StarIOPortException("bluetooth adapter is off");
                if(portName.length() == 3)
                    findBondedPrinterAddress();
                Set bondedDevices = adapter.getBondedDevices();
                BluetoothDevice lt[] = (BluetoothDevice[])bondedDevices.toArray(new BluetoothDevice[bondedDevices.toArray().length]);
                BluetoothDevice device = null;
                for(int iterator = 0; iterator < lt.length; iterator++)
                    if(lt[iterator].getName().equals(portName.substring(3)) && isStarPrinterName(lt[iterator].getAddress()))
                    {
                        device = lt[iterator];
                        break;
                    }

                // The address lookup is tried only when no name matched and the text after the
                // first three characters is a well-formed Bluetooth address.
                if(device == null && BluetoothAdapter.checkBluetoothAddress(portName.substring(3)))
                {
                    for(int nIterator2 = 0; nIterator2 < lt.length; nIterator2++)
                        if(lt[nIterator2].getAddress().equals(portName.substring(3)) && isStarPrinterName(lt[nIterator2].getAddress()))
                        {
                            device = lt[nIterator2];
                            break;
                        }

                }
                if(device == null)
                    throw new StarIOPortException("Cannot find printer");
                // The insecure factory is reached through reflection, so a platform without that
                // method surfaces as NoSuchMethodException, reported by the catch below.
                if(portable)
                    socket = device.createRfcommSocketToServiceRecord(UUID.fromString(""));
                else
                    socket = (BluetoothSocket)device.getClass().getMethod("createInsecureRfcommSocketToServiceRecord", new Class[] {
                        java.util.UUID.class
                    }).invoke(device, new Object[] {
                        UUID.fromString("")
                    });
                // An active discovery scan slows connection attempts, so it is stopped before
                // connect.
                if(adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
                socket.connect();
                Thread.sleep(100L);
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                return;
            }
            // Holds the class and message of the latest failed attempt. They are appended to the
            // message thrown when the retry window runs out.
            String error[] = {
                "", ""
            };
            long time = System.currentTimeMillis(); 
            // retry until the connect timeout has elapsed
            do
            {
                try
                {
                	
                    // Adapter problems are thrown as AdapterException, so this attempt is recorded
                    // and the loop tries again after its pause.
                    if(adapter.getState() != BluetoothAdapter.STATE_ON) {
                    	throw new AdapterException("Adapter failed: code 001");
                    }
                    
                    if (!adapter.isEnabled()) {
                    	throw new AdapterException("Adapter failed: code 002");
                    }
                    
                    // The target is looked up again on every pass, so a device bonded while
                    // retrying can still be found.
                    if(portName.length() == 3)
                        findBondedPrinterAddress();
                    Set bondedDevices = adapter.getBondedDevices();
                    BluetoothDevice lt[] = (BluetoothDevice[])bondedDevices.toArray(new BluetoothDevice[bondedDevices.toArray().length]);
                    BluetoothDevice device = null;
                    for(int iterator = 0; iterator < lt.length; iterator++)
                        if(lt[iterator].getName().equals(portName.substring(3)) && isStarPrinterName(lt[iterator].getAddress()))
                        {
                            device = lt[iterator];
                            break;
                        }

                    if(device == null && BluetoothAdapter.checkBluetoothAddress(portName.substring(3)))
                    {
                        for(int nIterator2 = 0; nIterator2 < lt.length; nIterator2++)
                            if(lt[nIterator2].getAddress().equals(portName.substring(3)) && isStarPrinterName(lt[nIterator2].getAddress()))
                            {
                                device = lt[nIterator2];
                                break;
                            }

                    }
                    if(device == null) {
                        throw new StarIOPortException("Cannot find printer");
                    }
                    if(portable) {
                        socket = device.createRfcommSocketToServiceRecord(UUID.fromString(""));
                    }  else {
                        socket = (BluetoothSocket)device.getClass().getMethod("createInsecureRfcommSocketToServiceRecord", new Class[] {
                            java.util.UUID.class
                        }).invoke(device, new Object[] {
                            UUID.fromString("")
                        });
                    }
                    if(adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }
                    socket.connect();
                    Thread.sleep(100L);
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                    break;
                }
                catch(AdapterException adapterException)
                {
                   error[0] = "" + adapterException.getClass().toString();
                   error[1] = "" + adapterException.getMessage();
                }
                catch(IOException e)
                {
                	// After an IO failure, typically from connect, the socket and streams are
                	// closed and cleared so the next pass builds a new socket.
                	error[0] = "" + e.getClass().toString();
                    error[1] = "" + e.getMessage();
                    socket.close();
                    socket = null;
                    outputStream = null;
                    inputStream = null;
                }
                // Checked only after a failed attempt. With connectTimeoutMillis 3000, attempts
                // about 500 ms apart continue until more than 3 s have passed since the first one
                // began.
                if(System.currentTimeMillis() - time > connectTimeoutMillis) {
                    throw new StarIOPortException((new StringBuilder()).append("Failed to connect port within the timeout period.").append(error[0]).append(" : ").append(error[1]).toString());
                }
                Thread.sleep(500L);
            } while(true);
            return;
        }
        catch(StarIOPortException e)
        {
            throw e;
        }
        catch(IOException e)
        {
            // Clearing the socket lets the next openPort call start again instead of returning
            // early. The same reset is done for each failure below, each wrapped as
            // StarIOPortException.
            socket = null;
            e.printStackTrace();
            throw new StarIOPortException(e.getMessage());
        }
        catch(SecurityException e)
        {
            socket = null;
            throw new StarIOPortException(e.getMessage());
        }
        catch(NoSuchMethodException e)
        {
            socket = null;
            // This case means the platform has no insecure RFCOMM factory to call through
            // reflection.
            throw new StarIOPortException((new StringBuilder()).append("Need android version 3.1 to use unsecure method").toString());
        }
        catch(IllegalArgumentException e)
        {
            socket = null;
            throw new StarIOPortException(e.getMessage());
        }
        catch(IllegalAccessException e)
        {
            socket = null;
            throw new StarIOPortException(e.getMessage());
        }
        catch(InvocationTargetException e)
        {
            socket = null;
            throw new StarIOPortException(e.getMessage());
        }
        catch(InterruptedException e) { }
        return;
    }

    /**
     * Reads options from portSettings. If the text contains PORTABLE in any case, portable starts
     * true, and single-character ';'-separated tokens can set flushOnWrite or clear portable.
     * Otherwise only the text after the first ';' is searched for markers that set flushOnWrite,
     * portable and etbTimeoutSeconds. In both cases the connect limit is then parsed, with
     * max(timeoutMillis, 10000) as the default.
     */
    private void parseSettings()
    {
        if(portSettings.toUpperCase(Locale.US).contains("PORTABLE"))
        {
            portable = true;
            String settingsArray[] = portSettings.split(";");
            for(int i = 0; i < settingsArray.length; i++)
                if(settingsArray[i].length() == 1)
                {
                    String p = settingsArray[i];
                    if(p.equals(""))
                        flushOnWrite = true;
                    else
                    if(p.equals(""))
                        portable = false;
                }

        } else
        if(portSettings.contains(";"))
        {
            // Adding 1 skips the separator itself. For example, "abc;xyz" leaves "xyz".
            int etbCounterIndex = portSettings.indexOf(';') + 1;
            String backSettings = portSettings.substring(etbCounterIndex);
            if(backSettings.contains(""))
                flushOnWrite = true;
            if(backSettings.contains(""))
                portable = true;
            if(backSettings.contains(""))
                etbTimeoutSeconds = parseLeadingNumber(backSettings);
        }
        int portTimeoutMillis = 10000;
		if (timeoutMillis > portTimeoutMillis) { 
			portTimeoutMillis = timeoutMillis;
		}
		
		connectTimeoutMillis = StatusParser.parseLimit(portSettings, portTimeoutMillis);

		// Any limit other than -1 turns on the retrying connect loop in openPort.
		retryConnect = connectTimeoutMillis != -1;
	        
    }

    /**
     * Reconnects if needed. For the default emulation it sends one status request and collects the
     * reply every 100 ms. StatusParser.decodeSwitch on the first byte gives the expected block
     * length st, and the loop ends once st bytes are present or the wait of at least 10 s runs
     * out. For the second emulation it sends three separate requests, each read once by
     * readStatusResponse, and merges the cover and paper flags into the final status. Any other
     * emulation returns null.
     */
    private StarPrinterStatus readStatus()throws StarIOPortException
    {
        try
        {

            openPort();
            byte writeBytes[];
            StarPrinterStatus status;
            int st = 0;
            if("StarLine".equals(emulation))
            {
                writeBytes = new byte[0];
                writePort(writeBytes, 0, writeBytes.length);
                long time = 10000L;
                if(timeoutMillis > 10000)
                    time = timeoutMillis;
                long startTime = System.currentTimeMillis();
                status = new StarPrinterStatus();
                byte readData[] = new byte[status.raw.length];
                int accum = 0;
                boolean accumChanged = false;
                boolean accumPreChanged = false;
                do
                {
                    Thread.sleep(100L);
                    int readSize = readPort(readData, accum, readData.length - accum);
                    accumPreChanged = accumChanged;
                    // This is simply readSize != 0. The previous flag is kept so the code can tell
                    // when data was arriving on the last pass and stopped on this one.
                    accumChanged = accum != accum + readSize;
                    accum += readSize;
                    if(accum != 0)
                        st = StatusParser.decodeSwitch(readData[0]);
                    int asbDataLength = 15;
                    // while no status header is recognised, keep only the last 15 bytes
                    if(st == 0 && asbDataLength < accum)
                    {
                        // Example: with 20 unrecognised bytes, bytes 5 to 19 move to the front and
                        // accum becomes 15. The buffer therefore never overflows while waiting for
                        // a header.
                        int asbDataStartIndex = accum - 15;
                        System.arraycopy(readData, asbDataStartIndex, readData, 0, 15);
                        accum = 15;
                    }
                    // once reading has stopped, look for a complete status block at the end of the data
                    if(st == 0 && !accumChanged && accumPreChanged)
                    {
                        // Tries lengths from 15 down to 1. A suffix of length i is accepted when
                        // decodeSwitch on its first byte reports exactly i; the suffix is then
                        // moved to the front and becomes the block.
                        for(int i = asbDataLength; i > 0; i--)
                        {
                            int asbDataStartIndex = accum - i;
                            if(asbDataStartIndex < 0)
                                continue;
                            if(i != StatusParser.decodeSwitch(readData[asbDataStartIndex]))
                                continue;
                            System.arraycopy(readData, asbDataStartIndex, readData, 0, i);
                            accum = i;
                            st = i;
                            break;
                        }

                    }
                    // Finishes once a length is known and that many bytes are present. Any bytes
                    // beyond st are dropped by the copy below.
                    if(st != 0 && st <= accum) {
                    	break;
                    }
                    if(System.currentTimeMillis() - startTime > time) {
                        throw new StarIOPortException("There was no response of the device within the timeout period.");
                    }                    
                } while(true);
                System.arraycopy(readData, 0, status.raw, 0, st);
                status.rawLength = st;
                // Only blocks of 7 or more bytes get extended parsing; shorter ones return with
                // only the raw bytes filled.
                if(status.rawLength >= 7)
                    StatusParser.parseExtendedStatus(status);
                return status;
            }
            if("ESCPOS".equals(emulation)) {
           
                writeBytes = new byte[0];
                writePort(writeBytes, 0, writeBytes.length);
                // Each of the three queries is parsed for one field only. The final status carries
                // the online and cash-drawer data, and the two earlier flags are copied onto it.
                StarPrinterStatus coverOpenStatus = readStatusResponse();
                boolean isCoverOpen = false;
                if(coverOpenStatus.rawLength >= 1)
                {
                    StatusParser.parseStatusForType(coverOpenStatus, "CoverOpen");
                    isCoverOpen = coverOpenStatus.coverOpen;
                }
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException e) { }
                writeBytes = new byte[0];
                writePort(writeBytes, 0, writeBytes.length);
                StarPrinterStatus receiptPaperEmptyStatus = readStatusResponse();
                boolean isReceiptPaperEmpty = false;
                if(receiptPaperEmptyStatus.rawLength >= 1)
                {
                    StatusParser.parseStatusForType(receiptPaperEmptyStatus, "PaperEmpty");
                    isReceiptPaperEmpty = receiptPaperEmptyStatus.receiptPaperEmpty;
                    if(isCoverOpen)
                        receiptPaperEmptyStatus.coverOpen = true;
                }
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException e) { }
                writeBytes = new byte[0];
                writePort(writeBytes, 0, writeBytes.length);
                status = readStatusResponse();
                // If the last query returned no bytes, that status is returned unparsed and the
                // earlier flags are not applied.
                if(status.rawLength >= 1)
                {
                    StatusParser.parseStatusForType(status, "Online/CashDrawer");
                    // The four branches come down to coverOpen = isCoverOpen and receiptPaperEmpty
                    // = isReceiptPaperEmpty.
                    if(isCoverOpen && isReceiptPaperEmpty)
                    {
                        status.coverOpen = true;
                        status.receiptPaperEmpty = true;
                    } else
                    if(!isCoverOpen && isReceiptPaperEmpty)
                    {
                        status.coverOpen = false;
                        status.receiptPaperEmpty = true;
                    } else
                    if(isCoverOpen && !isReceiptPaperEmpty)
                    {
                        status.coverOpen = true;
                        status.receiptPaperEmpty = false;
                    } else
                    {
                        status.coverOpen = false;
                        status.receiptPaperEmpty = false;
                    }
                } 
            } else {
                status = null;
            }
            return status;
        }
        catch(InterruptedException e)
        { 
            throw new StarIOPortException(e.getMessage());
        }
        catch(StarIOPortException ex) 
        {
            throw new StarIOPortException(ex.getMessage());
        }
    }

    /**
     * Waits 100 ms, then takes whatever one readPort call returns, which may be 0 bytes. A reply
     * of 8 or more bytes that contains a byte of value 27 is also stored in pendingResponse. A
     * reply longer than 8 bytes is searched for one status byte, and the first match replaces raw
     * as a 1-byte array. pendingResponse keeps the original full array, because raw is reassigned
     * rather than overwritten.
     */
    private StarPrinterStatus readStatusResponse()throws StarIOPortException
    {
       
        StarPrinterStatus status = new StarPrinterStatus();
        try
        {
            Thread.sleep(100L);
        }
        catch(InterruptedException e) { }
        status.rawLength = readPort(status.raw, 0, status.raw.length);
        if(status.rawLength >= 8)
        {
            for(int i = 0; i < status.rawLength; i++)
                if(27 == status.raw[i])
                {
                    pendingResponse = status.raw;
                    break;
                }

            if(status.rawLength > 8)
            {
                for(int i = 0; i < status.rawLength; i++)
                    if(27 == status.raw[i])
                    {
                        // Together with the loop's i++, this skips the 27 byte and the 7 bytes
                        // after it, 8 bytes in all.
                        i += 7;
                    } else
                    if(18 == (status.raw[i] & 0x12))
                    {
                        byte ret[] = new byte[1];
                        ret[0] = status.raw[i];
                        status.raw = ret;
                        status.rawLength = status.raw.length;
                        break;
                    }

            }
        }
        return status;
    }

	/**
	 * On API 19 it tries to read the socket's file descriptor from a private field through
	 * reflection. If it can, it closes the descriptor and then the socket and skips the separate
	 * stream closes. Otherwise it closes output, then input, then the socket. It then sleeps 500
	 * ms before clearing socket, so the next open builds a new connection.
	 */
	@Override
	protected void closePort() throws StarIOPortException {

		boolean closePorts = true;

		try {
			// on API 19 the socket's file descriptor is closed directly when it can be reached
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				ParcelFileDescriptor fd = null;
				try {
					Field field = BluetoothSocket.class
							.getDeclaredField("");

					field.setAccessible(true);

					fd = (ParcelFileDescriptor) field
							.get(socket);

				} catch (NoSuchFieldException | IllegalAccessException exFd) {
				}

				if (fd != null) {
					try {
						fd.close();

						socket.close();
					} catch (IOException exFd) {
					}

					// The descriptor path replaces the stream and socket closes below.
					closePorts = false;
				}
			}

			if (closePorts) {
				outputStream.close();
				inputStream.close();
				socket.close();
			}

		} catch (IOException e) {
			// A failed close still clears the socket before rethrowing, so the next operation
			// reconnects.
			socket = null;
			throw new StarIOPortException(e.getMessage());
		}

		try {
			Thread.sleep(500L);
			
			socket = null;

		} catch (InterruptedException e) {
		}

	}

    /**
     * Requires the printer to be online and, for the default emulation, to report etbAvailable. It
     * then refreshes device info, which may change the end-block timeout, and writes one
     * concatenated command batch. Polling ends for the default emulation when etbCounter reaches
     * 1. For the second emulation it ends when a reply of at least 8 bytes gets 0 from
     * StatusParser.detectPrefix. It waits at most max(timeoutMillis, 10000) ms, then sends one
     * last command and returns the latest status.
     */
    @Override
    public StarPrinterStatus beginCheckedBlock()throws StarIOPortException
    {
        try
        {
            StarPrinterStatus status = retreiveStatus();
            if(status.offline)
                throw new StarIOPortException("Printer is offline");
            if("StarLine".equals(emulation) && !status.etbAvailable)
                throw new StarIOPortException("Checked block is not available for this printer");
            try
            {
                retrieveDeviceInfo();
            }
            catch(StarIOPortException e)
            {
                throw new StarIOPortException(e.getMessage());
            }
            List writeList = new ArrayList();
            // This command is added only when the settings supplied an ETB timeout.
            if(etbTimeoutSeconds != -1)
                writeList.add(new byte[0]);
            writeList.add("StarLine".equals(emulation) ? new byte[0] : new byte[0]);
            writeList.add("StarLine".equals(emulation) ? new byte[0] : "ESCPOS".equals(emulation) ? new byte[0] : null);
            long timeout = timeoutMillis > 10000 ? timeoutMillis : 10000L;
            // The wait is measured from here, so the time spent on device info above does not
            // count against it.
            long loopStartTime = System.currentTimeMillis();
            if("StarLine".equals(emulation))
            {
                writeList.add(new byte[0]);
                byte writeData[] = concatenate(writeList);
                writePort(writeData, 0, writeData.length);
                do
                {
                    status = retreiveStatus();
                    if(status.offline)
                        throw new StarIOPortException("Printer is offline");
                    // Each pass calls retreiveStatus, which goes back through readStatus and sends
                    // a fresh status request.
                    if(status.etbCounter == 1)
                        break;
                    try
                    {
                        Thread.sleep(200L);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    if(System.currentTimeMillis() - loopStartTime > timeout)
                        throw new TimeoutException("There was no response of the printer within the timeout period.");
                } while(true);
            } else
            {
                writeList.add(new byte[0]);
                byte readData[] = new byte[10];
                byte writeData[] = concatenate(writeList);
                writePort(writeData, 0, writeData.length);
                do
                {
                    status = retreiveStatus();
                    if(status.offline)
                        throw new StarIOPortException("Printer is offline");
                    try
                    {
                        Thread.sleep(100L);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    int readDataSize = 0;
                    // A reply already captured by readStatusResponse during retreiveStatus is used
                    // before a fresh read, and it is cleared once examined.
                    if(pendingResponse != null)
                    {
                        readData = pendingResponse;
                        readDataSize = readData.length;
                    } else
                    {
                        readDataSize = readPort(readData, 0, readData.length);
                    }
                    if(readDataSize >= 8)
                    {
                        int emulateStatus = StatusParser.detectPrefix(readData);
                        pendingResponse = null;
                        // Any other prefix result re-sends the query and keeps polling until the
                        // timeout.
                        if(emulateStatus == 0)
                            break;
                        byte b[] = new byte[0];
                        writePort(b, 0, b.length);
                    }
                    if (System.currentTimeMillis() - loopStartTime <= timeout) continue;
                    throw new TimeoutException("There was no response of the printer within the timeout period.");
                } while(true);
            }
            byte writeBytes[] = new byte[0];
            writePort(writeBytes, 0, writeBytes.length);
            return status;
        } catch(TimeoutException e) {
            throw new StarIOPortException(e.getMessage());
        } 
       
    }

    /**
     * Sends the end command for the current emulation and a follow-up command, then polls. The
     * wait is the largest of endCheckedBlockTimeoutMillis, 10000 and (etbTimeoutSeconds + 3) *
     * 1000. The default emulation returns as soon as the printer is offline or etbCounter reaches
     * 2. The second emulation throws when the printer is offline and finishes when detectPrefix
     * returns 1.
     */
    @Override
    public StarPrinterStatus endCheckedBlock()throws StarIOPortException
    {
        StarPrinterStatus status;
        try
        {
            byte writeData[] = null;
            if("StarLine".equals(emulation))
                writeData = (new byte[] {
                    23
                });
            else
            if("ESCPOS".equals(emulation))
                writeData = new byte[0];
            writePort(writeData, 0, writeData.length);
            byte writeBytes[] = new byte[0];
            writePort(writeBytes, 0, writeBytes.length);
            
            int nTimeOut;
            if(endCheckedBlockTimeoutMillis > 10000) {
                nTimeOut = endCheckedBlockTimeoutMillis;
            } else {
                nTimeOut = 10000;
            }
            
            // Example: etbTimeoutSeconds 20 with an end-block timeout of 5000 gives a 10000 floor,
            // then 23000 > 10000, so the wait is 23000 ms. With -1 this term is 2000 and never
            // wins.
            if((etbTimeoutSeconds + 3) * 1000 > nTimeOut) {
                nTimeOut = (etbTimeoutSeconds + 3) * 1000;
            }
	    
	    long loopStartTime = System.currentTimeMillis();
            status = retreiveStatus();
            if("StarLine".equals(emulation))
            {
            	do {
                    status = retreiveStatus();
                    if(status.offline)
                    {
                        return status;
                    }
                    // The default emulation signals that the block has finished by an etbCounter
                    // of 2, where beginCheckedBlock waits for 1.
                    if(status.etbCounter == 2)
                    {
                        return status;
                    }
                    try
                    {
                        Thread.sleep(200L);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    if(System.currentTimeMillis() - loopStartTime <= nTimeOut)
                        continue;
                    throw new TimeoutException("There was no response of the printer within the timeout period.");
                } while(true);
            }
            // readData is the query sent here and sent again after each unmatched reply; replies
            // go into nReadData.
            byte readData[] = new byte[0];
            byte nReadData[] = new byte[10];
            writePort(readData, 0, readData.length);
            do
            {
                status = retreiveStatus();
                if(status.offline)
                    throw new StarIOPortException("Printer is offline");
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                int nReadDataSize = 0;
                // Same single-use handling of pendingResponse as in beginCheckedBlock.
                if(pendingResponse != null)
                {
                    nReadData = pendingResponse;
                    nReadDataSize = nReadData.length;
                } else
                {
                    nReadDataSize = readPort(nReadData, 0, nReadData.length);
                }
                if(nReadDataSize >= 8)
                {
                    int emulateStatus = StatusParser.detectPrefix(nReadData);
                    pendingResponse = null;
                    if(emulateStatus == 1)
                        break;
                    writePort(readData, 0, readData.length);
                }
                if(System.currentTimeMillis() - loopStartTime <= nTimeOut)
                    continue;
                throw new TimeoutException("There was no response of the printer within the timeout period.");
            } while(true);
        }
        catch(TimeoutException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        catch(StarIOPortException e)
        {
            throw new StarIOPortException(e.getMessage());
        }
        // Reached only through the break in the second loop, because the default-emulation loop
        // either returns or throws.
        return status;
    }

    /**
     * Rejects offline printers and refreshes model and version, and runs only when the model name
     * is empty. Two queries are sent, and their bytes depend on whether the firmware version is
     * exactly "1.0". Each goes through writeAndRead with terminator {10, 0}, and
     * StatusParser.parseDipSwitches combines the two replies.
     */
    @Override
    public Map<String, Boolean> getDipSwitchInformation()throws StarIOPortException
    {
        StarPrinterStatus printerStatus = readStatus();
        if(printerStatus.offline)
            throw new StarIOPortException("printer is offline.");
        queryModelAndVersion();
        if(!modelName.equals(""))
            throw new StarIOPortException("This model is not supported this method.");
        Object writeDip1 = null;
        Object writeDip2 = null;
        if(firmwareVersion.equals("1.0"))
        {
            writeDip1 = new byte[0];
            writeDip2 = new byte[0];
        } else
        {
            writeDip1 = new byte[0];
            writeDip2 = new byte[0];
        }
        byte startTag[] = {
            10, 0
        };
        byte dip1Result[] = writeAndRead(((byte []) (writeDip1)), startTag);
        byte dip2Result[] = writeAndRead(((byte []) (writeDip2)), startTag);
        return StatusParser.parseDipSwitches(dip1Result, dip2Result);
    }

    /**
     * Checks the printer is online, re-queries the device and returns a new map with keys
     * ModelName and FirmwareVersion. The values are whatever the query just parsed, including
     * null.
     */
    @Override
    public Map<String, String> getFirmwareInformation()throws StarIOPortException
    {
        StarPrinterStatus printerStatus = readStatus();
        if(printerStatus.offline)
            throw new StarIOPortException("printer is offline.");
        HashMap firmwareList = new HashMap();
        queryModelAndVersion();
        firmwareList.put("ModelName", modelName);
        firmwareList.put("FirmwareVersion", firmwareVersion);
        return firmwareList;
    }

    /**
     * Non-blocking read that reconnects if needed. It returns 0 when nothing is waiting and maps
     * end of stream (-1) to 0, so callers must poll and apply their own timeouts. At most size
     * bytes are written into buffer starting at offset. IO errors become StarIOPortException with
     * a fixed message that drops the original text.
     */
    @Override
    public int readPort(byte buffer[], int offset, int size)throws StarIOPortException
    {
        int readSize = 0;
        try
        {
            openPort();
            if(inputStream.available() == 0)
                return 0;
            readSize = inputStream.read(buffer, offset, size);
            if(readSize == -1)
                readSize = 0;
            return readSize;
        }
        catch(IOException e)
        {
            throw new StarIOPortException("Failed to read");
        }
    }

    /**
     * Every call goes through readStatus, which writes a status request and consumes reply bytes
     * from the port.
     */
    @Override
    public StarPrinterStatus retreiveStatus()throws StarIOPortException
    {
        return readStatus();
    }

    /**
     * Sets the end-block wait directly. endCheckedBlock still applies its 10000 ms floor, and a
     * later DIP-switch read in beginCheckedBlock can replace this value.
     */
    @Override
    public void setEndCheckedBlockTimeoutMillis(int millis)
    {
        endCheckedBlockTimeoutMillis = millis;
    }

    /**
     * Reconnects if needed, then writes in 1024-byte chunks when size exceeds 1024, or in one
     * write otherwise; it flushes only when flushOnWrite is set. For example, size 2500 is written
     * as 1024, then 1024, and the last chunk shrinks to 452 because another full chunk would reach
     * the end. IO errors become StarIOPortException with a fixed message.
     */
    @Override
    public void writePort(byte buffer[], int offset, int size)throws StarIOPortException
    {
        try
        {
            openPort();
            int writeSize = 1024;
            if(writeSize < size)
                for(int writeSizeTotal = 0; writeSizeTotal < size;)
                {
                    outputStream.write(buffer, offset, writeSize);
                    offset += writeSize;
                    writeSizeTotal += writeSize;
                    // Shrinks the next chunk to the remaining bytes so the last write never reads
                    // past offset + size.
                    if(writeSizeTotal + writeSize >= size)
                        writeSize = size - writeSizeTotal;
                    try
                    {
                        Thread.sleep(0L);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }

            else
                outputStream.write(buffer, offset, size);
            if(flushOnWrite) {
                outputStream.flush();
            }
            return;
        }
        catch(IOException e)
        {
            throw new StarIOPortException("failed to write");
        }
    }
}
