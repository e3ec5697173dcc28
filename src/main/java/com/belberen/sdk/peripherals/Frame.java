/*
 * Builds and parses the frames of a byte protocol with a peripheral, keeping one frame's type
 * byte, type name, raw frame bytes and parsed payload in each instance. To send, generateFrame
 * picks a path by command name: print-style commands get a payload of a rolling one-digit ID, a
 * four-digit decimal length, the data and a two-byte XOR checksum; control commands become a lone
 * type byte. encode then wraps bytes in SOF/EOF and escapes the reserved bytes, and decode
 * reverses the escaping. To receive, validData reads the type byte and checks the rest by type,
 * filling bufFrame or bufData, and matchRequest pairs a response with its request. Two static
 * lookup tables and the print ID counter are shared by every instance.
 */
package com.belberen.sdk.peripherals;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

class Frame
{
    // data length contains how many bytes
    public static final int BYTES_OF_DATA_LENGTH = 4;

    // special bytes
    public static final byte B_SOF      = (byte) 0xC0;
    /**
     * encode escapes SOF, EOF and TRANSFER as TRANSFER followed by the byte XOR 0x20, so 0xC0
     * inside data goes out as 0x7D 0xE0 and 0x7D goes out as 0x7D 0x5D.
     */
    public static final byte B_EOF      = (byte) 0xC1;
    public static final byte B_TRANSFER = (byte) 0x7D;      // as the first byte to indicate special char
    public static final byte B_XOR      = (byte) 0x20;      // as the xor operator in byte level

    /**
     * These control bytes are reused below as frame type bytes; none of them is SOF, EOF or
     * TRANSFER, so they never need escaping.
     */
    public static final byte B_EOT      = (byte) 0x04;
    public static final byte B_ETX      = (byte) 0x03;
    public static final byte B_ENQ      = (byte) 0x05;
    public static final byte B_ACK      = (byte) 0x06;
    public static final byte B_NACK     = (byte) 0x15;

    public static final byte NO_CRYPTO  = (byte) 0x00;

    // frame type
    public static final int FRAME_REQUEST   = 1;
    public static final int FRAME_RESPONSE  = 2;

    /**
     * Left at 0 by the no-argument constructor, which generateFrame uses, and read only by the
     * getter and toString, which labels any value other than FRAME_REQUEST or FRAME_RESPONSE as
     * unsupported.
     */
    private int frameMode;
        // indicate this frame is request, or response. use for check. they
        // do not generated from byte analysis.
        
    // other frame type
    public static final byte FRAME_ACK          = B_ACK;        // 0x06
    public static final byte FRAME_NACK         = B_NACK;       // 0x15
    public static final byte FRAME_ENQ          = B_ENQ;        // 0x05
    public static final byte FRAME_EOT          = B_EOT;        // 0x04
    public static final byte FRAME_ETX          = B_ETX;        // 0x03
    /**
     * Type bytes D, U, V and H, plus the PIN, smart card and GetInfo types, are sent through the
     * checksummed print payload built by generateFromPrintData.
     */
    public static final byte FRAME_PRINT_DATA   = (byte)'D';    // 0x44
    public static final byte FRAME_PRINT_DATA_IDLETIME   = (byte)'U';    // 0x55
    public static final byte FRAME_PRINT_DATA_POWEROFFTIME   = (byte)'V';    // 0x56
    public static final byte FRAME_PRINT_DATA_MSR   = (byte)'H';    // 0x48
    
    public static final byte FRAME_RESPONSE_STATUS = (byte)'S';   // 0x53
    public static final byte FRAME_QUERY_STATUS = (byte)'Q';      // 0x51    
    
    public static final byte FRAME_DL = (byte)'L';              // 0x4c
    public static final byte FRAME_PIN = (byte)'M';              // 0x4d
    public static final byte FRAME_SMARTCARD_READ = (byte)'N';   // 0x4e 

     /**
      * This type has no entry in either lookup table, so getFrameTypeString returns an empty
      * string for it.
      */
     public static final byte FRAME_ENCRYPTED_MSR = (byte)0x90;   // 0x90
    
    public static final byte FRAME_GET_PRINTER_INFO = (byte)0x9d; // 'GetInfo' 

