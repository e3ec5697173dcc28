/*
 * Validates a RIFF/WAVE byte array at fixed offsets, reads the format fields as little-endian
 * values into a WaveData, then searches for the "data" marker and copies the sample bytes that
 * follow its size field. Every failed check throws IllegalArgumentException with the same message.
 * Eight-bit samples have their top bit flipped before they are stored, and all other widths are
 * stored as read.
 */
package shadow.com.starmicronics.starioextension;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * This class is used to parse .wav file.
 */
class WavParser
{
    /**
     * Meeting this size keeps every fixed read, up to offset 35, inside the array. Shorter input
     * throws before any field is read.
     */
    private static final int minHeaderSize = 44;

    /**
     * toEncoding maps numeric format codes to these values, and any code it does not list becomes
     * Unknown.
     */
    enum AudioEncoding
    {
        Unknown,
        Linear_PCM,
        MS_ADPCM,
        IBM_CSVD,
        A_Law,
        Micro_Law
    }

    /**
     * Plain holder for the values parse reads. Its setters store what they are given with no range
     * checks, and setData keeps the array reference itself.
     */
    static class WaveData
    {
        private int riffSize;
        private int fmtChunkSize;
        private AudioEncoding encoding;
        private int channels;
        private int sampleRate;
        private int byteRate;
        private int bitsPerSample;
        private int blockAlign;
        private int dataSize;
        private int frameCount;
        private byte[] data;

        public int getRiffSize()
        {
            return riffSize;
        }

        public void setRiffSize(int riffSize)
        {
            this.riffSize = riffSize;
        }

        public void setEncoding(AudioEncoding encoding)
        {
            this.encoding = encoding;
        }

        public void setData(byte[] data)
        {
            this.data = data;
        }

        public int getFmtChunkSize()
        {
            return fmtChunkSize;
        }

        public void setFmtChunkSize(int fmtChunkSize)
        {
            this.fmtChunkSize = fmtChunkSize;
        }

        public AudioEncoding getEncoding()
        {
            return encoding;
        }

        public void setChannels(int channels)
        {
            this.channels = channels;
        }

        public int getChannels()
        {
            return channels;
        }

        public void setSampleRate(int sampleRate)
        {
            this.sampleRate = sampleRate;
        }

        public int getSampleRate()
        {
            return sampleRate;
        }

        public void setByteRate(int byteRate)
        {
            this.byteRate = byteRate;
        }

        public int getByteRate()
        {
            return byteRate;
        }

        public void setBitsPerSample(int bitsPerSample)
        {
            this.bitsPerSample = bitsPerSample;
        }

        public int getBitsPerSample()
        {
            return bitsPerSample;
        }

        public void setBlockAlign(int blockAlign)
        {
            this.blockAlign = blockAlign;
        }

        public int getBlockAlign()
        {
            return blockAlign;
        }

        public void setDataSize(int dataSize)
        {
            this.dataSize = dataSize;
        }

        public int getDataSize()
        {
            return dataSize;
        }

        public void setFrameCount(int frameCount)
        {
            this.frameCount = frameCount;
        }

        public byte[] getData()
        {
            return data;
        }

        public int getFrameCount()
        {
            return frameCount;
        }
    }

