package com.belberen.sdk.peripherals;

import android.content.Context;
import android.util.Log;

import com.belberen.sdk.CreditCard;
import com.belberen.sdk.Transaction;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Drives a WooSim printer with a built-in card reader: arms and disarms the reader, collects
 * framed reads from the input stream, and sends text and bitmap print commands.
 */
class WooSimManager extends PeripheralDevice {
    /* STX (start of text) character for WooSimPOS commands */
    private final byte STX = 0x002;

    /* ETX (end of text) character for WooSimPOS commands */
    private final byte ETX = 0x003;

    /* WooSimPOS command string to initiate unencrypted card read*/
    private final String WOOSIM_INIT_CARD_READ = (char)0x01B + "ME";

    /* WooSimPOS command string to stop card read*/
    private final String WOOSIM_STOP_CARD_READ = "" + (char)0x004;

    /**
     * Expected start of an unencrypted card-read reply: STX, "E11", then a 0x1C separator. Byte
     * index 3 is the '1' that getbytes and listenForData test to tell a swipe from other replies.
     */
    private final String WOOSIM_CARD_READ_HEADER = (char) STX + "E11" + (char)(28);

    // Total lengths of unencrypted card reads, by track content
    private static final int UNENCRYPTED_TRACK1_READ_LENGTH = 85;
    private static final int UNENCRYPTED_TRACK2_READ_LENGTH = 45;
    private static final int UNENCRYPTED_TRACK12_READ_LENGTH = 124;

    // WooSim printer specifics
    public static final int PRINTABLE_WIDTH_IN_PIXELS=405;
    public static final int MARGIN_WIDTH_IN_PIXELS=20;
    /**
     * Upper bound on bitmap bytes per print command; printGraphic fits whole rows into it.
     */
    public static final int loopSize=1000;
    private final int WOOSIM_MAX_CHARS_PER_LINE=42;
    private boolean isInPageMode = false;
    /**
     * Milliseconds to pause after each write so the device can take in the command before the next
     * one arrives.
     */
    private int writeSleepTime = 150;

    public WooSimManager(Context c, String address, PeripheralDeviceListener pdl, boolean verbose, int type) {
        _deviceAddress = address;
        _pdl = pdl;
        _verbose = verbose;
        _type = type;
        _context = c;
    }

    /** Arms the card reader so a card can be swiped to the WooSim device.
     * @see com.belberen.sdk.peripherals.PeripheralDevice#disableMSR()
     * @return boolean true on success false on fail
     */
    @Override
    protected boolean enableMSR() {
        // Returns false without writing when not connected, so callers must not treat a false
        // return as a write failure only.
        if (!_isConnected) {
            return false;
        }
        /* start unencrypted card read */
        if(writeData(WOOSIM_INIT_CARD_READ.getBytes()))
            return true;
        else
            return false;
    }

