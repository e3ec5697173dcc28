/*
 * Turns a byte string into one string of 1s and 0s for a printed barcode. Each input byte becomes
 * one or two symbol values, two weighted modulo-47 check values are appended, and symbol 47 is
 * placed at both ends. Every symbol then expands to a nine-character pattern. printBarcode passes
 * the joined pattern and a width value to setPattern. It passes the input bytes, wrapped in 0x80
 * markers, to setCharacters. Both methods come from BarcodeBase. If any byte cannot be mapped, the
 * call ends with neither method called.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BarcodeCommand extends BarcodeBase {
	/**
	 * Sentinel for a missing key in the symbol table. Every stored symbol value is zero or
	 * positive, so -1 cannot be mistaken for a real entry.
	 */
	private static final int NOT_FOUND = -1;

	BarcodeCommand(int position) {
		super(position);
	}

	/**
	 * Returns null for null input or for any byte without a table entry. The table covers keys 0
	 * through 127, so only bytes with the high bit set fail, since they are negative in Java.
	 * Empty input still yields [47, 0, 0, 47]: both sums are zero.
	 */
	private byte[] encodeSymbols(byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		// Each entry maps an input byte to a symbol value. A value of 100 or more stands for two
		// symbols, the hundreds part and then the remainder. So 4430 becomes 44 followed by 30,
		// while 48 maps to the single symbol 0.
		SparseIntArray symbolMap = new SparseIntArray() {{
			append(0, 4430);
			append(1, 4310);
			append(2, 4311);
			append(3, 4312);
			append(4, 4313);
			append(5, 4314);
			append(6, 4315);
			append(7, 4316);
			append(8, 4317);
			append(9, 4318);
			append(10, 4319);
			append(11, 4320);
			append(12, 4321);
			append(13, 4322);
			append(14, 4323);
			append(15, 4324);
			append(16, 4325);
			append(17, 4326);
			append(18, 4327);
			append(19, 4328);
			append(20, 4329);
			append(21, 4330);
			append(22, 4331);
			append(23, 4332);
			append(24, 4333);
			append(25, 4334);
			append(26, 4335);
			append(27, 4410);
			append(28, 4411);
			append(29, 4412);
			append(30, 4413);
			append(31, 4414);
			append(32, 38);
			append(33, 4510);
			append(34, 4511);
			append(35, 4512);
			append(36, 39);
			append(37, 42);
			append(38, 4515);
			append(39, 4516);
			append(40, 4517);
			append(41, 4518);
			append(42, 4519);
			append(43, 41);
			append(44, 4521);
			append(45, 36);
			append(46, 37);
			append(47, 40);

			append(48, 0);
			append(49, 1);
			append(50, 2);
			append(51, 3);
			append(52, 4);
			append(53, 5);
			append(54, 6);
			append(55, 7);
			append(56, 8);
			append(57, 9);
			append(58, 4535);
			append(59, 4415);
			append(60, 4416);
			append(61, 4417);
			append(62, 4418);
			append(63, 4419);
			append(64, 4431);
			append(65, 10);
			append(66, 11);
			append(67, 12);
			append(68, 13);
			append(69, 14);
			append(70, 15);
			append(71, 16);
			append(72, 17);
			append(73, 18);
			append(74, 19);
			append(75, 20);
			append(76, 21);
			append(77, 22);
			append(78, 23);
			append(79, 24);
			append(80, 25);
			append(81, 26);
			append(82, 27);
			append(83, 28);
			append(84, 29);
			append(85, 30);
			append(86, 31);
			append(87, 32);
			append(88, 33);
			append(89, 34);
			append(90, 35);
			append(91, 4420);
			append(92, 4421);
			append(93, 4422);
			append(94, 4423);
			append(95, 4424);
			append(96, 4432);
			append(97, 4610);
			append(98, 4611);
			append(99, 4612);
			append(100, 4613);
			append(101, 4614);
			append(102, 4615);
			append(103, 4616);
			append(104, 4617);
			append(105, 4618);
			append(106, 4619);
			append(107, 4620);
			append(108, 4621);
			append(109, 4622);
			append(110, 4623);
			append(111, 4624);
			append(112, 4625);
			append(113, 4626);
			append(114, 4627);
			append(115, 4628);
			append(116, 4629);
			append(117, 4630);
			append(118, 4631);
			append(119, 4632);
			append(120, 4633);
			append(121, 4634);
			append(122, 4635);
			append(123, 4425);
			append(124, 4426);
			append(125, 4427);
			append(126, 4428);
			append(127, 4429);
		}};

		List<Byte> byteList = new ArrayList<>();
		// Symbol 47 opens the sequence. Both checksum loops start at index 1, so this symbol never
		// counts toward either check value.
		byteList.add((byte) 47);

		for (byte b : bytes) {
			int symbol = symbolMap.get(b, NOT_FOUND);

			if (symbol == NOT_FOUND) {
				return null;
			}

			if (100 <= symbol) {
				byteList.add((byte) (symbol / 100));
			}

			byteList.add((byte) (symbol % 100));
		}

		{
			// First check value: symbols from index 1 onward are weighted by their position from
			// the right. The last symbol has weight 1, weights rise to 20 and then wrap back to 1,
			// and the sum is taken modulo 47. For input byte 65 the list is [47, 10], so the sum
			// is 10 times 1 and the check value is 10.
			int size = byteList.size();
			int sum = 0;

			for (int i = 1; i < size; i++) {
				sum += byteList.get(i) * (((size - i - 1) % 20) + 1);
			}

			byteList.add((byte) (sum % 47));
		}

		{
			// The second check value uses weights that wrap at 15. It runs after the first check
			// value is appended, so it includes that value. Continuing the example, [47, 10, 10]
			// gives 10 times 2 plus 10 times 1, which is 30. The final sequence is [47, 10, 10,
			// 30, 47].
			int size = byteList.size();
			int sum = 0;

			for (int i = 1; i < size; i++) {
				sum += byteList.get(i) * (((size - i - 1) % 15) + 1);
			}

			byteList.add((byte) (sum % 47));
		}

		// Closing symbol 47 is added after both checks, so neither sum includes it.
		byteList.add((byte) 47);

		byte[] newBytes = new byte[byteList.size()];

		for (int i = 0; i < byteList.size(); i++) {
			newBytes[i] = byteList.get(i);
		}

		return newBytes;
	}

	/**
	 * Returns the nine-character strings for all values joined together, or null if any value lies
	 * outside 0 to 47. Output from encodeSymbols always stays in that range: split parts, single
	 * values, check values taken modulo 47 and the bracketing 47 all fall within it.
	 */
	private static String encodePatterns(byte[] bytes) {
		SparseArray<String> patternMap = new SparseArray<String>() {{
			append(0, "100010100");
			append(1, "101001000");
			append(2, "101000100");
			append(3, "101000010");
			append(4, "100101000");
			append(5, "100100100");
			append(6, "100100010");
			append(7, "101010000");
			append(8, "100010010");
			append(9, "100001010");
			append(10, "110101000");
			append(11, "110100100");
			append(12, "110100010");
			append(13, "110010100");
			append(14, "110010010");
			append(15, "110001010");
			append(16, "101101000");
			append(17, "101100100");
			append(18, "101100010");
			append(19, "100110100");
			append(20, "100011010");
			append(21, "101011000");
			append(22, "101001100");
			append(23, "101000110");
			append(24, "100101100");
			append(25, "100010110");
			append(26, "110110100");
			append(27, "110110010");
			append(28, "110101100");
			append(29, "110100110");
			append(30, "110010110");
			append(31, "110011010");
			append(32, "101101100");
			append(33, "101100110");
			append(34, "100110110");
			append(35, "100111010");
			append(36, "100101110");
			append(37, "111010100");
			append(38, "111010010");
			append(39, "111001010");
			append(40, "101101110");
			append(41, "101110110");
			append(42, "110101110");
			append(43, "100100110");
			append(44, "111011010");
			append(45, "111010110");
			append(46, "100110010");
			append(47, "101011110");
		}};

		StringBuilder patterns = new StringBuilder();

		for (byte b : bytes) {
			String pattern = patternMap.get(b);
			if (pattern == null) {
				return null;
			} else {
				patterns
						.append(pattern);
			}
		}

		// A final single "1" follows the last pattern, so n symbols give 9n + 1 characters. The
		// five-symbol example above gives 46.
		return patterns
				.append("1")
				.toString();
	}

	/**
	 * If data is null or either encoding step fails, the method returns before setPattern or
	 * setCharacters is called, so no partial barcode is recorded.
	 */
	@Override
	public void printBarcode(byte[] data, ICommandBuilder.BarcodeWidth width) {
		//CharacterでBarcodeを作成する

		if (data == null) {
			return;
		}

		byte[] bytes = encodeSymbols(data);
		if (bytes == null) {
			return;
		}

		String patterns = encodePatterns(bytes);
		if (patterns == null) {
			return;
		}

		// The character array holds the original input bytes, not the encoded symbols, with 0x80
		// at both ends. Two input bytes give a length of 4, with the data at indexes 1 and 2.
		int[] barcodes = new int[2 + data.length];
		barcodes[0] = 0x80;

		for (int i = 0; i < data.length; i++) {
			barcodes[1 + i] = data[i];
		}
		barcodes[barcodes.length - 1] = 0x80;
		// The lookup yields 2 through 6 for Mode1 to Mode5 and 1 for each of Mode6 to Mode9. For a
		// width with no entry, including null, HashMap.get returns null.
		setPattern(patterns, new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
			put(ICommandBuilder.BarcodeWidth.Mode1, 2);
			put(ICommandBuilder.BarcodeWidth.Mode2, 3);
			put(ICommandBuilder.BarcodeWidth.Mode3, 4);
			put(ICommandBuilder.BarcodeWidth.Mode4, 5);
			put(ICommandBuilder.BarcodeWidth.Mode5, 6);
			put(ICommandBuilder.BarcodeWidth.Mode6, 1);
			put(ICommandBuilder.BarcodeWidth.Mode7, 1);
			put(ICommandBuilder.BarcodeWidth.Mode8, 1);
			put(ICommandBuilder.BarcodeWidth.Mode9, 1);
		}}.get(width));
		setCharacters(barcodes);
	}
}