    // complete control frames, wrapped in SOF/EOF
    public static final byte[] FRAME_ENQ_COMMAND = {B_SOF, B_ENQ, B_EOF};
    /**
     * Each array equals what encode yields for the lone control byte, e.g. encode({0x04}, 0, 1)
     * gives C0 04 C1, because no escaping is needed.
     */
    public static final byte[] FRAME_EOT_COMMAND = {B_SOF, B_EOT, B_EOF};
    public static final byte[] FRAME_ETX_COMMAND = {B_SOF, B_ETX, B_EOF};

    // print data types
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_IDLE_TIME = 3;
    public static final int TYPE_POWEROFF_TIME = 4;
    public static final int TYPE_ALIGN_LEFT = 5;
    public static final int TYPE_ALIGN_CENTER = 6;
    public static final int TYPE_ALIGN_RIGHT = 7;
    public static final int TYPE_ALIGN_FONTMULTIPLE = 8;

    // languages
    public static final int TYPE_LANGUAGE_ENGLISH = 0;
    public static final int TYPE_LANGUAGE_CHINESE = 1;
    public static final int TYPE_LANGUAGE_DENMARK2 = 10;
    public static final int TYPE_LANGUAGE_FRANCE = 11;
    public static final int TYPE_LANGUAGE_GERMANY = 12;
    public static final int TYPE_LANGUAGE_UK = 13;
    public static final int TYPE_LANGUAGE_DENMARK1 = 14;
    public static final int TYPE_LANGUAGE_SWEDEN = 15;
    public static final int TYPE_LANGUAGE_ITALY = 16;
    public static final int TYPE_LANGUAGE_SPAIN = 17;
    public static final int TYPE_LANGUAGE_JAPAN = 18;
    public static final int TYPE_LANGUAGE_NORWAY = 19;

    /**
     * Taken from the first received byte in validData, or from a command name through
     * getFrameTypeByte, which gives -1 for unknown names.
     */
    private byte frameType;
     // request frame type string
    private String frameTypeName;

    /* this table includes all frames requesting from mobile printer partially */
    private static Hashtable<String, Byte> htCmd = null;
    /**
     * Reverse of htCmd, but without the U and V entries, so a frame holding only those type bytes
     * reports an empty name unless frameTypeName is set.
     */
    private static Hashtable<Byte, String> htCmdStr = null;
    /**
     * Runs once at class load, so both tables are filled before any static or instance method can
     * look up a name or byte.
     */
    static
    {
        // now control & data frame ready to use
        byte ACK = B_ACK;
        byte NACK = B_NACK;
        byte ENQ = B_ENQ;

        htCmd = new Hashtable<String, Byte>();
        htCmd.put("ACK", new Byte(ACK));
        htCmd.put("NACK", new Byte(NACK));
        htCmd.put("ENQ", new Byte(ENQ));
        htCmd.put("D", new Byte(FRAME_PRINT_DATA));
        htCmd.put("U", new Byte(FRAME_PRINT_DATA_IDLETIME));
        htCmd.put("V", new Byte(FRAME_PRINT_DATA_POWEROFFTIME));
        htCmd.put("H", new Byte(FRAME_PRINT_DATA_MSR));
        htCmd.put("S", new Byte(FRAME_RESPONSE_STATUS));
        htCmd.put("Q", new Byte(FRAME_QUERY_STATUS));
        htCmd.put("EOT", new Byte (FRAME_EOT));
        htCmd.put("ETX", new Byte (FRAME_ETX));
        
        // Names need not match the type letter: "DL" maps to 'L', "P" to 'M' and "SR" to 'N'.
        htCmd.put("DL", new Byte (FRAME_DL));
        htCmd.put("P", new Byte (FRAME_PIN));
        htCmd.put("SR", new Byte (FRAME_SMARTCARD_READ));
        
        htCmd.put("GetInfo", new Byte(FRAME_GET_PRINTER_INFO));
        
        htCmdStr = new Hashtable<Byte, String>();
        htCmdStr.put(new Byte(ACK), "ACK");
        htCmdStr.put(new Byte(NACK), "NACK");
        htCmdStr.put(new Byte(ENQ), "ENQ");
        htCmdStr.put(new Byte(FRAME_PRINT_DATA), "D");
        htCmdStr.put(new Byte(FRAME_RESPONSE_STATUS), "S");
        htCmdStr.put(new Byte(FRAME_PRINT_DATA_MSR), "H");
        htCmdStr.put(new Byte(FRAME_QUERY_STATUS), "Q");
        htCmdStr.put(new Byte (FRAME_EOT), "EOT"); 
        htCmdStr.put(new Byte (FRAME_ETX), "ETX");      
        
        htCmdStr.put(new Byte (FRAME_DL), "DL");
        htCmdStr.put(new Byte (FRAME_PIN), "P");
        htCmdStr.put(new Byte (FRAME_SMARTCARD_READ), "SR");
        
        htCmdStr.put(new Byte(FRAME_GET_PRINTER_INFO), "GetInfo");
    }