    /** Stops the card reader from waiting for a card to be swiped.
     * @see com.belberen.sdk.peripherals.PeripheralDevice#enableMSR()
     */
    @Override
    protected void disableMSR() {
        if (!_isConnected) {
            return;
        }

        /* stop card read */
        writeData(WOOSIM_STOP_CARD_READ.getBytes());
        // sleep:
        try {
            // Gives the stop command time to reach the device before the caller sends anything
            // else.
            Thread.sleep(writeSleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** Takes the magstripe data read by the device, creates a CreditCard object and notifies the PeripheralDeviceListener (_pdl) of the data.
     * @see com.belberen.sdk.CreditCard {@link com.belberen.sdk.CreditCard}
     * @see CreditCardUtils
     * @see android.util.Log debugging messages are output
     * @return boolean true on success false on fail
     */
    @Override
    protected boolean listenForData() {
        byte[] data;

        try{
            /* read out buffered bytes, only want the stuff after arming the card reader*/
            while (inputStream.available() > 0) {
                // Throws away bytes left over from before arming, so the first byte parsed belongs
                // to the new read.
                inputStream.read();
            }
            while(!stopListening) {
                // 20 polls of 10 ms, so null comes back after about 200 ms of silence and the loop
                // checks stopListening again.
                data = getbytes(20);	// wake up every 200ms and check if we have data
                if (data == null) continue; // go back to waiting
                if(Transaction.DEBUG) {
                    Log.d(getClass().getName(), "data = " + DeviceUtils.byteArrayToHexString(data));
                    Log.d(getClass().getName(), "dataAvailable");
                }

                // '1' at index 3 marks an unencrypted swipe frame. Any other value goes down the
                // encrypted parsing path.
                if(data[3] == '1') {
                    // card read case:
                    // Check if there is a mismatch of E2E mode of library / android device
                    DeviceUtils.checkE2EMode(_context);
                    // Card was read, create object and return
                    String processedData = new String(data, 0, data.length, "ASCII");
                    CreditCardUtils ccu = new CreditCardUtils();
                    CreditCardUtils.TrackInfo ti = ccu.ParseCard(processedData);
                    // see if the card needs TrackII - and let the CardListener know
                    if (processorRequiresTrackTwo(_context, ti.track2Data))
                        _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);

                    // check if card read has valid information in it:
                    if(ti.cardNumber.equals("") || ti.expDate.equals("")) {
                        // bad read case:
                        _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
                        // An empty card number or expiry date is a bad read; the listener hears
                        // Bad_Read and listening ends.
                        return false;
                    } else	{	// good read case
                        if(_pdl != null) {
                            CreditCard card = new CreditCard();
                            card.setTrack1Data(ti.track1Data);
                            card.setTrack2Data(ti.track2Data);
                            card.setCardNumber(ti.cardNumber);
                            card.setExpirationDate(ti.expDate);
                            card.setCardHolderName(ti.name);
                            card.setLast4(ti.last4);

                            if(Transaction.DEBUG) {
                                Log.d(getClass().getName(), "CreditObj = "+card.toString());
                            }
                            // The method's result mirrors what the listener returns for the
                            // Good_Read notice.
                            if(!_pdl.dataAvailable(card, PeripheralDeviceListener.CardDataStatus.Good_Read)) {
                                return false;
                            } else
                                return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    // Check if there is a mismatch of E2E mode of library / android device
                    DeviceUtils.checkE2EMode(_context);
                    // encrypted card:
                    CreditCardUtils ccu = new CreditCardUtils();
                    // Encrypted payloads are decoded to text before track parsing. The KSN goes to
                    // the E2E field or the plain field depending on the encrypted flag.
                    String decodedRead = ccu.parseUnimagData(data, false);
                    CreditCardUtils.TrackInfo ti = ccu.ParseBelbeRenCardRead(decodedRead);
                    // see if the card needs TrackII - and let the CardListener know
                    if (processorRequiresTrackTwo(_context, ti.track2Data))
                        _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);

                    if(_pdl != null) {
                        CreditCard card = new CreditCard();
                        if(ti.encrypted)
                            card.setE2EKSN(ti.ksn);
                        else
                            card.setKSN(ti.ksn);
                        // set e2e algo information for swipes
                        card.setIsEncrypted(ti.encrypted);
                        card.setE2EAlgorithm(getE2EAlgorithm());
                        card.setE2ETransactionKeyScheme(getE2ETransactionKeyScheme());

                        card.setLast4(ti.last4);
                        card.setTrack1Data(ti.track1Data);
                        card.setTrack2Data(ti.track2Data);
                        card.setCardNumber(ti.cardNumber);
                        card.setExpirationDate(ti.expDate);
                        card.setCardHolderName(ti.name);

                        if(Transaction.DEBUG) {
                            Log.d(getClass().getName(), "CreditObj = "+card.toString());
                        }

                        if(!_pdl.dataAvailable(card, PeripheralDeviceListener.CardDataStatus.Good_Read)) {
                            return false;
                        } else
                            return true;
                    } else
                        return false;
                }
            }
            // Reached only when stopListening was set before any data arrived.
            return true;
        }  catch(Exception ex) {
            ex.printStackTrace();
            // Any exception, including parse failures on a short frame, is reported as a bad read.
            _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
        }
        return false;
    }

    /**
     * Polls the input stream until a complete read has arrived or the wait runs out
     * @param wait number of 10 ms polls to wait for data
     * @return byte[] a byte array encoding the raw binary data (encrypted or not) of the read
     */
    private byte[] getbytes(int wait) {
        try {
            // Wraps the shared stream on every call, so bytes buffered by an earlier wrapper are
            // not visible here.
            BufferedInputStream bStream = new BufferedInputStream(inputStream);
            byte[] total = null;
            boolean done = false;

            // sleeps counts only idle 10 ms waits, so wait bounds idle time, not total time.
            for (int sleeps = 0; !done; ) {
                int len = bStream.available();
                if (len > 0) {
                    sleeps = 0;
                    byte[] now = new byte[len];
                    len = bStream.read(now);
                    if (Transaction.DEBUG)
                        Log.d(WooSimManager.class.getName(), ByteConvert.buf2String("text print", now));
                    if(len <= 0) {
                        continue;
                    }
                    else {
                        byte[] tmp = new byte[len];
                        System.arraycopy(now, 0, tmp, 0, len);
                        total = DeviceUtils.concatByteArrays(total, tmp);
                        // At least 4 bytes are needed before index 3 can be inspected.
                        if(total != null && total.length > 3) {
                            if(total[3] == '1') { // signals a card swipe
                                done = true;
                                int remainingToRead = 0;
                                // bad or unencrypted card read (we send magnetic stripe back)
                                if(total[1] == 'C') {
                                    // Example: a track 1 frame of 85 bytes with 40 already in hand
                                    // leaves 45 still to read.
                                    remainingToRead = UNENCRYPTED_TRACK1_READ_LENGTH - total.length;
                                } else if(total[1] == 'D') {
                                    remainingToRead = UNENCRYPTED_TRACK2_READ_LENGTH - total.length;
                                } else if(total[1] == 'E') {
                                    remainingToRead = UNENCRYPTED_TRACK12_READ_LENGTH - total.length;
                                }
                                // read in the remaining bytes
                                if(remainingToRead > 0) {
                                    byte[] remainingBytes = new byte[remainingToRead];
                                    // Waits until at least the missing count is buffered. If wait
                                    // runs out, the partial frame is returned.
                                    while ((len=bStream.available()) < remainingToRead)
                                    {
                                        sleeps++;
                                        if (sleeps > wait) {
                                            return total;
                                        }
                                        Thread.sleep(10);
                                    }
                                    len = bStream.read(remainingBytes);
                                    if(remainingBytes.length != len) {
                                        return total;
                                    }
                                    total = DeviceUtils.concatByteArrays(total, remainingBytes);
                                }
                            } else {// case where we send unencrypted back
                                // expectedPackageSize = data + STX + Header byte + PackageSize (2 bytes) + BCC + ETX
                                int len2 = Integer.parseInt(DeviceUtils.byteArrayToString(new byte[]{total[2], total[1]}), 16);
                                if(len2 == (total.length-6)) {
                                    done = true;
                                }
                            }
                        }
                        continue;
                    }
                } else {
                    sleeps++;
                    if (sleeps > wait)
                         break;
                    Thread.sleep(10);
                }
            }
            // An empty collection is returned as null, which listenForData treats as "nothing
            // yet".
            return ((total != null && total.length > 0) ? total : null);
        } catch (IOException e) {
            // A stream closed by disconnect ends the wait quietly; any other read error ends it
            // as a bad read in listenForData.
            if (stopListening)
                return null;
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e) {
            if (Transaction.DEBUG)
                System.out.println("ex in getbytes()=" + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isPrinterCapable() {
        return true;
    }

    @Override
    public boolean isMsrCapable() {
        /* we are capable of reading MSR with the WooSim POS device we connect to so we return true:*/
        return true;
    }

    @Override
    public void print(String text) {
        /* see if bluetoothSocket is connected before sending data: */
        if(!_isConnected)
            return;
        /* WooSim printer command to print String text: */
        try {
            Log.d(this.getClass().getName(), "printing...");
            if(isInPageMode){
                // Text printed while still in page mode would go to the page buffer, so page mode
                // is left first.
                writeData(new byte[] {27,83}); // ESC S = leave page mode
                isInPageMode = false;
                Thread.sleep(writeSleepTime);
            }
            writeData(text.getBytes());
            Thread.sleep(writeSleepTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCharsPerLine() {
        return WOOSIM_MAX_CHARS_PER_LINE;
    }

    @Override
    public void printGraphic(byte[] image, int width, int height) {
        /* see if bluetoothSocket is connected before sending data: */
        if(!isConnected())
            return;

        // Example: width 50 bytes gives 1000/50 = 20 rows and 1000 bytes per command.
        int sizePrintHeight=loopSize/width;// how many lines per iteration
        int sizePrint=sizePrintHeight*width; // how many bytes per iteration
        byte[] now = new byte[sizePrint]; // source bytes

        if(width < 25) {
            // A width of 8 pixels per byte is assumed. Example: width 20 gives (405-160)/2 - 20 =
            // 102.
            int marginInBytes = (PRINTABLE_WIDTH_IN_PIXELS - (width*8))/2 - MARGIN_WIDTH_IN_PIXELS;
            // The page height is padded past a multiple of 8 plus one extra band. Example: height
            // 30 gives 8+30+2 = 40.
            modifyPageLayout(marginInBytes, 0, PRINTABLE_WIDTH_IN_PIXELS, 8+height+(8-height%8));
        } else {
            modifyPageLayout(0, 0, PRINTABLE_WIDTH_IN_PIXELS, 8+height+(8-height%8));
        }
        try {
            Thread.sleep(writeSleepTime);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // how many iterations for all data (number of full iterations):
        int loopCount = 0;
        // Sends only full chunks. The last partial or exact-size chunk is always left for the
        // block below.
        for(loopCount=0;(loopCount+1)*sizePrintHeight*width < image.length;loopCount++) {
            System.arraycopy(image, loopCount*sizePrintHeight*width, now, 0, sizePrint);

            byte[] prePrint = new byte[]{(byte)(0x01B),(byte)0x58, (byte)0x34, (byte)width, (byte)sizePrintHeight};

            // Create a new array and print it...
            byte[] print = new byte[prePrint.length+now.length];
            System.arraycopy(prePrint, 0, print, 0, prePrint.length);
            System.arraycopy(now, 0, print, prePrint.length, now.length);
            try {
                writeData(print, 0, print.length);
                Thread.sleep(writeSleepTime*2); // need a longer sleep here...
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int endSectionLen = image.length-(loopCount*sizePrintHeight*width);
        System.err.println("end = " + endSectionLen);
        System.arraycopy(image, loopCount*sizePrintHeight*width, now, 0, endSectionLen);

        // The row count is the remaining bytes divided by width, truncated to one byte.
        byte[] prePrint = new byte[]{(byte)(0x01B),(byte)0x58, (byte)0x34, (byte)width, (byte) (endSectionLen/width)};

        // Create a new array and print it...
        byte[] print = new byte[prePrint.length+endSectionLen];
        System.arraycopy(prePrint, 0, print, 0, prePrint.length);
        System.arraycopy(now, 0, print, prePrint.length, endSectionLen);
        try {
            writeData(print, 0, print.length);
            Thread.sleep(writeSleepTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // exit graphics and cr, reset:
        try {
            // Ends the graphic with ESC FF and a line feed, then ESC @ resets the printer.
            writeData("\033\f\r\n".getBytes(), 0, "\033\f\r\n".getBytes().length);
            Thread.sleep(writeSleepTime);
            writeData(new byte[]{27,64}, 0, 2);
            Thread.sleep(writeSleepTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void modifyPageLayout(int xStart, int yStart, int xEnd, int yEnd) {

        if(xStart <  0)
            xStart = 0;
        if(yStart < 0)
            yStart = 0;

        // Splits each value into little-endian byte pairs. Example: 300 becomes 44 and 1.
        int xStartLSB = xStart%256; // xStart least significant byte
        int xStartMSB = xStart/256; // xStart most significant byte

        int yStartLSB = yStart%256; // yStart least significant byte
        int yStartMSB = yStart/256; // yStart most significant byte

        int widthLSB = xEnd%256; // xEnd least significant byte
        int widthMSB = xEnd/256; // xEnd most significant byte

        int heightLSB = yEnd%256; // yEnd least significant byte
        int heightMSB = yEnd/256; // yEnd most significant byte

        byte[] command = new byte[]{27,87, (byte) xStartLSB,
                (byte) xStartMSB, (byte) yStartLSB, (byte) yStartMSB,
                (byte) widthLSB, (byte) widthMSB, (byte) heightLSB, (byte) heightMSB};

        try {
            // ESC L enters page mode before the area is set by the ESC W command.
            writeData(new byte[]{27,76});
            Thread.sleep(writeSleepTime);
            writeData(command);
            Thread.sleep(writeSleepTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even if a write threw, so print() will still send the leave-page-mode command.
        isInPageMode = true;
    }

    @Override
    public boolean isTaxiMeterCapable() {
        /* As we aren't using a taximeter device we set this capability to false: */
        return false;
    }
    @Override
    public int getDeviceIndex() {
        return 3;
    }
}
