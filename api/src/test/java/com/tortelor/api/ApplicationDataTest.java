/*
 * Checks the relevant data of a newly created Purchase process instance: typed values, array
 * operations, type metadata, its definition and error reporting. Each test gets its instance
 * through newPurchase, which connects through ServerTest and creates one from the Purchase
 * definition.
 */
package com.tortelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;
import org.junit.Test;

/** Relevant data of a process instance through ApplicationData, over the workflow stand-in. */
public class ApplicationDataTest
{
	static ProcessInstance newPurchase()
	{
		return ServerTest.connect("alice").GetProcessDefinitionByName("Purchase").CreateInstance();
	}

	@Test
	public void typedValuesAreKept()
	{
		ProcessInstance pi = newPurchase();
		pi.GetApplicationDataByName("Amount").setNumericValue(new BigDecimal("12.50"));
		pi.GetApplicationDataByName("Requester").setCharacterValue("Alice");
		pi.GetApplicationDataByName("Approved").setBooleanValue(true);
		// 20000 whole days of 86400000 ms each after the epoch.
		Date due = new Date(86400000L * 20000);
		pi.GetApplicationDataByName("DueDate").setDateValue(due);
		// Written as Amount but read as amount, so the test expects name lookup to ignore case.
		assertEquals(new BigDecimal("12.50"), pi.GetApplicationDataByName("amount").getNumericValue());
		assertEquals("Alice", pi.GetApplicationDataByName("Requester").getCharacterValue());
		assertTrue(pi.GetApplicationDataByName("Approved").getBooleanValue());
		assertEquals(due, pi.GetApplicationDataByName("DueDate").getDateValue());
	}

	@Test
	public void arrayOperations()
	{
		ApplicationData items = newPurchase().GetApplicationDataByName("Items");
		items.Add("pen");
		items.Add("ink");
		items.Add("tape");
		// After pen, ink and tape are added, one entry is replaced by paper and one removed; the
		// expected result is a count of 2 with paper at index 1.
		items.SetValue((short)2, "paper");
		items.Remove((short)1);
		assertEquals(2, items.getCount());
		assertEquals("paper", items.GetValue((short)1));
		items.Clear();
		assertEquals(0, items.getCount());
	}

	@Test
	public void dataByNameHasTypeLengthAndDimension()
	{
		ProcessInstance pi = newPurchase();
		// Each string holds a name and its expected type/length/dimension, split on the space;
		// Items is character, length 20, with one dimension.
		for (String expected : new String[] { "Amount N/10/0", "Items C/20/1" })
		{
			ApplicationData data = pi.GetApplicationDataByName(expected.split(" ")[0]);
			assertEquals(expected.split(" ")[1], data.getType() + "/" + data.getLength() + "/" + data.getDimension());
		}
	}

	@Test
	public void dataByNameHasItsDefinition()
	{
		ProcessInstance pi = newPurchase();
		ApplicationDataDefinition definition = pi.GetApplicationDataByName("Amount").getApplicationDataDefinition();
		assertEquals(pi.getProcessDefinitionId(), definition.getProcessDefinitionId());
		assertEquals("N", definition.getType());
	}

	@Test
	public void aRefusedValueGivesTheEngineError()
	{
		ApplicationData amount = newPurchase().GetApplicationDataByName("Amount");
		amount.setCharacterValue("twelve");
		// Text that is not a number, written into the numeric Amount, is refused; the error sits
		// on the data object with code 8.
		assertEquals(8, amount.getError().getCode());
	}

	@Test
	public void anUnknownNameGivesTheEngineError()
	{
		ProcessInstance pi = newPurchase();
		pi.GetApplicationDataByName("NoSuchData");
		// The unknown name leaves its error on the process instance, which is where this assertion
		// reads it.
		assertEquals("The object was not found.", pi.getError().getMessage());
	}
}
