/*
 * Static helpers for text: integer parsing with sign and radix prefixes, splitting and joining,
 * UTF-8 conversion, whole-file reading, and parsers for host:port, dotted IPv4, date-time strings
 * and brace-wrapped hex ids. parseInt and parseLong read the sign and prefix, then hand the digits
 * to per-radix helpers that start at an offset. The array parsers combine splitAndTrim with those
 * two, and the join methods wrap appendStrings. parseAppId reverses formatAppId through
 * parseHexLong. The only state is the separator table and the shared UTF-8 charset.
 */
package com.belsanex.cn.ganga.base64;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

public class StringHelper
{
	/**
	 * One row per date-time field, in the order year, month, day, hour, minute, second,
	 * millisecond, listing the characters that may end that field. parseYYYYMMDDHHmmSSAsCalendar
	 * indexes it by field number, and the empty last row makes the millisecond field run to the
	 * end of the string.
	 */
	public static final char FIELD_SEPERACTOR_DEFS[][] =
	{
	{ '/', '-' },
	{ '/', '-' },
	{ ' ', '\t' },
	{ ':', '-' },
	{ ':', '-' },
	{ '.' },
	{} };

	public static boolean isEmpty(String value)
	{
		return value == null || value.isEmpty();
	}

	public static boolean isEmptyContent(String value)
	{

		// Whitespace-only strings count as empty here, unlike isEmpty, because trim drops every
		// char up to the space code.
		return value == null || value.trim().isEmpty();

	}

	/**
	 * Reads hex digits of either case from offset to the end, shifting four bits per digit, so
	 * "ff" gives 255. There is no sign or prefix handling, and more than eight digits push the
	 * earliest ones out of the int. Throws NumberFormatException when offset equals the length or
	 * on any non-hex char.
	 */
	public static int parseHexInt(String value, int offset)
	{
		int number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				number <<= 4;
				if (c >= 0x30 && c <= 0x39)
				{
					c -= 0x30;
					number |= c;
				}
				else if (c >= 0x61 && c <= 0x66)
				{
					c -= 0x61;
					c += 10;
					number |= c;
				}
				else if (c >= 0x41 && c <= 0x46)
				{
					c -= 0x41;
					c += 10;
					number |= c;
				}
				else
				{
					throw new NumberFormatException("bad hex number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty hex body");
		}
		return number;
	}

	/**
	 * Maps one character code to 0 to 15 by the same rules as parseHexInt; its error message shows
	 * the numeric code rather than the character.
	 */
	public static int hexToInt(int c)
	{
		if (c >= 0x30 && c <= 0x39)
		{
			return c - 0x30;
		}
		else if (c >= 0x61 && c <= 0x66)
		{
			return c - 0x61 + 10;
		}
		else if (c >= 0x41 && c <= 0x46)
		{
			return c - 0x41 + 10;
		}
		else
		{
			throw new NumberFormatException("bad hex number '" + c + "'");
		}
	}

	/**
	 * Builds the value as number * 10 + digit from offset onward, with no sign handling; results
	 * past the int range wrap around.
	 */
	public static int parseDecInt(String value, int offset)
	{
		int number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				number *= 10;
				if (c >= 0x30 && c <= 0x39)
				{
					c -= 0x30;
					number += c;
				}
				else
				{
					throw new NumberFormatException("bad hex number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty dec body");
		}
		return number;
	}

	/**
	 * Same scheme with three bits per digit and only 0 to 7 accepted, so "17" gives 15.
	 */
	public static int parseOctInt(String value, int offset)
	{
		int number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				number <<= 3;
				if (c >= 0x30 && c <= 0x37)
				{
					c -= 0x30;
					number += c;
				}
				else
				{
					throw new NumberFormatException("bad oct number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty oct body");
		}
		return number;
	}

	/**
	 * One bit per digit, so "101" gives 5; any char other than 0 or 1 throws.
	 */
	public static int parseBinInt(String value, int offset)
	{
		int number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				number <<= 1;
				if (c >= 0x30 && c <= 0x31)
				{
					c -= 0x30;
					number |= c;
				}
				else
				{
					throw new NumberFormatException("bad bin number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty bin body");
		}
		return number;
	}