    /**
     * On the send path bufFrame is the type byte followed by the unescaped payload; bufData is the
     * parsed or generated payload without the type byte.
     */
    private byte[] bufFrame;
    private byte[] bufData;
    private byte[] checkSum;
    private byte dataID;
    private int dataLength;
    /**
     * One counter for all frames in the process, advanced by getPrintDataID, so consecutive print
     * frames carry IDs 1 to 9, then 0.
     */
    private static int printDataID = 0;
    public Frame()
    {

    }
    
    public Frame(int frameMode)
    {
        this.frameMode = frameMode;
    }
    
    /**
     * Overloads rather than overrides Object.equals, and compares only bufFrame contents, so both
     * frames must already have bufFrame set.
     */
    public boolean equals(Frame tmpFrame)
    {
        if(this.bufFrame.length != tmpFrame.bufFrame.length)
            return false;
        return Frame.compareByteArray(this.bufFrame, 0, tmpFrame.bufFrame, 0, bufFrame.length);
    }

    /**
     * Expects buf[offset] to be the type byte and nLen to span from it through the last checksum
     * byte of an unescaped frame; an unknown type falls through the switch and returns false.
     */
    public boolean validData(byte[] buf, int offset, int nLen)
    {
        boolean bResult = false;
        if (buf == null)
        {
            return false;
        }

        // The type and its name are stored before any check, so they remain set even when
        // validation fails.
        frameType = buf[offset];
        frameTypeName = htCmdStr.get(new Byte(frameType));

        switch (frameType)
        {
            // Single-byte frames keep only their type byte in bufFrame; any bytes after it within
            // nLen are ignored.
            case Frame.FRAME_ACK:
                bResult = true;
                bufFrame = new byte[]{frameType};
                break;
            case Frame.FRAME_NACK:
                bufFrame = new byte[]{frameType};
                bResult = true;
                break;
            // Payload frames leave bufFrame as it was and store the checked data in bufData
            // instead.
            case Frame.FRAME_PRINT_DATA:
            case Frame.FRAME_PRINT_DATA_MSR:
            case Frame.FRAME_GET_PRINTER_INFO:
                bResult = checkPrintData(buf, offset, nLen);
                break;
            case Frame.FRAME_PIN:
            case Frame.FRAME_SMARTCARD_READ:
                bResult = checkPrintData(buf, offset, nLen);
                break;        
            case Frame.FRAME_QUERY_STATUS:
                bufFrame = new byte[]{frameType};
                bResult = true;
                break;
            case Frame.FRAME_RESPONSE_STATUS:
                bResult = checkResponseStatus(buf, offset, nLen);
                break;

            case Frame.FRAME_EOT:
            case Frame.FRAME_ETX:
            case Frame.FRAME_ENQ:
                bufFrame = new byte[]{frameType} ;
                bResult = true;
                break;
            
        }
        
        return bResult;
    }

