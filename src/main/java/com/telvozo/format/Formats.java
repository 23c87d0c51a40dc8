/*
 * Wraps one shared NumberFormat per constant; formatValue hands any Number to it, so 11.5 becomes
 * a French-style euro amount.
 */
package com.telvozo.format;

import java.text.NumberFormat;
import java.util.Locale;

/** The formats in which the point of sale shows its values. */
public class Formats {

	/** A price as euros, the French way: "11,50 €". */
	public static final Formats CURRENCY = new Formats(NumberFormat.getCurrencyInstance(Locale.FRANCE));

	private final NumberFormat format;

	private Formats(NumberFormat format) {
		this.format = format;
	}

	public String formatValue(Object value) {
		return format.format(value);
	}
}
