/*
 * Lenient conversions from loosely typed values to numbers, booleans and strings. Each returns the
 * caller's default instead of throwing when input is null or unparsable. The class also contains a
 * small Base64 decoder.
 */
package com.rendabex.sdk;

public class ValueParser {
	public static double toDoubleOr(Object obj, double defaultValue) {
		if (isNull(obj)) {
			return defaultValue;
		} else {
			try {
				return Double.parseDouble(obj.toString().trim());
			} catch (RuntimeException e) {
				return defaultValue;
			}
		}
	}

	public static final int toIntOr(Object obj, int defaultValue) {
		try {
			if (obj != null) {
				// Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" throws and
				// yields the default.
				return Integer.parseInt(obj.toString().trim());
			}
		} catch (RuntimeException e) {
		}
		return defaultValue;
	}

	public static final boolean toBooleanOr(String s, boolean defaultValue) {
		// -1 is only a marker meaning neither value. "0" gives false, "1" gives true, and anything
		// else, including "-1" itself, gives the default.
		int tmp = toIntOr(s, -1);
		if (0 == tmp) {
			return false;
		}
		if (1 == tmp) {
			return true;
		}
		return defaultValue;
	}

	public static final String toStringOr(Object obj, String defaultValue) {
		try {
			if (obj != null) {
				return obj.toString().trim();
			}
		} catch (RuntimeException e) {
		}
		return defaultValue;
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static byte[] decodeBase64(String s) {
		// count pad characters
		int i = s.length() - 1;
		int pads = 0;
		while (s.charAt(i--) == '=')
			pads++;

		// create byte array
		byte b[] = new byte[s.length() * 6 / 8 - pads];
		// decode all bytes
		for (i = 0; i < s.length(); i += 4) {
			// Packs four 6-bit values into one 24-bit group, with the first character in the top
			// six bits.
			int c = base64Value(s.charAt(i)) << 18;
			c += base64Value(s.charAt(i + 1)) << 12;
			c += base64Value(s.charAt(i + 2)) << 6;
			c += base64Value(s.charAt(i + 3));
			// Splits the group into three bytes, high to low. Positions past the end of the array,
			// which pads produce, are not written.
			for (int j = 0; j < 3; j++)
				if (i / 4 * 3 + j < b.length)
					b[i / 4 * 3 + j] = (byte) (c >> (2 - j) * 8 & 0xff);
		}
		return b;
	}

	protected static int base64Value(char ch) {
		if (ch >= 'A' && ch <= 'Z')
			return ch - 'A';
		if (ch >= 'a' && ch <= 'z')
			return ch - 'a' + 26;
		if (ch >= '0' && ch <= '9')
			return ch - '0' + 52;
		if (ch == '+')
			return 62;
		if (ch == '/')
			return 63;
		if (ch == '=')
			return 0;
		// Padding maps to 0 so it adds no bits. Characters outside the alphabet give -1.
		return -1;
	}
}
