/*
 * Splits notification text into key, value and rest pieces, each cut at the first occurrence of a
 * one-character delimiter.
 */
package com.renrolor.util;

public class XlwString {

	public static class StrRet {
		StrRet() {
			key = "";
			value = "";
			rest = "";
		}

		String key;
		String value;
		String rest;
	}

	/**
	 * "a:b:c" gives key "a" and rest "b:c"; with no delimiter the whole string becomes the key.
	 */
	public static StrRet split(String src, String delimiter) {
		StrRet result = new StrRet();

		int where = src.indexOf(delimiter);
		if (where < 0) {
			result.rest = "";
			result.key = src;
		} else {
			result.key = src.substring(0, where);
			result.rest = src.substring(where+1);
		}
		return result;

	}

	/**
	 * Cuts at the delimiter first, then at the separator: "mac=AA,ver=1" gives key "mac", value
	 * "AA", rest "ver=1".
	 */
	public static StrRet splitAtDelimiters(String src, String separator,
			String delimiter) {
		StrRet result = new StrRet();

		int where = src.indexOf(delimiter);
		if (where < 0) {
			result.rest = "";
		} else {
			result.rest = src.substring(where + 1);
			src = src.substring(0, where);
		}

		where = src.indexOf(separator);
		if (where < 0) {
			result.key = src;
			result.value = "";
		} else {
			result.value = src.substring(where + 1);
			result.key = src.substring(0, where);
		}
		return result;
	}

	/**
	 * Two lowercase hex digits per byte.
	 */
	public static String toHex(byte[] data, int offset, int len) {
		String dump = "";
		for (int i = 0; i < len; i++) {

			dump += String.format("%02x", data[i + offset] & 0xff);

		}
		return dump;
	}

}
