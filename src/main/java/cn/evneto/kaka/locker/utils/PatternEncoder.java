/*
 * Turns a drawn pattern's cell list into the string that patterns are stored and compared as.
 */
package cn.evneto.kaka.locker.utils;

import java.util.List;

public class PatternEncoder {
	/**
	 * The cells' numbers in the order drawn, e.g. "0367"; patterns are stored and compared in
	 * this form.
	 */
	public static String encode(List cells) {
		StringBuilder builder = new StringBuilder();
		for (Object cell : cells) {
			// Cells 0 to 8 are one digit each, so no separator is needed; an empty list gives an
			// empty string.
			builder.append(cell);
		}
		return builder.toString();
	}
}
