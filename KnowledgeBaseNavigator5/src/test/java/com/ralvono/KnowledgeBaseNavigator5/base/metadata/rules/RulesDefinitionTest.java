package com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataSourceDefinitionList;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;

public class RulesDefinitionTest
{
	@Test
	public void rulesMatchByControlOrDestinationControl()
	{
		// A static service the rules rely on, so it is set before deserializing.
		Services.Strings = new StringUtil();
		RulesDefinition rules = new RulesDefinition(null);
		rules.deserialize(new NodeObject(new JSONObject("{'Rules':["
				+ "{'prompt':{'@control':'CustomerId','@prompt':'WWCustomer'}},"
				+ "{'filterPrompt':{'@control':'Country','@destination':'CustomerId'}},"
				+ "{'other':{'@control':'CustomerId'}}]}")));

		// The prompt matches by its control and the filter prompt by its destination; the 'other'
		// rule, though its control is CustomerId, is not returned.
		Vector matching = rules.getRules("CustomerId");
		assertEquals(2, matching.size());
		assertEquals("WWCustomer", ((PromptRuleDefinition)matching.elementAt(0)).getPromptAction().getGxObject());
		assertTrue(matching.elementAt(1) instanceof FilterPromptRuleDefinition);
		// The filter prompt also matches by its own control.
		assertEquals(1, rules.getRules("Country").size());
		assertEquals(0, rules.getRules("Name").size());
	}

	@Test
	public void dataSourcesAreFoundByNameIgnoringCase()
	{
		DataSourceDefinitionList list = new DataSourceDefinitionList();
		DataSourceDefinition customers = new DataSourceDefinition(null, new NodeObject(new JSONObject("{'@Name':'Customers'}")));
		list.addElement(customers);

		assertSame(customers, list.get("customers"));
		assertNull(list.get("Orders"));
		// A null name gives null instead of throwing.
		assertNull(list.get((String)null));
	}
}
