/*
 * Builds commands for a melody speaker. appendSound selects a stored sound and/or volume, and
 * appendSoundData sends a WAV clip behind a header. Both append to an internal list that
 * getCommands joins into one array. SoundSetting reports which parameters were set, and each
 * method checks them and their ranges before appending anything, so a thrown
 * IllegalArgumentException leaves the list unchanged. Sound numbers and volumes become codes
 * through SoundNumberTable, and codes become bytes through MelodyCommandTable.
 */
package shadow.com.starmicronics.starioextension;

import java.util.ArrayList;
import java.util.List;

class MelodySpeakerCommands extends BaseCommandBuilder {
    private static final int VOLUME_OFF = 0;
    private static final int VOLUME_LOW = 1;
    private static final int VOLUME_MAX = 15;

    /**
     * Sent by appendSoundData when Volume is not set. It bypasses the 0..15 check, which applies
     * only to caller values.
     */
    private static final int VOLUME_DEFAULT = 255;
    /**
     * Upper limit on WAV sample bytes. It fits in the three-byte length field of the header.
     */
    private static final int MAX_DATA_LENGTH = 128000;

    /**
     * Accumulates across calls. getCommands does not clear it, so each call returns everything
     * appended so far.
     */
    private List<byte[]> mCommands = new ArrayList<>();

    /**
     * The named SoundSetting levels become 15, 1 and 0, and any other value passes through
     * unchanged. For example, 8 stays 8, and the callers range-check the result.
     */
    private int resolveVolume(SoundSetting soundSetting) {
        int v;

        switch (soundSetting.getVolume()) {
            case SoundSetting.VOLUME_MAX:
                v = VOLUME_MAX;
                break;
            case SoundSetting.VOLUME_MIN:
                v = VOLUME_LOW;
                break;
            case SoundSetting.VOLUME_OFF:
                v = VOLUME_OFF;
                break;
            default:
                v = soundSetting.getVolume();
                break;
        }

        return v;
    }

    @Override
    public void appendSound(SoundSetting soundSetting) {
        // A non-empty result for these allowed names aborts the call before anything is appended.
        String[] changedParams = soundSetting.getChangedParameters(new String[]{"SoundStorageArea", "SoundNumber", "Volume"});

        if (changedParams.length > 0) {
            throw new IllegalArgumentException(buildInvalidParameterMessage(changedParams));
        }

        IMelodySpeakerCommandBuilder.SoundStorageArea soundStorageArea = soundSetting.getSoundStorageArea();
        int soundNumber = soundSetting.getSoundNumber();

        boolean selectMelody = false;

        int pn1 = -1;
        int pn2 = -1;

        // Storage area and sound number must be set together: setting exactly one throws, and
        // setting neither skips melody selection.
        if (soundSetting.isParameterChanged("SoundStorageArea") && soundSetting.isParameterChanged("SoundNumber")) {
            if (soundNumber < 0 || soundNumber > 7) {
                throw new IllegalArgumentException(String.format("SoundNumber %d is out of range. (0-7)", soundNumber));
            }

            selectMelody = true;

            // For example, sound number 3 maps to code 0x07.
            pn1 = SoundNumberTable.lookupValue(soundNumber);
        } else if ((soundSetting.isParameterChanged("SoundStorageArea") && !soundSetting.isParameterChanged("SoundNumber")) ||
                (!soundSetting.isParameterChanged("SoundStorageArea") && soundSetting.isParameterChanged("SoundNumber"))) {
            throw new IllegalArgumentException("Not allowed to specify only one of SoundStorageArea and SoundNumber.");
        }

        boolean setVolume = false;

        if (soundSetting.isParameterChanged("Volume")) {
            int volume = resolveVolume(soundSetting);

            if (volume < 0 || volume > 15) {
                throw new IllegalArgumentException(String.format("Volume %d is out of range. (0-15)", volume));
            }

            setVolume = true;

            // For example, volume 15 maps to 0xfb and volume 0 maps to 0x00.
            pn2 = SoundNumberTable.lookupValue(volume);
        }

        // Every path appends four entries: the 0xfd entry, a selector code that depends on what
        // was set and on the area, the melody code or 0, and the volume code or 0. For example, an
        // area other than Area1 with sound 2 and volume 15 gives codes 0xfd, 0x10, 0x03, 0xfb.
        if (selectMelody) {
            if (setVolume) {
                // Any area other than Area1 takes the second selector.
                if (soundStorageArea == IMelodySpeakerCommandBuilder.SoundStorageArea.Area1) {
                    mCommands.add(MelodyCommandTable.lookupCommand(0xfd));
                    mCommands.add(MelodyCommandTable.lookupCommand((byte) 0x0f));
                    mCommands.add(MelodyCommandTable.lookupCommand(pn1));
                    mCommands.add(MelodyCommandTable.lookupCommand(pn2));
                } else {
                    mCommands.add(MelodyCommandTable.lookupCommand(0xfd));
                    mCommands.add(MelodyCommandTable.lookupCommand((byte) 0x10));
                    mCommands.add(MelodyCommandTable.lookupCommand(pn1));
                    mCommands.add(MelodyCommandTable.lookupCommand(pn2));
                }
            } else {
                if (soundStorageArea == IMelodySpeakerCommandBuilder.SoundStorageArea.Area1) {
                    mCommands.add(MelodyCommandTable.lookupCommand(0xfd));
                    mCommands.add(MelodyCommandTable.lookupCommand((byte) 0x01));
                    mCommands.add(MelodyCommandTable.lookupCommand(pn1));
                    mCommands.add(MelodyCommandTable.lookupCommand(0));
                } else {
                    mCommands.add(MelodyCommandTable.lookupCommand(0xfd));
                    mCommands.add(MelodyCommandTable.lookupCommand((byte) 0x03));
                    mCommands.add(MelodyCommandTable.lookupCommand(pn1));
                    mCommands.add(MelodyCommandTable.lookupCommand(0));
                }
            }
        } else {
            if (setVolume) {
                mCommands.add(MelodyCommandTable.lookupCommand(0xfd));
                mCommands.add(MelodyCommandTable.lookupCommand((byte) 0x07));
                mCommands.add(MelodyCommandTable.lookupCommand(0));
                mCommands.add(MelodyCommandTable.lookupCommand(pn2));
            } else {
                // With neither melody nor volume set, a fixed four-entry sequence is still
                // appended.
                mCommands.add(MelodyCommandTable.lookupCommand(0xfd));
                mCommands.add(MelodyCommandTable.lookupCommand((byte) 0x1f));
                mCommands.add(MelodyCommandTable.lookupCommand(0));
                mCommands.add(MelodyCommandTable.lookupCommand(0));
            }
        }
    }

