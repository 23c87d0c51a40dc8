/*
 * Immutable tax name and rate, for example "TVA 10%" with rate 0.10.
 */
package com.telvozo.pos.ticket;

/** The tax of a ticket line: its name and rate. */
public class TaxInfo {

	private final String name;
	private final double rate;

	public TaxInfo(String name, double rate) {
		this.name = name;
		this.rate = rate;
	}
}
