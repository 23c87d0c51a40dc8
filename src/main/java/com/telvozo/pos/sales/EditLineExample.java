/*
 * Wires the line editor to a real catalogue outside the point of sale. It gives the editor an
 * AppView that hands out one DataLogicSales, opens the editor on a fresh one-unit line taxed at
 * 10%, and prints each field of the answer. Missing or malformed arguments fail before any window
 * opens.
 */
package com.telvozo.pos.sales;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.ticket.TicketLineInfo;

/**
 * Opens the line editor on a new line of one product and prints the line it returns.
 * Arguments: a JDBC URL of the catalogue, a product ID and a price.
 */
public class EditLineExample {

	public static void main(String[] args) throws Exception {
		try (Connection connection = DriverManager.getConnection(args[0])) {
			DataLogicSales dlSales = new DataLogicSales(connection);
			// Only DataLogicSales' class name yields a service; any other name gets null.
			AppView app = name -> DataLogicSales.class.getName().equals(name) ? dlSales : null;
			TicketLineInfo line = new TicketLineInfo(Integer.parseInt(args[1]), Double.parseDouble(args[2]), new TaxInfo("TVA 10%", 0.10));

			TicketLineInfo edited = JProductLineEdit.showMessage(new JPanelTicket(), app, line);

			if (edited == null) {
				System.out.println("null");
			} else {
				System.out.println("price: " + edited.getPrice());
				// printMultiply prints 2.0 as 2.
				System.out.println("quantity: " + edited.printMultiply());
				System.out.println("discount: " + edited.getDiscount());
				System.out.println("note: " + edited.getNote());
				System.out.println("products: " + edited.getListProducts().stream().map(ProductInfoExt::getName).toList());
				System.out.println("supplements: " + names(edited.getListSupplements()));
				System.out.println("ingredients: " + names(edited.getListIngredients()));
			}
		}
		// Ends the JVM, which AWT's threads could otherwise keep running after the window closes.
		System.exit(0);
	}

	private static List<String> names(List<ItemOrderInfo> items) {
		// Items chosen in a menu print with their carte and product; all others print by name
		// alone.
		return items.stream().map(i -> i.getCarteName() == null ? i.getName()
				: i.getName() + " (" + i.getCarteName() + " / " + i.getProductName() + ")").toList();
	}
}
