package com.tortelor.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Extended attributes of definitions, activities, instances and work items, over the workflow stand-in. */
public class ExtendedAttributeTest
{
	static Attribute attribute(String name, String value)
	{
		Attribute a = new Attribute();
		a.setName(name);
		a.setValue(value);
		return a;
	}

	static List<String> names(ArrayList attributes)
	{
		List<String> list = new ArrayList<String>();
		for (java.lang.Object a : attributes)
			list.add(((Attribute) a).getName() + "=" + ((Attribute) a).getValue());
		return list;
	}

	@Test
	public void definitionAndActivityAttributesComeFromTheSeed()
	{
		ProcessDefinition purchase = ServerTest.connect("alice").GetProcessDefinitionByName("Purchase");
		assertEquals("[Department=Purchasing, CostCenter=CC-100]", names(purchase.getExtendedAttributes()).toString());
		assertEquals("[ApprovalLimit=5000, Form=approve-purchase]", names(purchase.GetActivityByName("Approve").getExtendedAttributes()).toString());
		assertEquals(0, purchase.GetActivityByName("Order").getExtendedAttributes().size());
	}

	@Test
	public void instanceAttributesAreAddedReadListedAndRemoved()
	{
		Server server = ServerTest.connect("alice");
		ProcessInstance pi = ProcessFlowTest.startPurchase(server);
		pi.AddAttribute(attribute("Budget", "1200"));
		pi.AddAttribute(attribute("Supplier", "ACME"));
		// A duplicate name gives code 5 and keeps the first value, 1200.
		pi.AddAttribute(attribute("Budget", "900"));
		assertEquals(5, pi.getError().getCode());
		assertEquals("1200", pi.GetAttributeByName("Budget").getValue());
		// Read through a newly fetched instance so the list is loaded from the store rather than
		// from a cache.
		assertEquals("[Budget=1200, Supplier=ACME]", names(server.GetProcessInstanceById(pi.getId()).getExtendedAttributes()).toString());
		// A new instance of the same definition starts with no attributes.
		assertEquals(0, ProcessFlowTest.startPurchase(server).getExtendedAttributes().size());

		// Removal matches on name only, so an empty value still removes Budget.
		pi.RemoveAttribute(attribute("Budget", ""));
		assertEquals(0, pi.getError().getCode());
		pi.GetAttributeByName("Budget");
		assertEquals(4, pi.getError().getCode());
		assertEquals("[Supplier=ACME]", names(server.GetProcessInstanceById(pi.getId()).getExtendedAttributes()).toString());
	}

	@Test
	public void workitemAttributesAreKeptApartFromTheInstance()
	{
		Server server = ServerTest.connect("alice");
		ProcessInstance pi = ProcessFlowTest.startPurchase(server);
		Workitem request = (Workitem) pi.getWorkitems().get(0);
		request.AddAttribute(attribute("Quote", "Q-17"));
		assertEquals("Q-17", server.GetWorkitemById(request.getId()).GetAttributeByName("Quote").getValue());
		assertEquals("[Quote=Q-17]", names(server.GetWorkitemById(request.getId()).getExtendedAttributes()).toString());
		// The workitem's attribute does not show up on its process instance.
		assertEquals(0, pi.getExtendedAttributes().size());
		request.RemoveAttribute(attribute("Quote", "Q-17"));
		assertEquals(0, server.GetWorkitemById(request.getId()).getExtendedAttributes().size());
	}

	@Test
	public void documentAttributesLastAsLongAsTheirVersion()
	{
		Server server = ServerTest.connect("alice");
		Workitem request = (Workitem) ProcessFlowTest.startPurchase(server).getWorkitems().get(0);
		DocumentInstance doc = server.GetDocumentRepository().GetDocumentDefinitionByName("Quote").CreateInstance(request, "Offer");
		doc.AddAttribute(attribute("Reviewer", "bob"));
		assertEquals("[Reviewer=bob]", names(doc.getExtendedAttributes()).toString());
		doc.Remove(server.getConnectedUser());
		doc.AddAttribute(attribute("Reviewer", "carol"));
		// Once the document is removed, adding an attribute to it gives code 4.
		assertEquals(4, doc.getError().getCode());
	}

	@Test
	public void unknownNamesAndObjectsAreNotFound()
	{
		Server server = ServerTest.connect("alice");
		Workitem request = (Workitem) ProcessFlowTest.startPurchase(server).getWorkitems().get(0);
		request.RemoveAttribute(attribute("Missing", ""));
		assertEquals(4, request.getError().getCode());
		// The lookup by an unknown id still returns an object. The not-found error appears when it
		// is used.
		ProcessInstance unknown = server.GetProcessInstanceById(999999);
		unknown.AddAttribute(attribute("Budget", "1"));
		assertEquals("The object was not found.", unknown.getError().getMessage());
	}
}
