/*
 * Validates a SoundSetting and queues one 13-byte sound command per appendSound call in
 * commandBuffer, which getCommands joins through ByteListUtils.concatenate. Unset parameters get
 * defaults: Area1 with sound number 1 when both are unset, count 1, and delay and interval 0. Raw
 * sound data is not supported and always throws.
 */
package shadow.com.starmicronics.starioextension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SoundCommandBuilder extends BaseCommandBuilder {
    private static final int MIN_SOUND_NUMBER = 1;
    /**
     * Grows with each successful appendSound; nothing in this class removes entries.
     */
    private List<byte[]> commandBuffer = new ArrayList<>();

    @Override
    public void appendSound(SoundSetting setting) {
        String[] parameters = {"SoundStorageArea", "SoundNumber", "Count", "Delay", "Interval"};

        // Any name returned here causes a rejection before anything is queued.
        String[] changedParameters = setting.getChangedParameters(parameters);
        if (changedParameters.length > 0) {
            throw new IllegalArgumentException(formatChangedParameters(changedParameters));
        }

        Map<IMelodySpeakerCommandBuilder.SoundStorageArea, Byte> storageAreaCodes = new HashMap<IMelodySpeakerCommandBuilder.SoundStorageArea, Byte>() {{
            put(IMelodySpeakerCommandBuilder.SoundStorageArea.Area1, (byte) 0);
            put(IMelodySpeakerCommandBuilder.SoundStorageArea.Area2, (byte) 1);
        }};

        boolean areaChanged = setting.isParameterChanged("SoundStorageArea");
        boolean numberChanged = setting.isParameterChanged("SoundNumber");

        byte bArea;
        int bIndex;

        // Area and number must be set together or not at all, and setting only one throws; an area
        // missing from the map makes unboxing throw NullPointerException.
        if (areaChanged && numberChanged) {
            bArea = storageAreaCodes.get(setting.getSoundStorageArea());

            bIndex = setting.getSoundNumber();

            // 255 is still accepted and goes out as the byte (byte) 255, -1 when read as signed.
            if (bIndex < MIN_SOUND_NUMBER || bIndex > 255) {
                throw new IllegalArgumentException(String.format("SoundNumber %d is out of range. (1-255)", bIndex));
            }
        } else if (areaChanged && !numberChanged || !areaChanged && numberChanged) {
            throw new IllegalArgumentException("Not allowed to specify only one of SoundStorageArea and SoundNumber.");
        } else {
            bArea = storageAreaCodes.get(IMelodySpeakerCommandBuilder.SoundStorageArea.Area1);
            bIndex = MIN_SOUND_NUMBER;
        }

        int count = setting.getCount();
        // Defaults are applied before the range check, so an unset value never fails it, and the
        // getter value in the message is always the value tested.
        if (!setting.isParameterChanged("Count")) {
            count = 1;
        }
        if (count < 1 || count > 65535) {
            throw new IllegalArgumentException(String.format("Count %d is out of range. (1-65535)", setting.getCount()));
        }

        int delay = setting.getDelay();
        if (!setting.isParameterChanged("Delay")) {
            delay = 0;
        }
        if (delay < 0 || delay > 65535) {
            throw new IllegalArgumentException(String.format("Delay %d is out of range. (0-65535)", setting.getDelay()));
        }

        int interval = setting.getInterval();
        if (!setting.isParameterChanged("Interval")) {
            interval = 0;
        }
        if (interval < 0 || interval > 65535) {
            throw new IllegalArgumentException(String.format("Interval %d is out of range. (0-65535)", setting.getInterval()));
        }

        // 16-bit values go low byte first, e.g. count 300 becomes 44, 1. Every check above runs
        // first, so a rejected setting adds nothing.
        commandBuffer.add(new byte[]{
                (byte) 27,
                (byte) 29,
                (byte) 115,
                (byte) 79,
                (byte) 0,
                bArea,
                (byte) bIndex,
                (byte) (count % 256),
                (byte) (count / 256),
                (byte) (delay % 256),
                (byte) (delay / 256),
                (byte) (interval % 256),
                (byte) (interval / 256),
        });
    }

    @Override
    public void appendSoundData(byte[] soundData, SoundSetting setting) {
        throw new UnsupportedOperationException("Unsupported function in this model.");
    }

    @Override
    public byte[] getCommands() {
        return ByteListUtils.concatenate(commandBuffer);
    }
}
