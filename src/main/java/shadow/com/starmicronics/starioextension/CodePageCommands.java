/*
 * Builds printer commands that select a code page. Each method looks up the given CodePageType in
 * its own table and appends one new byte array to the caller's list. The Gs variants append four
 * bytes: 0x1b 0x1d 0x74 and the table value. The Esc variants append three bytes: 0x1b 0x74 and
 * the table value. The Alt variants use different tables, and addNoOpCodePage appends nothing. All
 * five methods share one parameter list.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

/**
 * Has only static methods and keeps no state. A fresh lookup table is built on each call, and
 * nothing carries over between calls.
 */
class CodePageCommands {

	/**
	 * Appends exactly one four-byte array. The table value is unboxed from Byte while the array is
	 * built. So a type with no entry, including null, throws NullPointerException and leaves the
	 * list unchanged.
	 */
	static void addCodePageGs(List<byte[]> byteArrayList, ICommandBuilder.CodePageType codepageType) {
		byteArrayList.add(new byte[]{
				(byte) 0x1b,
				(byte) 0x1d,
				(byte) 0x74,
				new HashMap<ICommandBuilder.CodePageType, Byte>() {{
					put(ICommandBuilder.CodePageType.CP437, (byte) 0x01);
					put(ICommandBuilder.CodePageType.CP737, (byte) 0x0F);
					put(ICommandBuilder.CodePageType.CP772, (byte) 0x13);
					put(ICommandBuilder.CodePageType.CP774, (byte) 0x14);
					put(ICommandBuilder.CodePageType.CP851, (byte) 0x10);
					put(ICommandBuilder.CodePageType.CP852, (byte) 0x05);
					put(ICommandBuilder.CodePageType.CP855, (byte) 0x0B);
					put(ICommandBuilder.CodePageType.CP857, (byte) 0x0C);
					put(ICommandBuilder.CodePageType.CP858, (byte) 0x04);
					put(ICommandBuilder.CodePageType.CP860, (byte) 0x06);
					put(ICommandBuilder.CodePageType.CP861, (byte) 0x07);
					put(ICommandBuilder.CodePageType.CP862, (byte) 0x0D);
					put(ICommandBuilder.CodePageType.CP863, (byte) 0x08);
					put(ICommandBuilder.CodePageType.CP864, (byte) 0x0E);
					put(ICommandBuilder.CodePageType.CP865, (byte) 0x09);
					put(ICommandBuilder.CodePageType.CP866, (byte) 0x0A);
					put(ICommandBuilder.CodePageType.CP869, (byte) 0x11);
					put(ICommandBuilder.CodePageType.CP874, (byte) 0x15);
					put(ICommandBuilder.CodePageType.CP928, (byte) 0x12);
					put(ICommandBuilder.CodePageType.CP932, (byte) 0x02);
					// CP998 is the only type that yields 0x00 in this table. In addCodePageGsAlt,
					// Blank also yields 0x00.
					put(ICommandBuilder.CodePageType.CP998, (byte) 0x00);
					// Every value in this table is distinct except 0x20, which CP999 and CP1252
					// share. Those two types therefore produce identical commands.
					put(ICommandBuilder.CodePageType.CP999, (byte) 0x20);
					put(ICommandBuilder.CodePageType.CP1001, (byte) 0x48);
					put(ICommandBuilder.CodePageType.CP1250, (byte) 0x21);
					put(ICommandBuilder.CodePageType.CP1251, (byte) 0x22);
					put(ICommandBuilder.CodePageType.CP1252, (byte) 0x20);
					put(ICommandBuilder.CodePageType.CP2001, (byte) 0x49);
					put(ICommandBuilder.CodePageType.CP3001, (byte) 0x4A);
					put(ICommandBuilder.CodePageType.CP3002, (byte) 0x4B);
					put(ICommandBuilder.CodePageType.CP3011, (byte) 0x4C);
					put(ICommandBuilder.CodePageType.CP3012, (byte) 0x4D);
					put(ICommandBuilder.CodePageType.CP3021, (byte) 0x4E);
					put(ICommandBuilder.CodePageType.CP3041, (byte) 0x4F);
					put(ICommandBuilder.CodePageType.CP3840, (byte) 0x40);
					put(ICommandBuilder.CodePageType.CP3841, (byte) 0x41);
					put(ICommandBuilder.CodePageType.CP3843, (byte) 0x42);
					put(ICommandBuilder.CodePageType.CP3844, (byte) 0x43);
					put(ICommandBuilder.CodePageType.CP3845, (byte) 0x44);
					put(ICommandBuilder.CodePageType.CP3846, (byte) 0x45);
					put(ICommandBuilder.CodePageType.CP3847, (byte) 0x46);
					put(ICommandBuilder.CodePageType.CP3848, (byte) 0x47);
					// UTF8 yields 0x80 in both Gs tables but 0x00 in both Esc tables.
					put(ICommandBuilder.CodePageType.UTF8, (byte) 0x80);
					// Blank gives 0xFF, which is stored as -1 in the signed byte. This is the only
					// entry where this table differs from the one in addCodePageGsAlt.
					put(ICommandBuilder.CodePageType.Blank, (byte) 0xFF);
				}}.get(codepageType)
		});
	}

