/*
 * Builds single peripheral commands: buzzer, peripheral select and drive pulse. Each is appended
 * as one byte array with the channel mapped to a fixed byte.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PeripheralCommands {
	static void addPeripheralBuzzer(List<byte[]> commandList, ICommandBuilder.PeripheralChannel channel, int duration) {
		Map<ICommandBuilder.PeripheralChannel, Byte> nChannelEmulation = new HashMap<ICommandBuilder.PeripheralChannel, Byte>() {{
			put(ICommandBuilder.PeripheralChannel.No1, (byte) 0x07);
			put(ICommandBuilder.PeripheralChannel.No2, (byte) 0x1a);
		}};

		// duration is divided by 10 and kept within 1 to 127: 500 gives 50, 5 gives 1, 2000 gives
		// 127.
		int power = duration / 10;
		if (power < 1) {
			power = 1;
		}
		if (power > 127) {
			power = 127;
		}

		// The count is written twice, then the channel byte: 0x07 for No1 and 0x1a for No2.
		byte[] command = {
			0x1b, 0x07, (byte) power, (byte) power, nChannelEmulation.get(channel)
		};
		commandList.add(command);
	}

	static void addPeripheralSelect(List<byte[]> commandList, ICommandBuilder.PeripheralChannel channel, int duration) {
		// duration does not affect this command; the channel becomes ASCII '1' or '2'.
		byte[] command = {
			0x1b, 0x2a, 0x72, 0x44, new HashMap<ICommandBuilder.PeripheralChannel, Byte>() {{
				put(ICommandBuilder.PeripheralChannel.No1, (byte) 0x31);
				put(ICommandBuilder.PeripheralChannel.No2, (byte) 0x32);
			}}.get(channel), 0x00
		};
		commandList.add(command);
	}

	static void addPeripheralPulse(List<byte[]> commandList, ICommandBuilder.PeripheralChannel channel, int duration) {
		Map<ICommandBuilder.PeripheralChannel, Byte> nChannelEmulation = new HashMap<ICommandBuilder.PeripheralChannel, Byte>() {{
			put(ICommandBuilder.PeripheralChannel.No1, (byte) 0x30);
			put(ICommandBuilder.PeripheralChannel.No2, (byte) 0x31);
		}};

		// duration is halved and kept within 1 to 255, and both timing bytes get that value: 200
		// gives 100, 1 gives 1.
		int tt = duration / 2;
		if (tt < 1) {
			tt = 1;
		}
		if (tt > 255) {
			tt = 255;
		}

		byte[] command = {
			0x1b, 0x70, nChannelEmulation.get(channel), (byte) tt, (byte) tt
		};
		commandList.add(command);
	}

	static void addPeripheralReserved(List<byte[]> commandList, ICommandBuilder.PeripheralChannel channel, int duration) {
	}
}
