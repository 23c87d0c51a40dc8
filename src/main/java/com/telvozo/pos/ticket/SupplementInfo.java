/*
 * Immutable ID and name of a supplement group, read by getSupplementsByProduct; its items come
 * from getSuppelementsItem.
 */
package com.telvozo.pos.ticket;

/** A group of supplements offered with a product. */
public class SupplementInfo {

	private final int id;
	private final String name;

	public SupplementInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getiD() {
		return id;
	}

	public String getName() {
		return name;
	}
}
