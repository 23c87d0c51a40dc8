/*
 * Immutable record of one chosen item. Entries are told apart by carte ID, product ID and name, so
 * the same item chosen for two dishes of a menu gives two distinct entries.
 */
package com.telvozo.pos.ticket;

/**
 * A supplement or ingredient chosen on a ticket line. In a menu it is keyed by the carte and the
 * product it was chosen for; outside a menu both IDs are -1 and both names null.
 */
public class ItemOrderInfo {

	private final int idCarte;
	private final int idProduct;
	private final int supplement;
	private final String name;
	/**
	 * productName and carteName only label the item, as EditLineExample prints them.
	 */
	private final String productName;
	private final String carteName;

	public ItemOrderInfo(int idCarte, int idProduct, int supplement, String name, String productName, String carteName) {
		this.idCarte = idCarte;
		this.idProduct = idProduct;
		this.supplement = supplement;
		this.name = name;
		this.productName = productName;
		this.carteName = carteName;
	}

	public int getIdCarte() {
		return idCarte;
	}

	public int getIdProduct() {
		return idProduct;
	}

	public int getSupplement() {
		return supplement;
	}

	public String getName() {
		return name;
	}

	public String getProductName() {
		return productName;
	}

	public String getCarteName() {
		return carteName;
	}
}
