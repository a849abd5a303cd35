package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;

public class MetadataDefinitionsTest
{
	private static INodeObject node(String json)
	{
		return new NodeObject(new JSONObject(json));
	}

	@Test
	public void actionReadsParametersNestedActionsAndProperties()
	{
		// '@gxObjectType' is given as a number and '@priority' as a word that maps to a constant.
		ActionDefinition action = new ActionDefinition(node("{'@name':'Save','@gxObject':'Customer','@gxObjectType':2,"
				+ "'@priority':'High','@bcMode':'Update','Parameters':[{'@name':'CustomerId','@value':'&Id'},{'@value':'5'}],"
				+ "'Actions':[{'@name':'Refresh','@gxObject':'sdapi','@gxObjectType':6}],'MultipleSelection':{'@grid':'Grid1'}}"));

		assertEquals("Save", action.getName());
		assertEquals(2, action.getGxObjectType());
		assertEquals(ActionDefinition.PRIORITY_HIGH, action.getPriority());
		// Attributes without a getter are still readable by their raw name.
		assertEquals("Update", action.optStringProperty("@bcMode"));
		Vector parameters = action.getParameters();
		assertEquals(2, parameters.size());
		assertEquals("CustomerId", ((ActionParameter)parameters.elementAt(0)).getName());
		// No form is shown, so a variable reference is its own value.
		assertEquals("&Id", ((ActionParameter)parameters.elementAt(0)).getValue());
		// A parameter without '@name' has a null name rather than an empty one.
		assertNull(((ActionParameter)parameters.elementAt(1)).getName());
		assertEquals("Refresh", ((ActionDefinition)action.getActions().elementAt(0)).getName());
		assertEquals("Grid1", action.getMultipleSelectionInfo().getGrid());

		// A null node is accepted and gives the defaults: normal priority and no
		// multiple-selection info.
		ActionDefinition empty = new ActionDefinition(null);
		assertEquals(ActionDefinition.PRIORITY_NORMAL, empty.getPriority());
		assertNull(empty.getMultipleSelectionInfo());
		empty.setGxObjectType((short)4);
		assertEquals(4, empty.getGxObjectType());
	}

	@Test
	public void themeClassTakesWhatItLacksFromItsParent()
	{
		ThemeDefinition theme = new ThemeDefinition("Carmine");
		// No parent: this class is the root of the chain.
		ThemeClassDefinition attribute = new ThemeClassDefinition(theme, null);
		attribute.deserialize(node("{'Name':'Attribute','fore_color':'#112233','font_size':'12dip','margin_top':'4dip','margin_left':'2px','label_class':'Label'}"));
		ThemeClassDefinition title = new ThemeClassDefinition(theme, attribute);
		title.deserialize(node("{'Name':'Attribute.Title','font_size':'16dip','row_horizontal_line_separator':'false'}"));
		ThemeClassDefinition label = new ThemeClassDefinition(theme, null);
		// Classes are registered in the theme before asserting, because the label class is looked
		// up there by name.
		theme.putClass("Attribute", attribute);
		theme.putClass("Label", label);

		assertEquals("16dip", title.getFontSize());
		// Not set on the title, so it comes from the parent.
		assertEquals("#112233", title.getColor());
		// The parent's "4dip" and "2px" both read back as plain 4 and 2 here.
		assertEquals(4, title.getMargins().top);
		assertEquals(2, title.getMargins().left);
		assertEquals(0, title.getPadding().bottom);
		assertSame(label, title.getLabelClass());
		assertFalse(title.getRowHorizontalLineSeparator());
		// Not set on the parent, so the separator defaults to true and the corner radius to "".
		assertTrue(attribute.getRowHorizontalLineSeparator());
		assertEquals("", attribute.getCornerRadius());
	}

	@Test
	public void workWithReadsLevelsPanelsAndOrders()
	{
		WorkWithDefinition ww = new WorkWithDefinition(node("{'Name':'WorkWithCustomer','@bc':'Customer',"
				+ "'InstanceProperties':{'IntegratedSecurityLevel':'authentication'},'Levels':[{'Name':'Customer',"
				+ "'List':{'DataSources':[{'@Name':'Customer_List','@isCollection':true,'@bc':'Customer',"
				+ "'Orders':[{'@Name':'ByCountry','BreakBy':{'Attributes':[{'@Id':'CountryId'},{'@Id':'Unknown'}]}},{'@Name':'ByName'}]}],"
				+ "'Actions':[{'@name':'Insert'}],'Parameters':[{'@Name':'CountryId'}]},"
				+ "'Detail':{'Sections':[{'@code':'General'},{'@code':'Orders'}]}}]}"));

		assertTrue(ww.isSecure());
		assertEquals("Customer", ww.getBusinessComponentName());
		// A null name gives the level; names are then matched ignoring case, and an unknown name
		// gives null.
		WWLevelDefinition level = ww.getLevel(null);
		assertSame(level, ww.getLevel("customer"));
		assertNull(ww.getLevel("Invoice"));

		WWListDefinition list = level.getList();
		// Names are built as work-with name, level name and part, joined by dots.
		assertEquals("WorkWithCustomer.Customer.List", list.getName());
		assertSame(list.getAction("insert"), list.getActions().elementAt(0));
		assertTrue(((ObjectParameterDefinition)list.getParameters().elementAt(0)).isInput());
		IDataSourceDefinition dataSource = list.getMainDataSource();
		assertEquals("Customer_List", dataSource.getName());
		assertTrue(dataSource.isCollection());

		// CountryId is added to the structure before reading the orders, because break-by
		// attributes resolve against the structure's items.
		DataItem country = new DataItem(null);
		country.setName("CountryId");
		dataSource.getStructure().Root.addItem(country);
		OrdersAndBreakDefinition orders = dataSource.getOrders();
		OrderDefinition byCountry = (OrderDefinition)orders.elementAt(0);
		assertTrue(orders.hasBreakBy(byCountry));
		assertFalse(orders.hasBreakBy((OrderDefinition)orders.elementAt(1)));
		Vector breakBy = orders.getBreakByAttributes(byCountry);
		// 'Unknown' has no item in the structure, so only CountryId is returned.
		assertEquals(1, breakBy.size());
		assertSame(country, breakBy.elementAt(0));

		DetailDefinition detail = level.getDetail();
		assertEquals("WorkWithCustomer.Customer.Detail", detail.getName());
		// Section names add the section code after the detail's name.
		assertEquals("WorkWithCustomer.Customer.Detail.Orders", detail.getSection("Orders").getName());
	}
}
