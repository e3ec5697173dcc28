/*
 * Appends positioning commands whose 16-bit argument is split low byte first, so 300 becomes 44
 * then 1.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class PositionCommands {
	static void addHorizontalUnit(List<byte[]> commandList, int horizontalUnit) {
		byte[] command = {
				0x1b, 0x1d, 0x50, 0x34,
				(byte) (horizontalUnit % 256),
				(byte) (horizontalUnit / 256),
		};
		commandList.add(command);
	}

	static void addPositionReserved(List<byte[]> commandList, int position) {
	}

	static void addAbsolutePosition(List<byte[]> commandList, int position) {
		byte[] command = {
				0x1d, 0x24,
				(byte) (position % 256),
				(byte) (position / 256),
		};
		commandList.add(command);
	}

	static void addPositionSpare(List<byte[]> commandList, int position) {
	}
}