    /**
     * soundData must not be null. An Unknown encoding or an unusual bit depth is stored rather
     * than rejected.
     */
    public static WaveData parse(byte[] soundData)
    {
        if (soundData.length < minHeaderSize)
        {
            throw new IllegalArgumentException("Unsupported sound format. Please refer to the SDK manual for supported format.");
        }

        WaveData soundInfo = new WaveData();

        // Parse RIFF chunk descriptor.
        if (soundData[0] != 'R' || soundData[1] != 'I' || soundData[2] != 'F' || soundData[3] != 'F')
        {
            throw new IllegalArgumentException("Unsupported sound format. Please refer to the SDK manual for supported format.");
        }

        if (soundData[8] != 'W' || soundData[9] != 'A' || soundData[10] != 'V' || soundData[11] != 'E')
        {
            throw new IllegalArgumentException("Unsupported sound format. Please refer to the SDK manual for supported format.");
        }

        // Parse fmt chunk.
        if (soundData[12] != 'f' || soundData[13] != 'm' || soundData[14] != 't' || soundData[15] != ' ')
        {
            throw new IllegalArgumentException("Unsupported sound format. Please refer to the SDK manual for supported format.");
        }

        soundInfo.setFmtChunkSize(ByteBuffer.wrap(Arrays.copyOfRange(soundData, 16, 20))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt());

        // Bytes 20 and 21 hold the code that toEncoding maps. The channel count itself is read
        // from bytes 22 and 23.
        int channels = ByteBuffer
                .wrap(Arrays.copyOfRange(soundData, 20, 22))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort();
        soundInfo.setEncoding(toEncoding(channels));

        // getShort is signed, so a stored field above 32767 comes back negative. The same holds
        // for block alignment and bits per sample.
        soundInfo.setChannels(ByteBuffer
                .wrap(Arrays.copyOfRange(soundData, 22, 24))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort());

        soundInfo.setSampleRate(ByteBuffer
                .wrap(Arrays.copyOfRange(soundData, 24, 28))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt());
        soundInfo.setByteRate(ByteBuffer
                .wrap(Arrays.copyOfRange(soundData, 28, 32))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt());
        soundInfo.setBlockAlign(ByteBuffer
                .wrap(Arrays.copyOfRange(soundData, 32, 34))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort());

        int bit = ByteBuffer
                .wrap(Arrays.copyOfRange(soundData, 34, 36))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort();
        soundInfo.setBitsPerSample(bit);

        // Parse data chunk.
        boolean found = false;

        // The scan starts right after the fixed fields and moves one byte at a time without using
        // fmtChunkSize. The first "data" match at or after offset 36 wins, wherever it sits.
        int i = 36;

        // The bound lets a match start as late as length - 5, so the four size bytes that follow
        // may run past the end of the array.
        while (i < soundData.length - 4)
        {
            if (soundData[i] == 'd' && soundData[i + 1] == 'a' && soundData[i + 2] == 't' && soundData[i + 3] == 'a')
            {
                found = true;
                i += 4;
                break;
            }

            i++;
        }

        if (!found)
        {
            throw new IllegalArgumentException("Unsupported sound format. Please refer to the SDK manual for supported format.");
        }

        // Arrays.copyOfRange pads with zeros past the end of the source, so a size field cut off
        // by the end of the array is read with zero high bytes.
        soundInfo.setDataSize(ByteBuffer
                .wrap(Arrays.copyOfRange(soundData, i, i + 4))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt());

        i += 4;

        int dataSize = soundInfo.getDataSize();
        // Example: with length 46 and "data" at 40, i becomes 44, then 48, so available is -2 and
        // the check below throws.
        int available = soundData.length - i;

        // A size field of 2^31 or more reads as negative and is rejected here.
        if (dataSize < 0 || available < 0)
        {
            throw new IllegalArgumentException("Unsupported sound format. Please refer to the SDK manual for supported format.");
        }

        // If the header claims more bytes than remain, only the remaining bytes are copied.
        byte[] newData = Arrays.copyOfRange(soundData, i, i + Math.min(dataSize, available));

        // Adjust signed value.
        if (bit == 8)
        {
            // Moving the value by 128 in either direction is the same as flipping bit 7, which
            // turns unsigned 8-bit samples into signed ones. Examples: 0x00 becomes -128, 0x80
            // (read as -128) becomes 0, and 0xFF (read as -1) becomes 127.
            for (i = 0; i < newData.length; i++)
            {
                int val = newData[i];

                if (val > 0)
                {
                    val += -128;
                    newData[i] = (byte)val;
                }
                else
                {
                    val += 128;
                    newData[i] = (byte)val;
                }
            }
        }

        soundInfo.setData(newData);

        return soundInfo;
    }

    /**
     * Only codes 1, 2, 5, 6 and 7 have their own values, and every other code, including 0, 3 and
     * 4, gives Unknown.
     */
    private static AudioEncoding toEncoding(int value)
    {
        AudioEncoding encoding = AudioEncoding.Unknown;

        switch (value)
        {
            case 1:
                encoding = AudioEncoding.Linear_PCM;
                break;

            case 2:
                encoding = AudioEncoding.MS_ADPCM;
                break;

            case 5:
                encoding = AudioEncoding.IBM_CSVD;
                break;

            case 6:
                encoding = AudioEncoding.A_Law;
                break;

            case 7:
                encoding = AudioEncoding.Micro_Law;
                break;
        }

        return encoding;
    }
}
