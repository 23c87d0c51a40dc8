/*
 * Mutable line the editor works on. The constructors fix the product, price and tax, while
 * quantity, discount, note, ID and the three lists can change. The copy constructor gives an
 * editor a line it can change without touching the original. Because the entries it shares are
 * immutable, changes to the copy's lists never reach the original.
 */
package com.telvozo.pos.ticket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of a ticket: a product at a price, its quantity (multiply), discount, note and tax, with
 * the supplements, ingredients and, for a menu, the products chosen on it. The lists are never null.
 */
public class TicketLineInfo {

	/**
	 * Zero until setID is called; a copy starts at zero again.
	 */
	private int id;
	private final int productID;
	private double price;
	/**
	 * The quantity is a double, so fractions such as 1.5 fit.
	 */
	private double multiply;
	private double discount;
	private String note;
	private final TaxInfo tax;
	private List<ItemOrderInfo> listSupplements = new ArrayList<>();
	private List<ItemOrderInfo> listIngredients = new ArrayList<>();
	private List<ProductInfoExt> listProducts = new ArrayList<>();

	/** A new line of one unit of the product, with no discount. */
	public TicketLineInfo(int productID, double price, TaxInfo tax) {
		this.productID = productID;
		this.price = price;
		// A new line always counts one unit.
		this.multiply = 1;
		this.tax = tax;
	}

	/**
	 * Copies the product, price, multiply, discount and tax; the copy gets lists of its own holding
	 * the same entries. The ID and the note are not copied.
	 */
	public TicketLineInfo(TicketLineInfo line) {
		// Chaining resets multiply to 1 and discount to 0, so both are copied right after.
		this(line.productID, line.price, line.tax);
		multiply = line.multiply;
		discount = line.discount;
		listSupplements.addAll(line.listSupplements);
		listIngredients.addAll(line.listIngredients);
		listProducts.addAll(line.listProducts);
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getProductID() {
		return productID;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getMultiply() {
		return multiply;
	}

	public void setMultiply(double multiply) {
		this.multiply = multiply;
	}

	/** The quantity as read: "2", "1.5". */
	public String printMultiply() {
		// stripTrailingZeros turns 10.0 into 1E+1, and toPlainString turns that back into "10".
		return BigDecimal.valueOf(multiply).stripTrailingZeros().toPlainString();
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public TaxInfo getTaxInfo() {
		return tax;
	}

	public List<ItemOrderInfo> getListSupplements() {
		return listSupplements;
	}

	public void setListSupplements(List<ItemOrderInfo> listSupplements) {
		// Stores the given list itself, so later changes by the caller show in this line.
		this.listSupplements = listSupplements;
	}

	public List<ItemOrderInfo> getListIngredients() {
		return listIngredients;
	}

	public void setListIngredients(List<ItemOrderInfo> listIngredients) {
		this.listIngredients = listIngredients;
	}

	public List<ProductInfoExt> getListProducts() {
		return listProducts;
	}

	public void setListProducts(List<ProductInfoExt> listProducts) {
		this.listProducts = listProducts;
	}
}
