/*
 * Drives JProductLineEdit end to end. showMessage runs on the event thread and answers only after
 * the user acts. Meanwhile the test thread finds the dialog, clicks its buttons, reads its labels
 * and closes it, all through onEdt. Each test relies on catalogue facts from catalogue.sql:
 * product IDs, group and carte names, and prices. All tests share one in-memory database, filled
 * once before any test.
 */
package com.telvozo.pos.sales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import com.telvozo.basic.BasicException;
import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.ticket.TicketLineInfo;

/** Drives the line editor as a user does, on the catalogue of catalogue.sql in an in-memory H2 database. */
class JProductLineEditTest {

	/**
	 * Product IDs in catalogue.sql. CAFE and EMPTY_MENU offer nothing to pick, while MENU offers
	 * cartes of dishes.
	 */
	private static final int BURGER = 1, MENU = 2, CAFE = 3, SOUPE = 5, HOT_DOG = 6, EMPTY_MENU = 7;
	/**
	 * Backgrounds the editor gives a supplement or ingredient button when chosen and when not; the
	 * dish pair below does the same for a menu's dishes.
	 */
	private static final Color CHOSEN = new Color(89, 171, 227), UNCHOSEN = new Color(129, 207, 224);
	private static final Color DISH_CHOSEN = new Color(34, 167, 240), DISH_UNCHOSEN = new Color(137, 196, 244);

	/**
	 * Built once in catalogue() and used by every test except the one that needs a failing
	 * connection.
	 */
	private static AppView app;

	/**
	 * The user's part of a test, run on the test thread while the dialog is open.
	 */
	interface User {
		void act(JDialog dialog) throws Exception;
	}

	@BeforeAll
	static void catalogue() throws SQLException {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive for the whole JVM, even after
		// connections close.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:catalogue;DB_CLOSE_DELAY=-1");
		try (Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
			statement.execute("RUNSCRIPT FROM 'classpath:/catalogue.sql'");
		}
		app = appOn(connection);
	}

	private static AppView appOn(Connection connection) {
		DataLogicSales dlSales = new DataLogicSales(connection);
		// Uses the same lookup as EditLineExample.
		return name -> DataLogicSales.class.getName().equals(name) ? dlSales : null;
	}

	private static TicketLineInfo line(int product, double price) {
		// Every line gets a tax, since the editor refuses a line without one.
		return new TicketLineInfo(product, price, new TaxInfo("TVA 10%", 0.10));
	}

	private static TicketLineInfo edit(TicketLineInfo line, User user) throws Exception {
		return edit(new JPanelTicket(), app, line, user);
	}

	/** Opens the editor on the event thread, lets the user act from this thread, and returns its answer. */
	private static TicketLineInfo edit(Component parent, AppView app, TicketLineInfo line, User user) throws Exception {
		CompletableFuture<TicketLineInfo> result = new CompletableFuture<>();
		// invokeLater returns at once, leaving this thread free to find and drive the dialog.
		SwingUtilities.invokeLater(() -> {
			try {
				result.complete(JProductLineEdit.showMessage(parent, app, line));
			} catch (Exception e) {
				result.completeExceptionally(e);
			}
		});
		JDialog dialog = null;
		try {
			// Polls for up to 500 × 20 ms = 10 s. It stops early when the editor answered without
			// ever showing, as it does when it throws.
			for (int i = 0; i < 500 && dialog == null && !result.isDone(); i++) {
				Thread.sleep(20);
				for (Window window : Window.getWindows()) {
					if (window instanceof JProductLineEdit && window.isShowing()) {
						dialog = (JDialog) window;
					}
				}
			}
			if (dialog != null) {
				// Skipped when no dialog appeared, so a user that calls fail() only fails the test
				// if the editor opens.
				user.act(dialog);
			}
			return result.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwraps the cause so that assertThrows sees the editor's own BasicException.
			throw (Exception) e.getCause();
		} finally {
			// Closes a dialog left open by a failed assertion, so it cannot block later tests.
			if (dialog != null && dialog.isShowing()) {
				close(dialog);
			}
		}
	}