    /**
     * A frame with 3 data bytes must have nLength 1 + 1 + 4 + 3 + 2 = 11, which is the dataLength
     * + 2 + 4 + 2 test below.
     */
    private boolean checkPrintData(byte[] buf, int offset, int nLength)
    {
        // layout: type, dataID, 4 length digits, data, 2 checksum bytes
        int nPos = offset + 1;
        this.dataID = buf[nPos];
        // Only ASCII '0' to '9' are accepted, the same range generateFromPrintData writes.
        if (dataID >= '0' && dataID <= '9') // dataID in the range
        {
        } 
        else
        {
            return false;
        }
        
        try
        {
            // The four length bytes are parsed as decimal text; non-digits throw
            // NumberFormatException and land in the catch, while "-001" parses to -1 and is
            // rejected by the sign check.
            this.dataLength = Integer.parseInt(new String(buf, nPos + 1, BYTES_OF_DATA_LENGTH));
            if (dataLength < 0)
            {
                return false;
            }
            else if (dataLength + 2 + BYTES_OF_DATA_LENGTH + 2 != nLength)
            {
                return false;
            }
        }
        catch (Exception e)
        {
            System.err.println("Exception in check");
            return false;
        }

        nPos += 1 + BYTES_OF_DATA_LENGTH;
        // The checksum covers only the data bytes, not the type, ID or length field, and must
        // equal the frame's last two bytes.
        byte[] checkSum = calCheckSum(buf, nPos, dataLength);
        if (checkSum[0] == buf[offset + nLength - 2]
                && checkSum[1] ==  buf[offset + nLength - 1])
        {
            // bufData and the stored checksum are replaced only after the checksum matches, so a
            // failed check leaves the previous payload in place.
            this.bufData = new byte[dataLength];
            System.arraycopy(buf, nPos, bufData, 0, bufData.length);
            this.checkSum = new byte[2];
            this.checkSum[0] = checkSum[0];
            this.checkSum[1] = checkSum[1];
            return true;
        }
        else
        {// checksum not match
            System.err.println("checksum is different");
            return false;
        }
    }

    /**
     * Treats every byte after the type byte as status data; nLen must be at least 1, and nLen 1
     * yields an empty array.
     */
    private boolean checkResponseStatus(byte[] buf, int nPos, int nLen)
    {
        this.bufData = new byte[nLen - 1];
        System.arraycopy(buf, nPos + 1, bufData, 0, bufData.length);
        return true;
    }
    
 
    /**
     * Copies the given bytes as the whole frame and takes the type from the command name; bufData
     * keeps whatever it held before.
     */
    public boolean storeData(byte[] buf, int offset, int nLen, String command)
    {
        if (buf == null)
        {
            return false;
        }
        else if (buf.length < offset + nLen)
        {
            return false;
        }
        frameType = getFrameTypeByte(command);
        frameTypeName = command;
        bufFrame = new byte[nLen];
        System.arraycopy(buf, offset, bufFrame, 0, nLen);
        return true;
    }

    /**
     * Unlike the overload above, this keeps the current type and name but clears bufData.
     */
    public boolean storeData(byte[] buf, int offset, int nLen)
    {
        if (buf == null)
        {
            return false;
        }
        else if (buf.length < offset + nLen)
        {
            return false;
        }

        bufFrame = new byte[nLen];
        System.arraycopy(buf, offset, bufFrame, 0, nLen);
        bufData = null;
        return true;
    }

    /**
     * Puts the type byte in front of cmdData; an unknown command puts -1 (0xFF) there, and cmdData
     * must not be null.
     */
    public boolean storeData(String command, byte[] cmdData)
    {
        frameType = getFrameTypeByte(command);
        frameTypeName = command;

        bufFrame = new byte[cmdData.length + 1];
        bufFrame[0] = getFrameTypeByte(command);
        System.arraycopy(cmdData, 0, bufFrame, 1, cmdData.length);

        return true;
    }

    /**
     * With next ID 3 and data "AB", bufData becomes '3','0','0','0','2','A','B',0x41,0x42 and
     * bufFrame is 'D' followed by those bytes; dataLength keeps the raw length 2.
     */
    public boolean storePrintData(String command, byte[] buf, int offset, int nLen)
    {
        bufData = generateFromPrintData(buf, offset, nLen);
        dataID = bufData[0];
        dataLength = nLen;
        return storeData(command, bufData);
    }

    /**
     * An explicit name wins; otherwise the name is looked up from the type byte and may be empty.
     */
    public String getFrameTypeName()
    {
        if(frameTypeName != null)
            return frameTypeName;
        else
            return getFrameTypeString(frameType);
    }

    public byte getFrameType()
    {
        return this.frameType;
    }