	/**
	 * Accepts an optional sign, then a radix marker: '#' or 0x for hex, 0b for binary, 0o for
	 * octal; anything else is decimal. A sign alone, or a marker with no digits after it, reaches
	 * a helper with offset equal to the length and throws that helper's empty-body error. The sign
	 * is applied by multiplying the parsed magnitude.
	 */
	public static int parseInt(String value)
	{
		if (value == null)
		{
			throw new NumberFormatException("null");
		}
		int length = value.length();
		if (length == 0)
		{
			throw new NumberFormatException("empty");
		}
		int offset = 0;
		int sign = 1;
		char c = value.charAt(offset);
		if (c == '-')
		{
			sign = -1;
			offset++;
		}
		else if (c == '+')
		{
			offset++;
		}
		int number = 0;
		// '#' form, for example "-#1F" gives -31.
		if (offset < length && value.charAt(offset) == '#')
		{// parse hex
			offset++;
			number = parseHexInt(value, offset) * sign;
		}
		else if (offset + 1 < length && value.charAt(offset) == '0')
		{
			// parse prefixed or leading-zero number
			c = value.charAt(offset + 1);
			// A zero followed by anything but a radix letter is taken as decimal with the zero
			// skipped, so "012" gives 12, not octal 10.
			switch (c)
			{
			case 'X':
			case 'x':
				offset += 2;
				number = parseHexInt(value, offset) * sign;
				break;
			case 'B':
			case 'b':
				offset += 2;
				number = parseBinInt(value, offset) * sign;
				break;
			case 'O':
			case 'o':
				offset += 2;
				number = parseOctInt(value, offset) * sign;
				break;
			default:
				// Skips only the zero; the char after it is checked by parseDecInt like any other
				// digit.
				offset++;
				number = parseDecInt(value, offset) * sign;
				break;
			}
		}
		else
		{
			// Plain decimal, also taken by a lone "0", since the zero-prefix branch needs a second
			// character.
			number = parseDecInt(value, offset) * sign;
		}
		return number;
	}

	/**
	 * Long counterpart of parseHexInt: sixteen digits fit, and "ffffffffffffffff" gives -1 because
	 * the top bit becomes the sign. parseAppId calls it directly with offset 0, so no sign or
	 * prefix is allowed there.
	 */
	public static long parseHexLong(String value, int offset)
	{
		long number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				long longNum = number;
				longNum <<= 4;
				if (c >= 0x30 && c <= 0x39)
				{
					c -= 0x30;
					number = longNum | c;
				}
				else if (c >= 0x61 && c <= 0x66)
				{
					c -= 0x61;
					c += 10;
					number = longNum | c;
				}
				else if (c >= 0x41 && c <= 0x46)
				{
					c -= 0x41;
					c += 10;
					number = longNum | c;
				}
				else
				{
					throw new NumberFormatException("bad hex number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty hex body");
		}
		return number;
	}

	/**
	 * Decimal in 64 bits; results past the long range wrap around.
	 */
	public static long parseDecLong(String value, int offset)
	{
		long number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				long longNum = number;
				longNum *= 10L;
				if (c >= 0x30 && c <= 0x39)
				{
					c -= 0x30;
					number = longNum + c;
				}
				else
				{
					throw new NumberFormatException("bad hex number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty dec body");
		}
		return number;
	}

	public static long parseOctLong(String value, int offset)
	{
		long number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				long longNumber = number;
				longNumber <<= 3;
				if (c >= 0x30 && c <= 0x37)
				{
					c -= 0x30;
					number = longNumber | c;
				}
				else
				{
					throw new NumberFormatException("bad oct number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty oct body");
		}
		return number;
	}

	public static long parseBinLong(String value, int offset)
	{
		long number;
		int length = value.length();
		if (length != offset)
		{
			number = 0;
			for (int i = offset; i < length; i++)
			{
				int c = value.charAt(i);
				long longNumber = number;
				longNumber <<= 1;
				if (c >= 0x30 && c <= 0x31)
				{
					c -= 0x30;
					number = longNumber | c;
				}
				else
				{
					throw new NumberFormatException("bad bin number '" + (char) c + "'");
				}
			}
		}
		else
		{
			throw new NumberFormatException("empty bin body");
		}
		return number;
	}