	private static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		// Runs the task on the event thread and waits; get() rethrows the task's failure wrapped
		// in an ExecutionException.
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}

	private static List<Component> all(Container container) {
		// Walks depth-first, each container before its children, so findFirst picks the outermost
		// match.
		List<Component> components = new ArrayList<>();
		for (Component c : container.getComponents()) {
			components.add(c);
			if (c instanceof Container) {
				components.addAll(all((Container) c));
			}
		}
		return components;
	}

	private static AbstractButton button(Container dialog, Predicate<AbstractButton> which) throws Exception {
		return onEdt(() -> all(dialog).stream().filter(c -> c instanceof AbstractButton).map(c -> (AbstractButton) c)
				.filter(which).findFirst().orElse(null));
	}

	/** The button of that text; a supplement's button shows its price after the name. */
	private static AbstractButton button(Container dialog, String text) throws Exception {
		// Matches the exact text, or the text followed by a space as OptionJButton writes it. A
		// longer name that merely begins with the same letters does not match.
		return button(dialog, b -> text.equals(b.getText()) || b.getText() != null && b.getText().startsWith(text + " "));
	}

	private static void click(Container dialog, String text) throws Exception {
		AbstractButton button = button(dialog, text);
		assertTrue(button != null, text);
		onEdt(() -> { button.doClick(0); return null; });
	}

	private static boolean shows(Container dialog, String label) throws Exception {
		return onEdt(() -> all(dialog).stream().anyMatch(c -> c instanceof JLabel && label.equals(((JLabel) c).getText())));
	}

	private static JTextArea note(Container dialog) {
		// The note field is the dialog's first JTextArea; get() throws when there is none.
		return (JTextArea) all(dialog).stream().filter(c -> c instanceof JTextArea).findFirst().get();
	}

	private static String icon(AbstractButton button) {
		// An ImageIcon built from a URL takes the URL as its description, so callers can match the
		// file name at its end.
		return button.getIcon() instanceof ImageIcon ? ((ImageIcon) button.getIcon()).getDescription() : "";
	}

	private static void close(Window dialog) throws Exception {
		// Sends the event the window's close box would send, which the editor answers with null.
		onEdt(() -> { dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)); return null; });
	}

	private static String price(double price) {
		// Uses the same format as the editor's labels, so 11.5 yields the exact label text to look
		// for.
		return Formats.CURRENCY.formatValue(price);
	}

	private static List<String> names(List<ItemOrderInfo> items) {
		// Renders each item as carte/product/name: "-1/-1/Ketchup" outside a menu, "2/1/Ketchup"
		// for Ketchup on BURGER in carte 2.
		return items.stream().map(i -> i.getIdCarte() + "/" + i.getIdProduct() + "/" + i.getName()).toList();
	}

	@Test
	void opensOnTheLine() throws Exception {
		TicketLineInfo line = line(CAFE, 10);
		line.setNote("Sans sucre");
		// A null parent is accepted, and the note set before opening appears in the text area.
		edit(null, app, line, dialog -> {
			assertEquals("Modifier la ligne", dialog.getTitle());
			assertTrue(shows(dialog, price(10)));
			assertTrue(shows(dialog, " x 1"));
			assertEquals("Sans sucre", onEdt(() -> note(dialog).getText()));
			close(dialog);
		});
	}

	@Test
	void refusesALineWithNoTax() {
		// A line without a tax is refused with a BasicException before any dialog shows, so the
		// user's fail() never runs.
		BasicException e = assertThrows(BasicException.class,
				() -> edit(new TicketLineInfo(BURGER, 10, null), dialog -> fail("the editor opened")));
		assertEquals("Impossible de calculer les taxes : la ligne n'a pas de taxe.", e.getMessage());
	}

	@Test
	void aCatalogueErrorStopsTheEditor() throws Exception {
		// A connection closed before use makes the first catalogue query fail.
		Connection closed = DriverManager.getConnection("jdbc:h2:mem:");
		closed.close();
		BasicException e = assertThrows(BasicException.class,
				() -> edit(new JPanelTicket(), appOn(closed), line(BURGER, 10), dialog -> fail("the editor opened")));
		assertInstanceOf(SQLException.class, e.getCause());
	}

	@Test
	void plusAndMinusChangeTheQuantity() throws Exception {
		TicketLineInfo edited = edit(line(CAFE, 10), dialog -> {
			click(dialog, "+");
			click(dialog, "+");
			click(dialog, "-");
			assertTrue(shows(dialog, " x 2"));
			click(dialog, "Mettre à jour");
		});
		assertEquals(2, edited.getMultiply());
	}

	@Test
	void theQuantityNeverGoesBelowOne() throws Exception {
		TicketLineInfo edited = edit(line(CAFE, 10), dialog -> {
			click(dialog, "-");
			assertTrue(shows(dialog, " x 1"));
			click(dialog, "Mettre à jour");
		});
		assertEquals(1, edited.getMultiply());
	}

	@Test
	void okReturnsACopyWithTheNoteAndTheChoices() throws Exception {
		TicketLineInfo line = line(BURGER, 10);
		line.setID(42);
		line.setNote("Avant");
		line.setDiscount(1);
		line.getListSupplements().add(new ItemOrderInfo(-1, -1, 1, "Ketchup", null, null));
		line.getListIngredients().add(new ItemOrderInfo(-1, -1, 5, "Tomate", null, null));
		TicketLineInfo edited = edit(line, dialog -> {
			// Changes the note through the event thread, as the other reads do.
			onEdt(() -> { note(dialog).setText("Bien cuit"); return null; });
			click(dialog, "Mettre à jour");
		});
		assertNotSame(line, edited);
		// The copy constructor leaves the ID out, so 42 on the answer shows that the editor
		// carries the ID over itself.
		assertEquals(42, edited.getID());
		assertEquals(1, edited.getDiscount());
		assertEquals("Bien cuit", edited.getNote());
		assertEquals(List.of("-1/-1/Ketchup"), names(edited.getListSupplements()));
		assertEquals(List.of("-1/-1/Tomate"), names(edited.getListIngredients()));
		assertTrue(edited.getListProducts().isEmpty());
	}

	@ParameterizedTest
	@CsvSource({ "-5%, 1", "-10%, 2", "-15%, 3", "-50%, 10", "Offert, 20" })
	void aDiscountButtonReturnsTheLineAtOnce(String discount, double amount) throws Exception {
		TicketLineInfo line = line(BURGER, 20);
		line.getListSupplements().add(new ItemOrderInfo(-1, -1, 1, "Ketchup", null, null));
		// A single click answers at once, without Mettre à jour.
		TicketLineInfo edited = edit(line, dialog -> click(dialog, discount));
		assertEquals(amount, edited.getDiscount(), 1e-9);
		assertEquals(List.of("-1/-1/Ketchup"), names(edited.getListSupplements()));
	}

	@Test
	void closingTheWindowReturnsNull() throws Exception {
		TicketLineInfo line = line(BURGER, 10);
		assertNull(edit(line, dialog -> {
			click(dialog, "+");
			click(dialog, "Ketchup");
			click(dialog, "Tomate");
			close(dialog);
		}));
		// Clicks in a cancelled editor never reach the original line's lists.
		assertTrue(line.getListSupplements().isEmpty() && line.getListIngredients().isEmpty());
	}

	@Test
	void aSupplementClickChoosesItAndAddsItsPrice() throws Exception {
		TicketLineInfo edited = edit(line(BURGER, 10), dialog -> {
			// Sauces opens first in this colour and shows only its own items: Ketchup is there,
			// but Extras' Fromage is not.
			assertEquals(new Color(52, 152, 219), button(dialog, "Sauces").getBackground());
			assertTrue(button(dialog, "Ketchup") != null && button(dialog, "Fromage") == null);
			click(dialog, "Extras");
			click(dialog, "Fromage");
			assertEquals(CHOSEN, button(dialog, "Fromage").getBackground());
			// Fromage adds its price: 10 + 1.5 = 11.5.
			assertTrue(shows(dialog, price(11.5)));
			click(dialog, "Mettre à jour");
		});
		assertEquals(11.5, edited.getPrice(), 1e-9);
		assertEquals(List.of("-1/-1/Fromage"), names(edited.getListSupplements()));
	}

	@Test
	void aSupplementClickedTwiceIsRemovedWithItsPrice() throws Exception {
		TicketLineInfo edited = edit(line(BURGER, 10), dialog -> {
			click(dialog, "Ketchup");
			click(dialog, "Ketchup");
			assertEquals(UNCHOSEN, button(dialog, "Ketchup").getBackground());
			// The second click takes the price back off.
			assertTrue(shows(dialog, price(10)));
			click(dialog, "Mettre à jour");
		});
		assertEquals(10, edited.getPrice(), 1e-9);
		assertTrue(edited.getListSupplements().isEmpty());
	}

	@Test
	void aChoiceTheLineHeldShowsAsChosenAndLeavesThePrice() throws Exception {
		TicketLineInfo line = line(BURGER, 10);
		line.getListSupplements().add(new ItemOrderInfo(-1, -1, 1, "Ketchup", null, null));
		TicketLineInfo edited = edit(line, dialog -> {
			assertEquals(CHOSEN, button(dialog, "Ketchup").getBackground());
			assertEquals(UNCHOSEN, button(dialog, "Mayonnaise").getBackground());
			// A held choice is already in the price, so it is not added again.
			assertTrue(shows(dialog, price(10)));
			click(dialog, "Mettre à jour");
		});
		assertEquals(10, edited.getPrice(), 1e-9);
		assertEquals(List.of("-1/-1/Ketchup"), names(edited.getListSupplements()));
	}

	@Test
	void anIngredientClickTogglesItAndLeavesThePrice() throws Exception {
		TicketLineInfo edited = edit(line(BURGER, 10), dialog -> {
			click(dialog, "Tomate");
			click(dialog, "Oignon");
			click(dialog, "Oignon");
			click(dialog, "Mettre à jour");
		});
		// Tomate is chosen and Oignon is chosen then dropped; neither changes the price.
		assertEquals(List.of("-1/-1/Tomate"), names(edited.getListIngredients()));
		assertEquals(10, edited.getPrice(), 1e-9);
	}

	@Test
	void aMenuTakesADishOfEachCarteWithItsChoices() throws Exception {
		TicketLineInfo edited = edit(line(MENU, 15), dialog -> {
			// Entrées, the first carte, opens in orange. Clicking a carte paints it orange and
			// shows only its dishes, so Soupe leaves the view.
			assertEquals(Color.orange, button(dialog, "Entrées").getBackground());
			click(dialog, "Soupe");
			assertEquals(DISH_CHOSEN, button(dialog, "Soupe").getBackground());
			click(dialog, "Plats");
			assertEquals(Color.orange, button(dialog, "Plats").getBackground());
			assertNull(button(dialog, "Soupe"));
			click(dialog, "Burger");
			// The button with the add.png icon chooses the shown dish: it switches to
			// editdelete.png and Burger turns chosen.
			AbstractButton side = button(dialog, b -> icon(b).endsWith("/add.png"));
			onEdt(() -> { side.doClick(0); return null; });
			assertTrue(icon(side).endsWith("/editdelete.png"));
			assertEquals(DISH_CHOSEN, button(dialog, "Burger").getBackground());
			click(dialog, "Ketchup");
			click(dialog, "Mettre à jour");
		});
		assertEquals(List.of("Soupe", "Burger"), edited.getListProducts().stream().map(ProductInfoExt::getName).toList());
		assertEquals(List.of("2/1/Ketchup"), names(edited.getListSupplements()));
		// Choosing the two dishes and Ketchup raises 15 to 15.5.
		assertEquals(15.5, edited.getPrice(), 1e-9);
	}

	@Test
	void aDishTheLineHeldShowsAsChosenAndItsClickRemovesIt() throws Exception {
		TicketLineInfo line = line(MENU, 15);
		line.getListProducts().add(new ProductInfoExt(SOUPE, "Soupe", null, false));
		TicketLineInfo edited = edit(line, dialog -> {
			// A dish held on the line opens chosen, and one click removes it.
			assertEquals(DISH_CHOSEN, button(dialog, "Soupe").getBackground());
			click(dialog, "Soupe");
			assertEquals(DISH_UNCHOSEN, button(dialog, "Soupe").getBackground());
			click(dialog, "Mettre à jour");
		});
		assertTrue(edited.getListProducts().isEmpty());
	}

	@Test
	void theSameSupplementForTwoDishesGivesTwoChoices() throws Exception {
		TicketLineInfo edited = edit(line(MENU, 15), dialog -> {
			click(dialog, "Plats");
			click(dialog, "Burger");
			click(dialog, "Ketchup");
			click(dialog, "Hot-dog");
			// Choices are kept per dish, so Ketchup is unchosen again under Hot-dog.
			assertEquals(UNCHOSEN, button(dialog, "Ketchup").getBackground());
			click(dialog, "Ketchup");
			click(dialog, "Mettre à jour");
		});
		assertEquals(List.of("2/" + BURGER + "/Ketchup", "2/" + HOT_DOG + "/Ketchup"), names(edited.getListSupplements()));
	}

	@Test
	void aDishShowsItsPictureAsAThumbnail(@TempDir Path home) throws Exception {
		File products = home.resolve("images/products").toFile();
		products.mkdirs();
		// Creates a 100x50 salade.png under images/products in a temporary home, the folder
		// getPath's names refer to.
		ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", new File(products, "salade.png"));
		String userHome = System.getProperty("user.home");
		// user.home is process-wide, so it is restored in finally even if the test fails.
		System.setProperty("user.home", home.toString());
		try {
			edit(line(MENU, 15), dialog -> {
				ImageIcon picture = (ImageIcon) button(dialog, "Salade").getIcon();
				// The wide picture still yields a 48 by 48 icon, the size of its thumbnail canvas.
				assertEquals(48, picture.getIconWidth());
				assertEquals(48, picture.getIconHeight());
				// No picture is found for Soupe, so its button has no icon.
				assertNull(button(dialog, "Soupe").getIcon());
				close(dialog);
			});
		} finally {
			System.setProperty("user.home", userHome);
		}
	}

	@ParameterizedTest
	@ValueSource(ints = { CAFE, EMPTY_MENU })
	void aProductWithNothingToPickShowsOnlyTheLineControls(int product) throws Exception {
		edit(line(product, 10), dialog -> {
			assertTrue(button(dialog, "+").isShowing());
			// No visible tab pane means there are no groups, cartes or ingredients to choose.
			assertFalse(onEdt(() -> all(dialog).stream().anyMatch(c -> c instanceof JTabbedPane && c.isShowing())));
			close(dialog);
		});
	}
}