    /**
     * Only two pairings count: a status query answered by a status response, and print data
     * answered by ETX; every other pair, ACK included, returns false.
     */
    public boolean matchRequest(Frame request)
    {
        if (request.getFrameType() == Frame.FRAME_QUERY_STATUS
                && this.frameType == Frame.FRAME_RESPONSE_STATUS)
        {
            return true;
        }
        else if (request.getFrameType() == Frame.FRAME_PRINT_DATA
                && this.frameType == Frame.FRAME_ETX)
        {
            return true;
        }
        return false;
    }
    /**
     * Compares type bytes only, ignoring payload and mode.
     */
    public boolean like(Frame frame)
    {    
        return this.getFrameType() == frame.getFrameType();
    }

    /**
     * If either array has fewer than length bytes left, the arrays are equal only when both have
     * the same number left, and then just that many are compared, e.g. 3 and 3 remaining with
     * length 5 compares 3 bytes.
     */
    private static boolean compareByteArray(byte[] value1, int offset1,
    		byte[] value2, int offset2, int length)
    {
        int nRemainLen1 = value1.length - offset1;
        int nRemainLen2 = value2.length - offset2;
        if (nRemainLen1 < length || nRemainLen2 < length)
        {// not sufficient bytes in the array
            if (nRemainLen1 != nRemainLen2)
            {
                return false;
            }
            else
            {
                length = nRemainLen1;
            }
        }

        for (int i = 0; i < length; ++i)
        {
            if (value1[offset1 + i] != value2[offset2 + i])
            {
                return false;
            }
        }
        return true;
    }
    public byte[] getData()
    {
        return bufData;
    }
    /**
     * Returns a copy, so callers cannot change bufFrame through it; an empty array stands for no
     * frame.
     */
    public byte[] toByteArray()
    {
        if(bufFrame == null)
            return new byte[0];
        byte[] buf = new byte[bufFrame.length];
        System.arraycopy(bufFrame, 0, buf, 0, bufFrame.length);

        return buf;
    }
    /**
     * @return the frameMode
     */
    public int getFrameMode()
    {
        return frameMode;
    }

    /**
     * @param frameMode the frameMode to set
     */
    public void setFrameMode(int frameMode)
    {
        this.frameMode = frameMode;
    }
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        switch (frameMode)
        {
            case FRAME_REQUEST:
                sb.append("FrameType[REQUEST]");
                break;
            case FRAME_RESPONSE:
                sb.append("FrameType[RESPONSE]");
                break;
            default:
                sb.append("FrameType[Wrong!!! Unsported]");
        }

        sb.append("\t frameType [").append(Integer.toHexString(getFrameType())).append("] ");
        sb.append("[").append(getFrameTypeName()).append("]");

        sb.append("\t FrameLength [");
        if (bufFrame == null)
        {
            sb.append("0");
        }
        else
        {
           sb.append(bufFrame.length);
        }
        sb.append("]");
        sb.append("\t BufferData[");

        if (bufFrame == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(ByteConvert.buf2String("", bufFrame, 0, bufFrame.length, false));
        }

