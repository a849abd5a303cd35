package com.ralvono.KnowledgeBaseNavigator5.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.services.SerializationServices;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class EntityTest
{
	/**
	 * Built once and shared by every test; the tests only read it.
	 */
	private static StructureDefinition sCustomer;

	@BeforeClass
	public static void setUp()
	{
		Services.Strings = new StringUtil();
		Services.Serializer = new SerializationServices();

		sCustomer = new StructureDefinition();
		sCustomer.Root.addItem(item("CustomerId", true));
		sCustomer.Root.addItem(item("CustomerName", false));
		LevelDefinition phones = new LevelDefinition(null);
		phones.setName("Phones");
		phones.setIsCollection(true);
		phones.addItem(item("Phone", false));
		sCustomer.Root.getLevels().addElement(phones);
	}

	private static DataItem item(String name, boolean isKey)
	{
		DataItem item = new DataItem(null);
		item.setName(name);
		// IsKey is stored as the string "true" or "false".
		item.setProperty("IsKey", String.valueOf(isKey));
		return item;
	}

	@Test
	public void namesMapOntoTheLevelAndKeysBuildTheKeyString()
	{
		Entity customer = new Entity(sCustomer);
		// Names of structure items match ignoring case and are stored under the item's own
		// spelling.
		customer.setProperty("customerid", "7");
		customer.setProperty("CUSTOMERNAME", "Ann");
		customer.setProperty("&Local", "x");

		assertEquals("Ann", customer.getProperty("CustomerName"));
		assertEquals("7", customer.getInternalProperties().get("CustomerId"));
		assertEquals("x", customer.getProperty("&Local"));
		// '&' names are not items, so they keep their exact case.
		assertNull(customer.getProperty("&local"));
		// Built only from the key items, here CustomerId alone.
		assertEquals("7", customer.GetKeyString());

		customer.setProperty("CustomerName", null);
		// A null value reads back as "".
		assertEquals("", customer.optStringProperty("CustomerName"));
		customer.setProperty("Count", "12.7");
		// "12.7" is cut down to 12; an empty or non-numeric value gives 0.
		assertEquals(12, customer.optIntProperty("Count"));
		assertEquals(0, customer.optIntProperty("CustomerName"));
	}

	@Test
	public void serializedEntityLoadsBackWithItsSubLevel()
	{
		Entity customer = new Entity(sCustomer);
		customer.load(Services.Serializer.createNode("{'CustomerId':'7','CustomerName':'Ann','Phones':[{'Phone':'555'},{'Phone':'556'}]}"));
		assertTrue(customer.IsLoaded());

		INodeObject node = customer.serialize();
		Entity copy = new Entity(sCustomer);
		// loadHeader reads the values and the sub-level but leaves the entity marked as not
		// loaded.
		copy.loadHeader(node);

		assertFalse(copy.IsLoaded());
		assertEquals("Ann", copy.getProperty("CustomerName"));
		EntityList phones = (EntityList)copy.getProperty("Phones");
		assertEquals(2, phones.size());
		// Names inside the sub-level also match ignoring case.
		assertEquals("556", phones.getEntity(1).getProperty("phone"));
		// The collection keeps the item's spelling and the order of the rows.
		assertEquals("[{\"Phone\":\"555\"},{\"Phone\":\"556\"}]", node.getCollection("Phones").toString());
	}
}
