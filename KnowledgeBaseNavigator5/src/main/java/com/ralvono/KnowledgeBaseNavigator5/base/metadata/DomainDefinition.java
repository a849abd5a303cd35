package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Vector;

/**
 * A domain: a type plus, for enumerated domains, its values (children of "Data/Values", each with
 * "Name", "Value" and "Description") and the names of its domain actions ("Actions").
 */
public class DomainDefinition extends DataTypeDefinition
{
	private final EnumDomainDefinition mEnum = new EnumDomainDefinition();
	private final Vector mActions = new Vector();

	public DomainDefinition(INodeObject node)
	{
		super(node);
		// The enum takes the domain's name before its values are read.
		mEnum.setName(getName());

		INodeObject values = node.getChildByPath("Data/Values");
		if (values != null)
		{
			// Every child of "Data/Values" becomes a value, in document order.
			Vector children = values.getChildCollection();
			for (int i = 0; i < children.size(); i++)
			{
				INodeObject value = (INodeObject)children.elementAt(i);
				// Arguments are value, description, name; a missing field is read with the opt
				// reader.
				mEnum.getEnumValues().addElement(new EnumValuesDefinition(value.optString("Value"), value.optString("Description"), value.optString("Name")));
			}
		}

		INodeCollection actions = node.optCollection("Actions");
		if (actions != null)
		{
			for (int i = 0; i < actions.length(); i++)
				mActions.addElement(actions.getString(i));
		}
	}

	public Vector<EnumValuesDefinition> getEnumValues()
	{
		return mEnum.getEnumValues();
	}

	public EnumValuesDefinition getEnumValueByValue(String value)
	{
		// Matching is case-sensitive and the first match wins.
		return mEnum.getEnumValueByValue(value);
	}

	public Vector getActions()
	{
		return mActions;
	}
}
