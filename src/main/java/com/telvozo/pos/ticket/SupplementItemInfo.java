/*
 * Immutable ID, name and price as DataLogicSales reads them, used both for supplement-group items
 * and for product ingredients.
 */
package com.telvozo.pos.ticket;

/** A supplement of a group, or an ingredient of a product, with its price. */
public class SupplementItemInfo {

	private final int id;
	private final String name;
	/**
	 * This is a double, so the tests compare totals with a tolerance.
	 */
	private final double price;

	public SupplementItemInfo(int id, String name, double price) {
		this.id = id;
		this.name = name;
		this.price = price;
	}

	public int getiD() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}
}