	/**
	 * Same sign and radix dispatch as parseInt, but through the long helpers, so "-0x10" gives -16
	 * and "0b11" gives 3.
	 */
	public static long parseLong(String value)
	{

		if (value == null)
		{
			throw new NumberFormatException("null");
		}
		int length = value.length();
		if (length == 0)
		{
			throw new NumberFormatException("empty");
		}
		int offset = 0;
		int sign = 1;
		char c = value.charAt(offset);
		if (c == '-')
		{
			sign = -1;
			offset++;
		}
		else if (c == '+')
		{
			offset++;
		}
		long number = 0;

		if (offset < length && value.charAt(offset) == '#')
		{// parse hex
			offset++;
			number = parseHexLong(value, offset) * sign;
		}
		else if (offset + 1 < length && value.charAt(offset) == '0')
		{
			// parse prefixed or leading-zero number
			c = value.charAt(offset + 1);
			switch (c)
			{
			case 'X':
			case 'x':
				offset += 2;
				number = parseHexLong(value, offset) * sign;
				break;
			case 'B':
			case 'b':
				offset += 2;
				number = parseBinLong(value, offset) * sign;
				break;
			case 'O':
			case 'o':
				offset += 2;
				number = parseOctLong(value, offset) * sign;
				break;
			default:
				offset++;
				number = parseDecLong(value, offset) * sign;
				break;
			}
		}
		else
		{
			number = parseDecLong(value, offset) * sign;
		}
		return number;
	}

	/**
	 * Decodes the whole file with the named charset into a buffer. Any failure, such as a missing
	 * file or an unknown charset name, is swallowed and the method returns null, so callers must
	 * treat null as a read error rather than as empty content.
	 */
	public static String readFileAsString(File file,
	        String charset,
	        int buffSize)
	{
		String content = null;
		InputStream inputStream = null;
		Reader reader = null;
		try
		{
			// Caps the buffer at the file size, but at 1 at least, so an empty file reads as "".
			inputStream = new BufferedInputStream(new FileInputStream(file),
			        (int) Math.max(1, Math.min(file.length(), buffSize)));
			reader = new InputStreamReader(inputStream, charset);
			int value = -1;
			StringBuffer sb = new StringBuffer();
			// read returns one UTF-16 unit per call, or -1 at the end of the input.
			while ((value = reader.read()) != -1)
			{
				sb.append((char) value);
			}
			content = sb.toString();
		}
		catch (Exception e)
		{

		}
		finally
		{
			// Both objects are closed in finally so the file handle is released even when decoding
			// fails midway; close failures are ignored.
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (Exception e)
				{
				}
			}
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return content;
	}

