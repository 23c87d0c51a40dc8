/*
 * Immutable ID and name of one carte, as getCartesByItem reads them from CARTES.
 */
package com.telvozo.pos.ticket;

/** A carte (course) of a menu product. */
public class CarteOrderInfo {

	private final int id;
	private final String name;

	public CarteOrderInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
