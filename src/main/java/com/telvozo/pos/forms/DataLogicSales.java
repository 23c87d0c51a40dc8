/*
 * Runs the catalogue lookups of the sales screens over one JDBC connection that the caller owns
 * and this class never closes. Every public query hands list() an SQL string with a single int
 * placeholder and a reader that maps one result row. list() binds the ID, runs the query, collects
 * rows in result order and turns any SQLException into a BasicException that carries it as cause.
 * Readers fetch columns by position, so each SELECT must list its columns in the order its reader
 * reads them.
 */
package com.telvozo.pos.forms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;

/** The catalogue queries of the sales screens, on the database of the schema script schema.sql. */
public class DataLogicSales {

	/**
	 * Columns are id, name, image and menu flag, as product() reads them; the trailing space lets
	 * a WHERE or JOIN follow.
	 */
	private static final String PRODUCT = "SELECT P.ID, P.NAME, P.IMAGE, P.ISMENU FROM PRODUCTS P ";
	/**
	 * Columns are id, name and price, as item() reads them.
	 */
	private static final String ITEM = "SELECT I.ID, I.NAME, I.PRICE FROM SUPPLEMENT_ITEMS I ";

	private final Connection connection;

	public DataLogicSales(Connection connection) {
		this.connection = connection;
	}

	/** The product, or null when there is none with that ID. */
	public ProductInfoExt getProductInfoById(int id) throws BasicException {
		List<ProductInfoExt> products = list(PRODUCT + "WHERE P.ID = ?", id, DataLogicSales::product);
		// Only the first row is used should several match.
		return products.isEmpty() ? null : products.get(0);
	}

	/** The cartes (courses) of a menu product. */
	public List<CarteOrderInfo> getCartesByItem(int productId) throws BasicException {
		return list("SELECT ID, NAME FROM CARTES WHERE PRODUCT = ? ORDER BY ID", productId,
				rs -> new CarteOrderInfo(rs.getInt(1), rs.getString(2)));
	}

	/** The products of a carte. */
	public List<ProductInfoExt> getProductsByPlat(int carteId) throws BasicException {
		return list(PRODUCT + "JOIN CARTE_PRODUCTS C ON C.PRODUCT = P.ID WHERE C.CARTE = ? ORDER BY P.ID", carteId,
				DataLogicSales::product);
	}

	/** The supplement groups of a product. */
	public List<SupplementInfo> getSupplementsByProduct(int productId) throws BasicException {
		return list("SELECT S.ID, S.NAME FROM SUPPLEMENTS S JOIN PRODUCT_SUPPLEMENTS PS ON PS.SUPPLEMENT = S.ID"
				+ " WHERE PS.PRODUCT = ? ORDER BY S.ID", productId, rs -> new SupplementInfo(rs.getInt(1), rs.getString(2)));
	}

	/** The items of a supplement group, with their prices. */
	public List<SupplementItemInfo> getSuppelementsItem(int groupId) throws BasicException {
		return list(ITEM + "WHERE I.SUPPLEMENT = ? ORDER BY I.ID", groupId, DataLogicSales::item);
	}

	/** The ingredients of a product. */
	public List<SupplementItemInfo> getIngredientsByProducts(int productId) throws BasicException {
		return list(ITEM + "JOIN PRODUCT_INGREDIENTS PI ON PI.ITEM = I.ID WHERE PI.PRODUCT = ? ORDER BY I.ID", productId,
				DataLogicSales::item);
	}

	/**
	 * Works like a Function but may throw SQLException, so the readers need no try blocks.
	 */
	private interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	private static ProductInfoExt product(ResultSet rs) throws SQLException {
		return new ProductInfoExt(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getBoolean(4));
	}

	private static SupplementItemInfo item(ResultSet rs) throws SQLException {
		return new SupplementItemInfo(rs.getInt(1), rs.getString(2), rs.getDouble(3));
	}

	private <T> List<T> list(String sql, int id, Row<T> row) throws BasicException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			// Every query here has exactly one placeholder, and it always takes the ID.
			statement.setInt(1, id);
			try (ResultSet rs = statement.executeQuery()) {
				List<T> rows = new ArrayList<>();
				// No rows give an empty list, never null.
				while (rs.next()) {
					rows.add(row.read(rs));
				}
				return rows;
			}
		} catch (SQLException e) {
			// The statement and result set are already closed here; the SQLException stays
			// reachable as the cause.
			throw new BasicException(e.getMessage(), e);
		}
	}
}