	/**
	 * Linear search. The reference test lets a null value match a null element; otherwise a null
	 * element never matches. A null array gives false.
	 */
	public static boolean containes(String[] values, String value)
	{
		if (values != null)
		{
			for (String item : values)
			{
				if (item == value || item != null && item.equals(value))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same search with equalsIgnoreCase, so "abc" matches "ABC".
	 */
	public static boolean containesIgnoreCase(String[] values, String value)
	{
		if (values != null)
		{
			for (String item : values)
			{
				if (item == value || item != null && item.equalsIgnoreCase(value))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * delim is a regular expression passed to String.split, so a dot must be escaped. The whole
	 * string is trimmed first and each piece afterwards, so " 1, 2 ,3 " with "," gives "1", "2",
	 * "3". Trailing empty pieces are dropped by split, but an empty input yields one empty piece.
	 * Null input gives null.
	 */
	public static String[] splitAndTrim(String str, String delim)
	{
		String[] strs = null;
		if (str != null)
		{
			str = str.trim();
			strs = str.split(delim);
			for (int i = 0; i < strs.length; i++)
			{
				if (strs[i] != null)
				{
					strs[i] = strs[i].trim();
				}
			}
		}
		return strs;
	}

	/**
	 * Each piece goes through parseInt, so # and 0x prefixes work. With isIgnoreParseError set, a
	 * bad piece takes defaultValue, so "1,x,#ff" with default -1 gives 1, -1, 255; otherwise the
	 * first NumberFormatException propagates. An empty input has one empty piece, which parseInt
	 * rejects.
	 */
	public static int[] parseStringAsIntArray(String str,
	        String delim,
	        boolean isIgnoreParseError,
	        int defaultValue)
	{
		String[] strs = splitAndTrim(str, delim);
		int[] values = null;
		if (strs != null)
		{
			values = new int[strs.length];
			for (int i = 0; i < strs.length; i++)
			{
				try
				{
					values[i] = parseInt(strs[i]);
				}
				catch (RuntimeException ex)
				{
					if (!isIgnoreParseError)
					{
						throw ex;
					}
					else
					{
						values[i] = defaultValue;
					}
				}
			}
		}
		return values;
	}

	public static int[] parseStringAsIntArray(String str, String delim)
	{
		// Strict form: the first bad piece throws and no array is returned.
		return parseStringAsIntArray(str, delim, false, 0);
	}

	public static Integer[] parseStringAsIntObjectArray(String str,
	        String delim,
	        boolean isIgnoreParseError,
	        int defaultValue)
	{
		String[] strs = splitAndTrim(str, delim);
		Integer[] values = null;
		if (strs != null)
		{
			values = new Integer[strs.length];
			for (int i = 0; i < strs.length; i++)
			{
				try
				{
					// Boxed version of the same loop; every slot receives either a parsed value or
					// the default.
					values[i] = Integer.valueOf(parseInt(strs[i]));
				}
				catch (RuntimeException ex)
				{
					if (!isIgnoreParseError)
					{
						throw ex;
					}
					else
					{
						values[i] = Integer.valueOf(defaultValue);
					}
				}
			}
		}
		return values;
	}

	public static Integer[] parseStringAsIntObjectArray(String str,
	        String delim)
	{
		return parseStringAsIntObjectArray(str, delim, false, 0);
	}

	public static long[] parseStringAsLongArray(String str,
	        String delim,
	        boolean isIgnoreParseError,
	        long defaultValue)
	{
		String[] strs = splitAndTrim(str, delim);
		long[] values = null;
		if (strs != null)
		{
			values = new long[strs.length];
			for (int i = 0; i < strs.length; i++)
			{
				try
				{
					// 64-bit version through parseLong, with the same error policy.
					values[i] = parseLong(strs[i]);
				}
				catch (RuntimeException ex)
				{
					if (!isIgnoreParseError)
					{
						throw ex;
					}
					else
					{
						values[i] = defaultValue;
					}
				}
			}
		}
		return values;
	}

	public static long[] parseStringAsLongArray(String str, String delim)
	{
		return parseStringAsLongArray(str, delim, false, 0L);
	}

	public static Long[] parseStringAsLongObjectArray(String str,
	        String delim,
	        boolean isIgnoreParseError,
	        long defaultValue)
	{
		String[] strs = splitAndTrim(str, delim);
		Long[] values = null;
		if (strs != null)
		{
			values = new Long[strs.length];
			for (int i = 0; i < strs.length; i++)
			{
				try
				{
					values[i] = Long.valueOf(parseLong(strs[i]));
				}
				catch (RuntimeException ex)
				{
					if (!isIgnoreParseError)
					{
						throw ex;
					}
					else
					{
						values[i] = defaultValue;
					}
				}
			}
		}
		return values;
	}

	public static Long[] parseStringAsLongObjectArray(String str, String delim)
	{
		return parseStringAsLongObjectArray(str, delim, false, 0L);
	}

	/**
	 * Repeats tem count times; a count of zero or less gives "", and a null tem appends "null"
	 * each time.
	 */
	public static String generateString(final String tem, int count)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			buf.append(tem);
		}
		return buf.toString();
	}

	/**
	 * Puts the separator only between copies, so ("?", ",", 3) gives "?,?,?".
	 */
	public static String generateString(final String tem,
	        final String seperator,
	        int count)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			buf.append(tem);
			if (i < count - 1)
			{
				buf.append(seperator);
			}
		}
		return buf.toString();
	}

	/**
	 * Appends the elements in order with the separator between them; isLastSeperator also adds one
	 * after the last, so {"a","b"} with "," gives "a,b,". A null or empty array appends nothing.
	 */
	public static void appendStrings(StringBuffer buf,
	        String[] strs,
	        String seperator,
	        boolean isLastSeperator)
	{

		if (strs != null && strs.length != 0)
		{
			for (int i = 0; i < strs.length; i++)
			{
				buf.append(strs[i]);
				if (i < strs.length - 1 || isLastSeperator)
				{
					buf.append(seperator);
				}
			}
		}
	}

	public static void appendStrings(StringBuffer buf,
	        String[] strs,
	        String seperator)
	{
		appendStrings(buf, strs, seperator, false);
	}

	public static String combineString(String[] strs,
	        String seperator,
	        boolean isLastSeperator)
	{
		// A null or empty array gives "" rather than null.
		String result = "";
		if (strs != null && strs.length != 0)
		{
			StringBuffer buf = new StringBuffer();
			appendStrings(buf, strs, seperator, isLastSeperator);
			result = buf.toString();
		}
		return result;
	}

	public static String combineString(String[] strs, String seperator)
	{
		return combineString(strs, seperator, false);
	}

	public static void appendStrings(StringBuffer buf,
	        List<String> strs,
	        String seperator,
	        boolean isLastSeperator)
	{
		if (strs != null && strs.size() != 0)
		{
			// The for-each loop has no index, so i counts positions to detect the last element.
			int i = 0;
			for (String item : strs)
			{
				buf.append(item);
				if (i < strs.size() - 1 || isLastSeperator)
				{
					buf.append(seperator);
				}
				i++;
			}
		}
	}

	public static void appendStrings(StringBuffer buf,
	        List<String> strs,
	        String seperator)
	{
		appendStrings(buf, strs, seperator, false);
	}

	public static String combineString(List<String> strs,
	        String seperator,
	        boolean isLastSeperator)
	{
		String result = "";
		if (strs != null && strs.size() != 0)
		{
			StringBuffer buf = new StringBuffer();
			appendStrings(buf, strs, seperator, isLastSeperator);
			result = buf.toString();
		}
		return result;
	}

	public static String combineString(List<String> strs, String seperator)
	{
		return combineString(strs, seperator, false);
	}

	/**
	 * Charset used by the UTF-8 conversion helpers below.
	 */
	public static Charset charsetUTF8 = Charset.forName("UTF-8");

	public static String newStringUTF8(byte[] buf)
	{
		// Null input gives null instead of throwing.
		String result = null;
		if (buf != null)
		{
			result = new String(buf, charsetUTF8);
		}
		return result;
	}

	public static String newStringUTF8(byte[] buf, int offset, int length)
	{
		String result = null;
		if (buf != null)
		{
			result = new String(buf, offset, length, charsetUTF8);
		}
		return result;
	}

	/**
	 * offset and length count UTF-16 chars of the string, not bytes; the substring is encoded, so
	 * the byte array can be longer than length. Out-of-range values throw
	 * StringIndexOutOfBoundsException, and null data gives null.
	 */
	public static byte[] getBytesUTF8(String data, int offset, int length)
	{
		byte[] result = null;
		if (data != null)
		{
			result = data.substring(offset, offset + length).getBytes(charsetUTF8);
		}
		return result;
	}

	public static byte[] getBytesUTF8(String data)
	{
		// For null data the three-argument overload returns null before the zero length is used.
		return getBytesUTF8(data, 0, data == null ? 0 : data.length());
	}

    /**
     * Accepts exactly one colon: "host:port", or ":port", which binds the wildcard address. More
     * colons, as in IPv6 literals, or a missing port (split drops the trailing empty piece) give
     * null. So does a port that fails Integer.parseInt or lies outside 0 to 65535, which
     * InetSocketAddress rejects. The host-name constructor tries to resolve the name.
     */
    public static InetSocketAddress parseSocketAddress(String host)
	{
		InetSocketAddress addr = null;
		if (host == null)
		{
			return addr;
		}
		String[] splitedString = host.split(":");
		if (splitedString == null
		        || splitedString.length != 2
		        || splitedString[0] == null
		        || splitedString[1] == null)
		{
			return addr;
		}
		try
		{
			if (splitedString[0] != null && !splitedString[0].isEmpty())
			{
				addr = new InetSocketAddress(splitedString[0].trim(),
				        Integer.parseInt(splitedString[1].trim()));
			}
			else
			{
				addr = new InetSocketAddress(Integer.parseInt(splitedString[1].trim()));
			}
		}
		catch (Exception ex)
		{
			addr = null;
		}
		return addr;
	}

	/**
	 * Fields are read in order, each ending at a separator from FIELD_SEPERACTOR_DEFS for its
	 * index or at the end of the string. Input may stop after any field: month and day then
	 * default to 1 and the rest to 0, so a bare year gives the first day of the first month at
	 * midnight. Null input throws NullPointerException.
	 */
	public static Calendar parseYYYYMMDDHHmmSSAsCalendar(String value)
	{
		short fields[] = new short[7];
		fields[1] = 1;
		fields[2] = 1;
		int offset = 0;
		int idx = 0;
		int length = 0;
		int end = -1;
		length = value.length();
		while (idx < FIELD_SEPERACTOR_DEFS.length && offset < length)
		{
			end = -1;
			// Candidates are tried in row order, and the first one present anywhere after offset
			// ends the field, even when a later candidate sits closer.
			for (int i = 0; i < FIELD_SEPERACTOR_DEFS[idx].length; i++)
			{
				end = value.indexOf(FIELD_SEPERACTOR_DEFS[idx][i], offset);
				if (end >= 0)
				{
					break;
				}
			}
			// With no separator left, the field runs to the end, which also ends the loop after
			// this pass.
			if (end < 0)
			{
				end = length;
			}
			String tmp = value.substring(offset, end).trim();
			try
			{
				int fieldValue = Integer.parseInt(tmp);
				fields[idx] = (short) fieldValue;
			}
			catch (NumberFormatException ex)
			{
				// A blank or non-numeric field, such as the gap between two adjacent separators,
				// is reported with its start offset.
				throw new IllegalArgumentException("bad field '" + tmp + "' at " + offset);
			}
			// Steps past the separator; a trailing separator leaves offset at length and ends the
			// loop.
			offset = end + 1;
			idx++;
		}
		// getInstance starts from the current time in the default zone and is lenient, so
		// out-of-range fields roll over. Setting milliseconds explicitly keeps the current time's
		// millis out of the result. Calendar months start at zero, hence the minus one.
		Calendar c = Calendar.getInstance();
		c.set(fields[0], fields[1] - 1, fields[2], fields[3], fields[4], fields[5]);
		c.set(Calendar.MILLISECOND, fields[6]);
		return c;
	}

	/**
	 * The instant depends on the default time zone, because the calendar is built in it.
	 */
	public static Timestamp parseYYYYMMDDHHmmSSAsTimestamp(String value)
	{
		Calendar c = parseYYYYMMDDHHmmSSAsCalendar(value);
		return new Timestamp(c.getTimeInMillis());
	}

	/**
	 * Packs a dotted quad a.b.c.d into the low 32 bits as a<<24 | b<<16 | c<<8 | d, held in a long
	 * so a high first octet never makes it negative. Null and wrong segment counts throw directly.
	 * Failures inside the loop, including the range check, are rewrapped as "bad IPv4 address"
	 * with the cause attached.
	 */
	public static long parseIPv4(String ip)
	{
		long address;
		if (ip == null)
		{
			throw new IllegalArgumentException("null");
		}
		String[] segs = ip.trim().split("\\.");
		if (segs == null || segs.length != 4)
		{
			throw new IllegalArgumentException("bad IPv4 address");
		}
		try
		{
			address = 0;
			for (String seg : segs)
			{
				long value = Long.parseLong(seg);
				if (value < 0 || value > 255)
				{
					throw new IllegalArgumentException(seg);
				}
				address = address << 8 | value;
			}
		}
		catch (Exception ex)
		{
			throw new IllegalArgumentException("bad IPv4 address", ex);
		}
		return address;
	}

	/**
	 * The unsigned shift keeps the high half non-negative; each half prints as eight lowercase hex
	 * digits, so 0x100000002L gives "{00000001-00000002}".
	 */
	public static String formatAppId(long appid)
	{
		long h = 0x00000000FFFFFFFFL;
		long h1 = appid >>> 32;
		long h2 = appid & h;
		return String.format("{%08x-%08x}", h1, h2);
	}

	/**
	 * Reverses formatAppId. Braces are optional, and without a dash the whole body is read as one
	 * hex long, so "1f" gives 31. Any format or digit error gives null rather than an exception.
	 */
	public static Long parseAppId(String str)
	{
		Long result = null;
		if (str == null)
		{
			return result;
		}
		str = str.trim();
		if (str.startsWith("{"))
		{
			str = str.substring(1);
		}
		if (str.endsWith("}"))
		{
			str = str.substring(0, str.length() - 1);
		}
		if (str.contains("-"))
		{
			String[] strs = str.split("\\-");
			// split takes a regex, so the dash is escaped; "5-" leaves one piece and returns null,
			// while "-5" leaves an empty first piece that parseHexLong rejects.
			if (strs.length != 2)
			{
				return result;
			}
			try
			{
				long h = parseHexLong(strs[0], 0);
				long l = parseHexLong(strs[1], 0);
				// The high half is shifted into bits 32 to 63 and the low half is ORed below it.
				result = Long.valueOf((h << 32) | l);
			}
			catch (Exception ex)
			{
				result = null;
			}
		}
		else
		{
			try
			{
				long id = parseHexLong(str, 0);
				result = Long.valueOf(id);
			}
			catch (Exception ex)
			{
				result = null;
			}
		}
		return result;
	}
}
