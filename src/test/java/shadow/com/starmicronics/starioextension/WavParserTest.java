/*
 * Parses a hand-built WAV file with WavParser.parse and checks each header value it reports.
 */
package shadow.com.starmicronics.starioextension;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class WavParserTest {

    /** A canonical 44-byte header for mono 16-bit linear PCM at 12.8 kHz, followed by two samples. */
    private static byte[] monoSixteenBitWav() {
        // The buffer holds 44 header bytes plus 4 sample bytes. The RIFF size of 40 is 48 minus
        // the 8 bytes taken by "RIFF" and the size field itself.
        ByteBuffer wav = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        wav.put(new byte[] { 'R', 'I', 'F', 'F' }).putInt(40).put(new byte[] { 'W', 'A', 'V', 'E' });
        // The fields are: format 1, one channel, 12800 Hz, a byte rate of 12800 × 2 = 25600, block
        // align 2 and 16 bits per sample.
        wav.put(new byte[] { 'f', 'm', 't', ' ' }).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(12800).putInt(25600)
                .putShort((short) 2).putShort((short) 16);
        wav.put(new byte[] { 'd', 'a', 't', 'a' }).putInt(4).putShort((short) 1000).putShort((short) -1000);
        return wav.array();
    }

    @Test
    public void headerGivesBlockAlignAndBitsPerSampleEachFromItsOwnField() {
        WavParser.WaveData wave = WavParser.parse(monoSixteenBitWav());

        assertEquals(WavParser.AudioEncoding.Linear_PCM, wave.getEncoding());
        assertEquals(1, wave.getChannels());
        assertEquals(12800, wave.getSampleRate());
        // Block align (2) and bits per sample (16) have different values, so reading either from
        // the other's offset would fail one of these two checks.
        assertEquals(2, wave.getBlockAlign());
        assertEquals(16, wave.getBitsPerSample());
        // The data chunk holds the two 16-bit samples 1000 and −1000.
        assertEquals(4, wave.getData().length);
    }
}
