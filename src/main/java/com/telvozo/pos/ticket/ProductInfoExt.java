/*
 * Immutable catalogue product, built by DataLogicSales from the columns id, name, image and menu
 * flag in that order; a menu's dishes come from its cartes.
 */
package com.telvozo.pos.ticket;

/** A product of the catalogue: a plain product or a menu, with the file name of its image. */
public class ProductInfoExt {

	private final int id;
	private final String name;
	private final String path;
	private final boolean menu;

	public ProductInfoExt(int id, String name, String path, boolean menu) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.menu = menu;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The file name of the product's image under ~/images/products/, or null. */
	public String getPath() {
		return path;
	}

	public boolean isMenu() {
		return menu;
	}
}