    @Override
    public void appendSoundData(byte[] soundData, SoundSetting soundSetting) {
        // Only Volume may be set here, and any other reported parameter throws before anything is
        // appended.
        String[] remainingChangedParams = soundSetting.getChangedParameter("Volume");

        if (remainingChangedParams.length > 0) {
            throw new IllegalArgumentException(buildInvalidParameterMessage(remainingChangedParams));
        }

        int volume = VOLUME_DEFAULT;

        if (soundSetting.isParameterChanged("Volume")) {
            volume = resolveVolume(soundSetting);

            if (volume < 0 || volume > 15) {
                throw new IllegalArgumentException(String.format("Volume %d is out of range. (0-15)", volume));
            }
        }

        // The clip must be linear PCM at 12800 Hz, 8- or 16-bit, and mono, or the call throws.
        WavParser.WaveData wave = WavParser.parse(soundData);

        if (wave.getEncoding() != WavParser.AudioEncoding.Linear_PCM) {
            throw new IllegalArgumentException("Unsupported sound format (required WAV format is Linear PCM). Please refer to the SDK manual for supported format.");
        }

        if (wave.getSampleRate() != 12800) {
            throw new IllegalArgumentException("Unsupported sound format (required sampling rate is 12.8kHz). Please refer to the SDK manual for supported format.");
        }

        if (wave.getBitsPerSample() != 16 && wave.getBitsPerSample() != 8) {
            throw new IllegalArgumentException("Unsupported sound format (required bit depth is 8 or 16). Please refer to the SDK manual for supported format.");
        }

        if (wave.getChannels() != 1) {
            throw new IllegalArgumentException("Unsupported sound format (required number of channel is one). Please refer to the SDK manual for supported format.");
        }

        // Bytes per sample, sent in the header: 2 for 16-bit and 1 for 8-bit.
        int dataSize = wave.getBitsPerSample() == 16 ? 2 : 1;

        if (wave.getData().length > MAX_DATA_LENGTH) {
            throw new IllegalArgumentException(String.format("Data length %d is out of range. (Upper limit is " + MAX_DATA_LENGTH + " bytes)", wave.getData().length));
        }

        // The data length is split into low, middle and high bytes. For example, 128000 gives h =
        // 1 with 62464 left over, then m = 244 and l = 0.
        int n1 = wave.getData().length;
        int h = n1 / 65536;
        n1 -= h * 65536;
        int m = n1 / 256;
        int l = n1 - m * 256;

        // The volume goes out as one byte, so the default 255 is sent as 0xff.
        byte[] c = new byte[]{0x1b, 0x1d, 0x73, 0x52, (byte) dataSize, (byte) volume, (byte) l, (byte) m, (byte) h};
        mCommands.add(c);

        // The sample bytes follow the header as a separate list entry.
        mCommands.add(wave.getData());
    }

    @Override
    public byte[] getCommands() {
        return ByteListUtils.concatenate(mCommands);
    }
}
