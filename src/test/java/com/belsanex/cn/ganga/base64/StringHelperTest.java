package com.belsanex.cn.ganga.base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class StringHelperTest {

	/**
	 * Passes only if parseInt throws NumberFormatException with exactly this message.
	 */
	private static void assertBad(String value, String message) {
		try {
			StringHelper.parseInt(value);
			throw new AssertionError(value + " parsed");
		} catch (NumberFormatException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void numbersTakeTheirPrefixes() {
		assertEquals(255, StringHelper.parseInt("#ff"));
		assertEquals(-31, StringHelper.parseInt("-0x1F"));
		assertEquals(5, StringHelper.parseInt("+0b101"));
		assertEquals(15, StringHelper.parseInt("0o17"));
		// A leading 0 alone stays decimal, so 010 is ten. Octal needs the 0o prefix.
		assertEquals(10, StringHelper.parseInt("010"));
		assertEquals(0x1234567890L, StringHelper.parseLong("0x1234567890"));
		assertBad("-", "empty dec body");
		assertBad("0x", "empty hex body");
		assertBad("0b12", "bad bin number '2'");
		assertBad("", "empty");
		// Entries are trimmed. The unparsable x takes the default 0, and 0x10 reads as 16.
		assertEquals("[1, 0, 16]", java.util.Arrays.toString(StringHelper.parseStringAsIntArray("1, x ,0x10", ",", true, 0)));
	}

	@Test
	public void appIdsRoundTrip() {
		// Prints the high and low 32 bits as 8 hex digits each. For example, 0x100000002 gives
		// 00000001 and 00000002.
		assertEquals("{00000001-00000002}", StringHelper.formatAppId(0x100000002L));
		assertEquals(Long.valueOf(0x100000002L), StringHelper.parseAppId(" {00000001-00000002} "));
		// Without braces the text is read as plain hex, so abc is 2748.
		assertEquals(Long.valueOf(0xabcL), StringHelper.parseAppId("abc"));
		assertNull(StringHelper.parseAppId("{1-2-3}"));
		assertNull(StringHelper.parseAppId("{1-zz}"));
	}

	@Test
	public void filesReadAsStrings() throws Exception {
		File file = File.createTempFile("text", ".txt");
		file.deleteOnExit();
		assertEquals("", StringHelper.readFileAsString(file, "UTF-8", 1024));
		FileOutputStream out = new FileOutputStream(file);
		out.write("美食".getBytes("UTF-8"));
		out.close();
		// A 2-byte buffer still reads all six UTF-8 bytes.
		assertEquals("美食", StringHelper.readFileAsString(file, "UTF-8", 2));
		// An unknown charset gives null rather than an exception.
		assertNull(StringHelper.readFileAsString(file, "no-such-charset", 2));
	}
}
