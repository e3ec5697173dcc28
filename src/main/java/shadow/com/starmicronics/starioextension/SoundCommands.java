/*
 * Builds a single chunk that sets a sound channel's frequency and duration and then its repeat
 * count, after clamping each value to what fits in one byte or its allowed range.
 * appendSoundEffect and appendSoundEffectAlt produce identical bytes.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SoundCommands {
	static void appendSoundEffect(List<byte[]> commands, ICommandBuilder.SoundChannel soundChannel, int repeat, int frequency, int duration) {
		Map<ICommandBuilder.SoundChannel, Byte> mapChannel = new HashMap<ICommandBuilder.SoundChannel, Byte>() {{
			put(ICommandBuilder.SoundChannel.No1, (byte) 0x31);
			put(ICommandBuilder.SoundChannel.No2, (byte) 0x32);
		}};

		// Repeat is clamped to 1 through 20. Frequency and duration are first divided by 20,
		// truncating toward zero, then clamped to 0 through 255, so 1000 becomes 50, 6000 becomes
		// 300 and then 255, and -30 becomes -1 and then 0.
		if (repeat < 1) {
			repeat = 1;
		}else if (repeat > 20) {
			repeat = 20;
		}

		frequency = (frequency / 20);
		if (frequency < 0) {
			frequency = 0;
		}else if (frequency > 255) {
			frequency = 255;
		}

		duration = (duration / 20);
		if (duration < 0) {
			duration = 0;
		}else if (duration > 255) {
			duration = 255;
		}

		// An unmapped or null channel makes get return null, and unboxing it throws
		// NullPointerException before the chunk is added.
		commands.add(new byte[] { 0x1b, 0x1d, 0x19, 0x11, mapChannel.get(soundChannel), (byte) frequency, (byte) duration, 0x1b, 0x1d, 0x19, 0x12, mapChannel.get(soundChannel), (byte) repeat, 0x00 });
	}

	static void appendSoundStubOne(List<byte[]> ignoredCommands, ICommandBuilder.SoundChannel ignoredSoundChannel, int ignoredRepeat, int ignoredFrequency, int ignoredDuration) {}

	static void appendSoundEffectAlt(List<byte[]> commands, ICommandBuilder.SoundChannel soundChannel, int repeat, int frequency, int duration) {
		Map<ICommandBuilder.SoundChannel, Byte> mapChannel = new HashMap<ICommandBuilder.SoundChannel, Byte>() {{
			put(ICommandBuilder.SoundChannel.No1, (byte) 0x31);
			put(ICommandBuilder.SoundChannel.No2, (byte) 0x32);
		}};

		if (repeat < 1) {
			repeat = 1;
		}else if (repeat > 20) {
			repeat = 20;
		}

		frequency = (frequency / 20);
		if (frequency < 0) {
			frequency = 0;
		}else if (frequency > 255) {
			frequency = 255;
		}

		duration = (duration / 20);
		if (duration < 0) {
			duration = 0;
		}else if (duration > 255) {
			duration = 255;
		}

		// Same layout and clamping as appendSoundEffect; the two share no code, so each must be
		// changed separately.
		commands.add(new byte[] { 0x1b, 0x1d, 0x19, 0x11, mapChannel.get(soundChannel), (byte) frequency, (byte) duration, 0x1b, 0x1d, 0x19, 0x12, mapChannel.get(soundChannel), (byte) repeat, 0x00 });
	}

	static void appendSoundStubTwo(List<byte[]> ignoredCommands, ICommandBuilder.SoundChannel ignoredSoundChannel, int ignoredRepeat, int ignoredFrequency, int ignoredDuration) {}
}