        sb.append("]");
        return sb.toString();
    }
    /**
     * No header, so the payload holds only the string bytes.
     */
    public static Frame generateRequest(String command, int nRequestData, String sRequestData)
    {
        return generateFrame(null, FRAME_REQUEST, command, nRequestData, sRequestData);
    }

    // generate ESC EPSON Compatible mode data
    public static Frame generateEscFrame(byte[] header, String command, int nRequestData, String sRequestData)
    {
        // Header bytes go in front of the string data inside the payload, so they are counted in
        // the length field and the checksum.
        return generateFrame(header, FRAME_REQUEST, command, nRequestData, sRequestData);
    }

    /**
     * Increments before returning, so the first ID is 1, and 9 is followed by 0, keeping each ID a
     * single decimal digit.
     */
    private static int getPrintDataID() {
        printDataID++;
        if (printDataID >= 10) {
            printDataID = 0;
        }
        return printDataID;
    }

    public static byte[] generateFromPrintData(byte[] buf, int offset, int length) {
        try {
            byte[] bufFrame = new byte[1 + BYTES_OF_DATA_LENGTH + length + 2];
            bufFrame[0] = (byte) (getPrintDataID() + '0');
            // Adding 10000 forces leading zeros: length 37 gives "10037", and dropping the first
            // character leaves "0037"; the field stays four digits only while length is at most
            // 89999.
            String sLength = String.valueOf(10000 + length);
            byte[] bufLength = sLength.getBytes("ISO-8859-1");
            System.arraycopy(bufLength, 1, bufFrame, 1, bufLength.length - 1);
            // Data starts at index 5, after the ID byte and the four length digits.
            System.arraycopy(buf, offset, bufFrame, 5, length);
            byte[] checkSum = calCheckSum(buf, offset, length);
            bufFrame[bufFrame.length - 2] = checkSum[0];
            bufFrame[bufFrame.length - 1] = checkSum[1];
            return bufFrame;
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Commands are matched by exact name; "S" yields null because status frames are only parsed,
     * and unknown names also yield null.
     */
    public static Frame generateFrame(byte[] header, int nMode, String command,
            int nFileID, String sRequestData)
    {
        if (command == null)
        {
            return null;
        }
        if (command.equals("D") || command.equals("U") || command.equals("V") || command.equals("H") ||
                command.equals("P") || command.equals("SR") || command.equals("GetInfo"))
        {
            return generatePrintDataFrame(header, command, nFileID, sRequestData);
        }
        else if(command.equals("S"))
        {
            return null;
        }
        else if (command.equals("ACK")
                || command.equals("NACK")
                || command.equals("ENQ")
                || command.equals("Q") 
                || command.equals("EOT")
                || command.equals("ETX"))
        {
            Frame cmdFrame = new Frame();
            // An empty body makes bufFrame just the one type byte.
            byte[] dataRawACK = new byte[0];
            cmdFrame.storeData(command, dataRawACK);
            return cmdFrame;
        }
        return null;
    }

    private static Frame generatePrintDataFrame(byte[] header, String command, int nPrintData, String sPrintData)
    {
        byte[] dataPrint = null;
        Frame printFrame = new Frame();

        if (header != null) {
            byte[] buf = string2Bytes(sPrintData);
            dataPrint = new byte[header.length + buf.length];
            System.arraycopy(header, 0, dataPrint, 0, header.length);
            System.arraycopy(buf, 0, dataPrint, header.length, buf.length);
        }else
        {
            dataPrint = string2Bytes(sPrintData);
        }
        
        if (dataPrint == null) {
            dataPrint = new byte[0];
        }
        printFrame.storePrintData(command, dataPrint, 0, dataPrint.length);
        return printFrame;
    }

    /**
     * ISO-8859-1 gives one byte per char, with chars above 0xFF replaced by '?' by the standard
     * encoder; null yields an empty array, and an encoding failure yields a zero-filled array of
     * the string's length.
     */
    private static byte[] string2Bytes(String sData)
    {
        byte[] bufData = null;
        if (sData == null)
        {
            bufData = new byte[0];
        }
        else
        {
            try
            {
                bufData = sData.getBytes("ISO-8859-1");
            } catch (Exception e)
            {
                bufData = new byte[sData.length()];
                e.printStackTrace();
            }
        }
        return bufData;
    }
    /**
     * Unlike toByteArray this returns the internal array itself, and null rather than an empty
     * array.
     */
    public byte[] getFrameBuf()
    {// returns null when the frame buffer is empty
        if (this.bufFrame == null || this.bufFrame.length <= 0)
        {
            return null;
        }
        return this.bufFrame;
    }
    
    /**
     * Keeps name and type byte in step; an unknown name sets the type to -1.
     */
    public void setFrameTypeName(String sTypeName) {
    	this.frameTypeName = sTypeName;
    	this.frameType = getFrameTypeByte(sTypeName);
    }
    
    /**
     * The command must not be null, since Hashtable.get throws on a null key; -1 signals an
     * unknown name.
     */
    public static byte getFrameTypeByte(String command)
    {
        byte cmdRet = -1;
        Object objRet = htCmd.get(command);
        if (objRet == null)
        {
            return cmdRet;
        }
        else
        {
            cmdRet = ((Byte) objRet).byteValue();
        }
        return cmdRet;
    }
    
    /**
     * Returns an empty string rather than null for bytes with no entry.
     */
    public static String getFrameTypeString(byte cmd)
    {
        String sRet = "";
        Object objRet = htCmdStr.get(new Byte(cmd));
        if (objRet == null)
        {
            return sRet;
        }
        else
        {
            sRet = (String) objRet;
        }
        return sRet;
    }
    
    /**
     * Byte 0 XORs the bytes at even offsets from nPos and byte 1 those at odd offsets: for 01 02
     * 03, byte 0 is 01 ^ 03 = 02 and byte 1 is 02; empty input gives 00 00.
     */
    public static byte[] calCheckSum(byte[] buf, int nPos, int nLen)
    {
        boolean evenPosition = true;   // separate the parity in even & odd position;
        byte[] checkSum = new byte[2];
        checkSum[0] = 0;
        checkSum[1] = 0;
        for (int i = 0; i < nLen; ++i)
        {
            if (evenPosition)
            {
                checkSum[0] ^= buf[nPos + i];
            }
            else
            {
                checkSum[1] ^= buf[nPos + i];
            }
            evenPosition = !evenPosition;
        }

        return checkSum;
    }
    
    /** 
     * @param buf   发送buf的数据
     * @param nPos  发送的起始位置
     * @param nLen  发送的数据长度
     * @return      返回编码后的按照协议要求生成的运输封包，包含C0和C1
     */
    public static byte[] encode(byte[] buf, int nPos, int nLen)
    {
        // A null buffer yields just C0 C1, and a negative or out-of-range span yields null.
        if (buf == null)
        {
            return new byte[]{B_SOF, B_EOF};
        }
        else if (nPos < 0 || nLen < 0)
        {
            return null;
        }
        else if (nPos >= 0 && nLen >= 0 && nPos + nLen > buf.length)
        {
            return null;
        }

        
        
        int nOutPos = 0;
        // Each reserved byte grows by one into an escape pair, so the output length is nLen, plus
        // SOF and EOF, plus the count of reserved bytes.
        byte[] out = new byte[nLen + 2 + countSpecialBytes(buf, nPos, nLen)];
        out[nOutPos++] = B_SOF;
        for (int i = nPos; i < nPos + nLen; ++i)
        {
            if (buf[i] == B_SOF || buf[i] == B_EOF || buf[i] == B_TRANSFER)
            {
                out[nOutPos++] = B_TRANSFER;
                out[nOutPos++] = (byte)((buf[i] ^ B_XOR) & 0xFF);
            }
            else
            {
                out[nOutPos++] = buf[i];
            }
        }
        out[nOutPos++] = Frame.B_EOF;
        return out;
    }

    /**
     * @param buf   接收到的buf计算去掉包头和包尾数据
     * @param nPos  接收到的buf，除去头和尾后的有效的起始位置
     * @param nLen  接收到的buf，除去头和尾后的有效的数据长度
     * @return      接受到的buf，除去头和尾的数据，并且C0和C1都经过了解码
     */
    public static byte[] decode(byte[] buf, int nPos, int nLen)
    {
        // Decodes in place from index 0 of buf; this never overwrites unread input because the
        // write index never passes the read index, but the caller's buffer is changed, and SOF and
        // EOF must already be stripped.
        if (buf == null)
        {
            return null;
        }
        else if (nPos < 0 || nLen < 0)
        {
            return null;
        }
        else if (nPos >= 0 && nLen >= 0 && nPos + nLen > buf.length)
        {
            return null;
        }

        int nOutPos = 0;
        for (int i = nPos; i < nPos + nLen; ++i)
        {
            if (buf[i] == B_TRANSFER)
            {
                if (i + 1 >= nPos + nLen)
                {
                    break;
                }
                // The escape byte is skipped and the next byte has 0x20 flipped back. A trailing
                // escape with no byte after it is dropped.
                buf[nOutPos] = (byte)((buf[++i] ^ B_XOR) & 0xFF);
            }
            else
            {
                buf[nOutPos] = buf[i];
            }
            ++nOutPos;
        }
        // nOutPos is the decoded length, one less than the input for each escape pair.
        byte[] out = new byte[nOutPos];
        System.arraycopy(buf, 0, out, 0, out.length);
        
        return out;
    }
    /**
     * Gives the number of extra bytes encode needs, one per SOF, EOF or TRANSFER in the span.
     */
    private static int countSpecialBytes(byte[] buf, int nPos, int nLen)
    {
        int i, nCount = 0;
        for (i = nPos; i < nLen + nPos; ++i)
        {
            if (buf[i] == B_SOF || buf[i] == B_EOF || buf[i] == B_TRANSFER)
            {
                ++nCount;
            }
        }
        return nCount;
    }
}