	/**
	 * Leaves the list untouched for every type, including null. The other four methods throw on a
	 * type that has no entry.
	 */
	static void addNoOpCodePage(List<byte[]> byteArrayList, ICommandBuilder.CodePageType codepageType) {
		// Nothing to be done
	}

	/**
	 * Appends one three-byte array. As in addCodePageGs, a type missing from the table, including
	 * null, throws NullPointerException before the list changes.
	 */
	static void addCodePageEsc(List<byte[]> byteArrayList, ICommandBuilder.CodePageType codepageType) {
		byteArrayList.add(new byte[]{
				(byte) 0x1b,
				(byte) 0x74,
				new HashMap<ICommandBuilder.CodePageType, Byte>() {{
					// Apart from Blank, only nine types get a nonzero value here: CP852, CP858,
					// CP860, CP863, CP865, CP866, CP932, CP999 and CP1252. Every other type, UTF8
					// included, emits the same 0x00 command as CP437.
					put(ICommandBuilder.CodePageType.CP437, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP737, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP772, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP774, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP851, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP852, (byte) 0x12);
					put(ICommandBuilder.CodePageType.CP855, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP857, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP858, (byte) 0x13);
					put(ICommandBuilder.CodePageType.CP860, (byte) 0x03);
					put(ICommandBuilder.CodePageType.CP861, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP862, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP863, (byte) 0x04);
					put(ICommandBuilder.CodePageType.CP864, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP865, (byte) 0x05);
					put(ICommandBuilder.CodePageType.CP866, (byte) 0x11);
					put(ICommandBuilder.CodePageType.CP869, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP874, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP928, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP932, (byte) 0x01);
					put(ICommandBuilder.CodePageType.CP998, (byte) 0x00);
					// CP999 and CP1252 both give 0x10, so they emit the same command.
					put(ICommandBuilder.CodePageType.CP999, (byte) 0x10);
					put(ICommandBuilder.CodePageType.CP1001, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP1250, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP1251, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP1252, (byte) 0x10);
					put(ICommandBuilder.CodePageType.CP2001, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3001, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3002, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3011, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3012, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3021, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3041, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3840, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3841, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3843, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3844, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3845, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3846, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3847, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3848, (byte) 0x00);
					put(ICommandBuilder.CodePageType.UTF8, (byte) 0x00);
					// Blank gives 0xFF here, matching addCodePageGs. addCodePageEscAlt gives 0x00
					// instead.
					put(ICommandBuilder.CodePageType.Blank, (byte) 0xFF);
				}}.get(codepageType)
		});
	}

	/**
	 * Uses the same three-byte form as addCodePageEsc but a different table. CP860, CP863, CP865
	 * and CP932 keep their values from that table. CP852, CP858, CP866, CP999 and CP1252 get
	 * different values. CP737, CP772, CP774, CP855, CP857, CP861, CP862, CP864 and CP874 gain
	 * nonzero values. A missing or null type throws NullPointerException before anything is
	 * appended.
	 */
	static void addCodePageEscAlt(List<byte[]> byteArrayList, ICommandBuilder.CodePageType codepageType) {
		byteArrayList.add(new byte[]{
				(byte) 0x1b,
				(byte) 0x74,
				new HashMap<ICommandBuilder.CodePageType, Byte>() {{
					put(ICommandBuilder.CodePageType.CP437, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP737, (byte) 0x0D);
					put(ICommandBuilder.CodePageType.CP772, (byte) 0x0E);
					put(ICommandBuilder.CodePageType.CP774, (byte) 0x0F);
					put(ICommandBuilder.CodePageType.CP851, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP852, (byte) 0x06);
					put(ICommandBuilder.CodePageType.CP855, (byte) 0x09);
					put(ICommandBuilder.CodePageType.CP857, (byte) 0x0A);
					put(ICommandBuilder.CodePageType.CP858, (byte) 0x02);
					put(ICommandBuilder.CodePageType.CP860, (byte) 0x03);
					put(ICommandBuilder.CodePageType.CP861, (byte) 0x07);
					put(ICommandBuilder.CodePageType.CP862, (byte) 0x0B);
					put(ICommandBuilder.CodePageType.CP863, (byte) 0x04);
					put(ICommandBuilder.CodePageType.CP864, (byte) 0x0C);
					put(ICommandBuilder.CodePageType.CP865, (byte) 0x05);
					put(ICommandBuilder.CodePageType.CP866, (byte) 0x08);
					put(ICommandBuilder.CodePageType.CP869, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP874, (byte) 0x10);
					put(ICommandBuilder.CodePageType.CP928, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP932, (byte) 0x01);
					put(ICommandBuilder.CodePageType.CP998, (byte) 0x00);
					// CP999 and CP1252 share 0x11 here, so they emit identical commands.
					put(ICommandBuilder.CodePageType.CP999, (byte) 0x11);
					put(ICommandBuilder.CodePageType.CP1001, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP1250, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP1251, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP1252, (byte) 0x11);
					put(ICommandBuilder.CodePageType.CP2001, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3001, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3002, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3011, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3012, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3021, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3041, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3840, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3841, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3843, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3844, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3845, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3846, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3847, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP3848, (byte) 0x00);
					put(ICommandBuilder.CodePageType.UTF8, (byte) 0x00);
					// Blank yields 0x00 here, so it emits the same command as CP437 and every
					// other zero entry, not the 0xFF that addCodePageEsc sends.
					put(ICommandBuilder.CodePageType.Blank, (byte) 0x00);
				}}.get(codepageType)
		});
	}

