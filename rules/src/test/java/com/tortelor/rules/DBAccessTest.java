package com.tortelor.rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.genexus.ModelContext;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Checks DBAccess.executeSql against the two rows of the limits table created here.
 */
public class DBAccessTest {
	/**
	 * Data store "Rules", with the limits table of every test: H2 in memory unless the setting
	 * datastore.Rules.url (and .user, .password) is given as a system property.
	 */
	@BeforeClass
	public static void createDataStore() throws Exception {
		// The H2 URL is used only when none is given, so a run can point the tests at another
		// database.
		if (System.getProperty("datastore.Rules.url") == null)
			System.setProperty("datastore.Rules.url", "jdbc:h2:mem:rulesdb;DB_CLOSE_DELAY=-1");
		try (Connection conn = DriverManager.getConnection(System.getProperty("datastore.Rules.url"),
				System.getProperty("datastore.Rules.user"), System.getProperty("datastore.Rules.password"));
				Statement st = conn.createStatement()) {
			// RuleEvaluatorTest runs this setup again, and DB_CLOSE_DELAY=-1 keeps the in-memory
			// database for the whole JVM, so the table may already exist.
			st.execute("drop table if exists limits");
			st.execute("create table limits(customer varchar(20) primary key, max_amount bigint, rate decimal(5,2), since date)");
			PreparedStatement insert = conn.prepareStatement("insert into limits values(?, ?, ?, ?)");
			// "ACME" sorts before "Zed", so "order by customer" puts ACME at index 0 and Zed at
			// index 1.
			for (Object[] row : new Object[][] { { "ACME", 1000L, new BigDecimal("1.50"), Date.valueOf("2024-03-05") },
					{ "Zed", 50L, BigDecimal.ZERO, Date.valueOf("2023-01-31") } }) {
				// JDBC parameters count from 1.
				for (int i = 0; i < row.length; i++)
					insert.setObject(i + 1, row[i]);
				insert.execute();
			}
		}
	}

	@Test
	public void rowsComeBackInTheFieldTypes() {
		List<List<Object>> rows = DBAccess.executeSql(ModelContext.getModelContext(), 0, "Rules",
				"select customer, max_amount, rate, 'x' from limits order by customer",
				Arrays.asList(AttributeType.Character, AttributeType.Long, AttributeType.Decimal, AttributeType.Unknown));
		assertEquals(2, rows.size());
		// BigDecimal.equals also compares scale, and Decimal columns come back with scale 10, so
		// ZERO must be rescaled.
		assertEquals(Arrays.asList("Zed", 50L, BigDecimal.ZERO.setScale(10)), rows.get(1).subList(0, 3));
		assertEquals(new BigDecimal("1.5000000000"), rows.get(0).get(2));
		// a type the helper does not read keeps the starting value of its own buffer slot
		assertArrayEquals(new String[] {""}, (String[])rows.get(0).get(3));
	}

	@Test
	public void singleValueIsTheFirstColumnOfTheFirstRow() {
		ModelContext context = ModelContext.getModelContext();
		assertEquals(1000L, DBAccess.executeSql(context, 0, "Rules", "select max_amount from limits order by customer", AttributeType.Long));
		// The primary key is never null, so no row matches and the single-value form gives null.
		assertNull(DBAccess.executeSql(context, 0, "Rules", "select max_amount from limits where customer is null", AttributeType.Long));
	}
}