	/**
	 * Uses the same four-byte form and table as addCodePageGs, except for Blank. A type with no
	 * entry, including null, throws NullPointerException before anything is appended.
	 */
	static void addCodePageGsAlt(List<byte[]> byteArrayList, ICommandBuilder.CodePageType codepageType) {
		byteArrayList.add(new byte[]{
				(byte) 0x1b,
				(byte) 0x1d,
				(byte) 0x74,
				new HashMap<ICommandBuilder.CodePageType, Byte>() {{
					put(ICommandBuilder.CodePageType.CP437, (byte) 0x01);
					put(ICommandBuilder.CodePageType.CP737, (byte) 0x0F);
					put(ICommandBuilder.CodePageType.CP772, (byte) 0x13);
					put(ICommandBuilder.CodePageType.CP774, (byte) 0x14);
					put(ICommandBuilder.CodePageType.CP851, (byte) 0x10);
					put(ICommandBuilder.CodePageType.CP852, (byte) 0x05);
					put(ICommandBuilder.CodePageType.CP855, (byte) 0x0B);
					put(ICommandBuilder.CodePageType.CP857, (byte) 0x0C);
					put(ICommandBuilder.CodePageType.CP858, (byte) 0x04);
					put(ICommandBuilder.CodePageType.CP860, (byte) 0x06);
					put(ICommandBuilder.CodePageType.CP861, (byte) 0x07);
					put(ICommandBuilder.CodePageType.CP862, (byte) 0x0D);
					put(ICommandBuilder.CodePageType.CP863, (byte) 0x08);
					put(ICommandBuilder.CodePageType.CP864, (byte) 0x0E);
					put(ICommandBuilder.CodePageType.CP865, (byte) 0x09);
					put(ICommandBuilder.CodePageType.CP866, (byte) 0x0A);
					put(ICommandBuilder.CodePageType.CP869, (byte) 0x11);
					put(ICommandBuilder.CodePageType.CP874, (byte) 0x15);
					put(ICommandBuilder.CodePageType.CP928, (byte) 0x12);
					put(ICommandBuilder.CodePageType.CP932, (byte) 0x02);
					put(ICommandBuilder.CodePageType.CP998, (byte) 0x00);
					put(ICommandBuilder.CodePageType.CP999, (byte) 0x20);
					put(ICommandBuilder.CodePageType.CP1001, (byte) 0x48);
					put(ICommandBuilder.CodePageType.CP1250, (byte) 0x21);
					put(ICommandBuilder.CodePageType.CP1251, (byte) 0x22);
					put(ICommandBuilder.CodePageType.CP1252, (byte) 0x20);
					put(ICommandBuilder.CodePageType.CP2001, (byte) 0x49);
					put(ICommandBuilder.CodePageType.CP3001, (byte) 0x4A);
					put(ICommandBuilder.CodePageType.CP3002, (byte) 0x4B);
					put(ICommandBuilder.CodePageType.CP3011, (byte) 0x4C);
					put(ICommandBuilder.CodePageType.CP3012, (byte) 0x4D);
					put(ICommandBuilder.CodePageType.CP3021, (byte) 0x4E);
					put(ICommandBuilder.CodePageType.CP3041, (byte) 0x4F);
					put(ICommandBuilder.CodePageType.CP3840, (byte) 0x40);
					put(ICommandBuilder.CodePageType.CP3841, (byte) 0x41);
					put(ICommandBuilder.CodePageType.CP3843, (byte) 0x42);
					put(ICommandBuilder.CodePageType.CP3844, (byte) 0x43);
					put(ICommandBuilder.CodePageType.CP3845, (byte) 0x44);
					put(ICommandBuilder.CodePageType.CP3846, (byte) 0x45);
					put(ICommandBuilder.CodePageType.CP3847, (byte) 0x46);
					put(ICommandBuilder.CodePageType.CP3848, (byte) 0x47);
					put(ICommandBuilder.CodePageType.UTF8, (byte) 0x80);
					// Blank yields 0x00 here, the same value as CP998, so the two types produce
					// identical commands. addCodePageGs sends 0xFF for Blank.
					put(ICommandBuilder.CodePageType.Blank, (byte) 0x00);
				}}.get(codepageType)
		});
	}

}
